/*
 * An activity that logs the user out and sends them back to the welcome screen, with slide
 * animations on every start and finish. Dagger fills the three services right after
 * super.onCreate. showAlreadyLoggedDialog then runs a LogoutCallback with progress. That callback
 * ends in navigateToWelcome, which finishes this activity and brings the welcome screen to the
 * top.
 */
package app.ui.logout;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.R;

import app.account.LogoutService;
import app.injection.component.AppComponent;

import javax.inject.Inject;

public class LogoutActivity extends BaseActivity2 {

    @Inject
    public LogoutService logoutService;

    @Inject
    public UserService userService;

    @Inject
    public PublicService publicService;

    public void animateEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void animateExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void showAlreadyLoggedDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.oops);
        builder.cancelable(false);
        builder.content(R.string.msg_you_are_already_logged);
        // autoDismiss is off, so this handler must dismiss the dialog itself before starting the
        // logout; any button triggers it, and cancelable false means back presses or outside taps
        // cannot skip it.
        builder.onAny((dialog, which) -> {
            dialog.dismiss();
            new LogoutCallback(this, this, userService).executeWithProgress();
        });
        builder.autoDismiss(false);
        builder.positiveText(R.string.log_in);
        builder.positiveColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    @Override
    public void finish() {
        super.finish();
        animateExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected fields stay null until this call, so they must not be used earlier in onCreate.
        injectDependencies();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateEnter();
    }

    public PublicService getPublicService() {
        return publicService;
    }

    public void navigateToWelcome() {
        finish();
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing WelcomeActivity in the task, clearing
        // activities above it and delivering this intent to it instead of recreating it.
        intent.setAction("action.home");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Dependency injection
     */

    public void injectDependencies() {
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        appComponent.inject(this);
        // Called after injection so subclasses overriding onComponentReady see filled fields.
        onComponentReady(appComponent);
    }

    public void onComponentReady(AppComponent appComponent) {
    }

}
