package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.google.android.gms.analytics.Tracker;
import com.sld.driver.R;

import app.ui.logout.LogoutActivity;
import app.util.ViewFinder;

public abstract class BaseActivity2 extends LogoutActivity {
    public Tracker tracker;

    /**
     * Logs out without prompting; the welcome screen opens only from the completion callback.
     */
    public void logout() {
        logoutService.logoutSilent(() -> {
            navigateToWelcome();
        });
    }

    public void showAlreadyLoggedDialog(Activity activity){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.oops);
        builder.cancelable(false);
        builder.content(R.string.msg_you_are_already_logged);
        // The dialog is dismissed before logout starts navigation.
        builder.onPositive((materialDialog, dialogAction) -> {
            materialDialog.dismiss();
            logout();
        });
        builder.autoDismiss(false);
        builder.positiveText(R.string.log_in);
        builder.positiveColor(Color.parseColor("#2e3359"));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ViewFinder(this);
        // tracker stays null until onCreate runs.
        tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onResult(int i, int i2, Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
