/*
 * Sends the driver's SMS on/off setting through UserService.updateSmsStatus, whose Boolean answer
 * is the task result. startUpdate shows an updating dialog before calling execute and returns the
 * task for chaining.
 */
package app.driver.profile;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

public class SmsStatusTask extends DialogRequest<Boolean> {
    private boolean enabled;
    private UserService userService;

    public SmsStatusTask(Context context, UserService userService, boolean enabled) {
        super(context);
        this.enabled = enabled;
        this.userService = userService;
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        return userService.updateSmsStatus(enabled);
    }

    public SmsStatusTask startUpdate(){
        showDialog(R.string.message_updating);
        execute();
        return this;
    }
}
