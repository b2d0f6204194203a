/*
 * Base activity that adds shared behaviour on top of LogoutActivity: an analytics tracker, replies
 * to an AccountManager authenticator request, a blocking progress dialog, status-bar icon styling
 * and a switch for the options menu. onCreate reads the authenticator response from the launching
 * intent. A result stored through setAccountAuthenticatorResult is delivered in finish(), so it
 * has to be set before the activity finishes. An unauthorized response leads to a dialog that
 * can't be cancelled, and its button logs the user out silently and then opens the welcome screen.
 */
package app.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.google.android.gms.analytics.Tracker;
import com.sld.driver.R;

import app.ui.logout.LogoutActivity;
import app.ui.progress.ProgressDialogFragment;
import app.util.ViewFinder;

public abstract class BaseActivity2 extends LogoutActivity {
    /**
     * Fetched from the App in onCreate, so it is null before then.
     */
    public Tracker tracker;
    // Set from the launching intent when the AccountManager started this screen; answered in finish().
    private AccountAuthenticatorResponse authenticatorResponse;
    private Bundle authenticatorResult;
    private boolean optionsMenuEnabled = true;

    public void logout() {
        // Navigation happens inside the callback, so the welcome screen opens only when
        // logoutSilent invokes it.
        logoutService.logoutSilent(() -> {
            navigateToWelcome();
        });
    }

    public void showAlreadyLoggedDialog(Activity activity){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.oops);
        // With cancelable and autoDismiss both false, the positive button is the only way out; its
        // handler dismisses the dialog itself and then logs out.
        builder.cancelable(false);
        builder.content(R.string.msg_you_are_already_logged);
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
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            // Telling the AccountManager that the request is continuing keeps its caller waiting
            // for the reply that finish() sends.
            authenticatorResponse.onRequestContinued();
        }
        // Like the sync adapter's cast, this needs the Application to be App.
        tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
    }

    public void onResult(int i, int i2, Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The result handed to the AccountManager caller when this screen finishes; without one the
     * request is answered as cancelled.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        authenticatorResult = result;
    }

    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            if (authenticatorResult != null) {
                authenticatorResponse.onResult(authenticatorResult);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Clearing the response means a second finish call skips the reply, so the caller is
            // answered at most once.
            authenticatorResponse = null;
        }
        super.finish();
    }

    /**
     * The dialog is built on the activity that is passed in, which may differ from this one.
     */
    public void handleUnauthorized(Activity activity) {
        showAlreadyLoggedDialog(activity);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Light status bar means dark icons over a light bar; false clears it for dark toolbars.
     */
    public void setLightStatusBar(boolean light) {
        // The light status bar flag exists only from API 23 (M); on older versions this method
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Only this bit is cleared or set, so the other system UI visibility flags keep
                // their values.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public void setStatusBarLight(boolean light) {
        setLightStatusBar(light);
    }

    /**
     * Shows or removes the blocking progress dialog.
     */
    public void setLoading(boolean loading) {
        // The tag lookup stops a second dialog from being stacked when setLoading(true) repeats,
        // and no dialog is opened while the activity is finishing; the dialog is dismissed
        // allowing state loss, so hiding works even after state is saved.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (loading && dialog == null && !isFinishing()) {
            ProgressDialogFragment.newInstance(getString(R.string.loading), false)
                    .show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        } else if (!loading && dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    public void setOptionsMenuEnabled(boolean enabled) {
        optionsMenuEnabled = enabled;
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, and that call
        // applies the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When the flag is false the menu is not shown, whatever the superclass returns.
        return super.onPrepareOptionsMenu(menu) && optionsMenuEnabled;
    }
}
