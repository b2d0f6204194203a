/*
 * Fetches the contact phone record from UserService as a ContactWing. The constructor fills
 * userService through the application's injection component, and this must happen before call
 * runs. loadWithProgress shows a loading dialog, starts execution and returns the task.
 */
package app.driver.profile;

import android.content.Context;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ContactWing;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogTask;

import javax.inject.Inject;

public class WingPhoneTask extends DialogTask<ContactWing> {

    @Inject
    UserService userService;

    public WingPhoneTask(Context context) {
        super(context);
        injectDependencies();
    }

    @Override
    public ContactWing call() throws Exception {
        return userService.getWingPhoneNumber();
    }

    private void injectDependencies() {
        ((App) getContext().getApplicationContext()).getComponent().inject(this);
    }


    public WingPhoneTask loadWithProgress() {
        showDialog(R.string.loading);
        execute();
        return this;
    }
}
