/*
 * Extends the logout task so that both success and failure first hand a callback to
 * logoutService.logoutSilent on the owning activity; inside that callback the base handling runs,
 * and then the activity goes to the welcome screen.
 */
package app.ui.logout;

import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;

import app.account.LogoutTask;

public class LogoutCallback extends LogoutTask {
    public final LogoutActivity activity;

    public LogoutCallback(LogoutActivity activity,
                          Context context, UserService service) {
        super(context, service);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean s) {
        // The base onSuccess runs only when logoutSilent invokes this callback.
        activity.logoutService.logoutSilent(()->{
            super.onSuccess(s);
            activity.navigateToWelcome();
        });
    }

    @Override
    public void onException(Exception e) throws RuntimeException {
        activity.logoutService.logoutSilent(()-> {super.onException(e);
        activity.navigateToWelcome();
        });
    }
}
