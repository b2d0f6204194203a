/*
 * Runs UserService.logout in the background behind a loading dialog, yielding its Boolean result.
 */
package app.account;

import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogTask;

public class LogoutTask extends DialogTask<Boolean> {

    public UserService userService;

    /**
     * Creates a new task using specified context.
     *
     */
    public LogoutTask(Context c, UserService us) {
        super(c);
        this.userService = us;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean call() throws Exception {
        return userService.logout();
    }

    /**
     * The dialog is shown before execute() so it is visible while the work runs; returning this
     * allows call chaining.
     */
    public LogoutTask executeWithProgress() {
        showDialog(R.string.loading);

        execute();
        return this;
    }
}
