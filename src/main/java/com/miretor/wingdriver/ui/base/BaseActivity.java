/*
 * Base activity for screens that pair a ThirtyInch presenter with a view that shows progress,
 * errors and alerts. onCreate applies the stored locale, inflates and binds the layout named by
 * the subclass, and checks access. It then restores @State fields and the presenter bundle, and
 * sets up the toolbar and the nav drawer helper; onSaveInstanceState writes the same state back.
 * One progress dialog at a time is tracked by its fragment tag, the progressDialog field and the
 * isProgressShowing flag, so showProgressDialog and onFinish work as a pair. Language changes go
 * from the picker dialog through changeLanguage, which stores the locale and relaunches
 * WelcomeActivity. Back presses close the drawer first, and on MainActivity two presses within
 * DELAY ms are needed to leave.
 */
package com.miretor.wingdriver.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.miretor.wingdriver.data.ContactWing;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.sld.driver.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.driver.core.ui.common.LanguageCallback;
import app.ui.fragment.NavDrawerHelper;
import app.ui.message.ProgressView;
import app.ui.message.presenter.RequestPresenter;
import app.ui.progress.ProgressDialogFragment;
import app.ui.menu.MainNavFragment;
import app.driver.profile.WingPhoneTask;
import app.util.AppPrefs;
import app.util.FragmentUtil;
import app.util.MessageUtils;
import app.util.TabPagerAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

import net.grandcentrix.thirtyinch.TiActivity;

/**
 * Subclasses supply the layout id, whether login is required, whether a home button is shown and
 * whether the status bar is transparent; the activity itself is the ProgressView its presenter
 * calls.
 */
public abstract class BaseActivity<V extends ProgressView, P extends RequestPresenter<V>> extends TiActivity<P, V>
        implements ProgressView {

    /**
     * Window in milliseconds within which a second back press on MainActivity really exits;
     * confirmExit measures it from backPressTimer.
     */
    private final static int DELAY = 2000;

    /**
     * True while a progress dialog is up, kept across recreation by StateSaver so a rebuilt
     * activity does not add a second dialog; only onFinish sets it back to false.
     */
    @State
    public boolean isProgressShowing;

    /**
     * The progress dialog this activity last showed, found even before its show() has committed.
     */
    public ProgressDialogFragment progressDialog;

    /**
     * Support phone number cached after WingPhoneTask returns it; while null or empty, callSupport
     * fetches it again. StateSaver keeps it across recreation.
     */
    @State
    public String wingPhoneNumber;

    @State
    public Bundle presenterStateBundle = new Bundle();

    /**
     * These views are bound as optional, so each stays null when the current layout lacks its id,
     * and the code that uses them checks for null.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @BindView(R.id.drawer)
    public DrawerLayout drawer;

    @BindView(R.id.extrasNav)
    public NavigationView extraNav;

    @BindView(R.id.drawerViewPager)
    public ViewPager drawerViewPager;

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    /**
     * Created at the end of onCreate over extraNav; stays null when onCreate returns early because
     * access was refused.
     */
    public NavDrawerHelper mainNavDrawer;

    /**
     * Canceled in showAlert so an older toast does not sit over the new message.
     */
    public Toast toast;
    /**
     * Time of the last back press that showed the exit hint, in epoch milliseconds; starting at 0
     * means the first press can never exit.
     */
    public long backPressTimer;

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void onUnauthorized() {
    }

    /**
     * Finishes this screen and brings WelcomeActivity forward with the home action; CLEAR_TOP
     * together with SINGLE_TOP reuses an existing instance and removes the activities above it.
     */
    public void goToHome() {
        finish();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction("action.home");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * Static entry point that the WingPhoneTask callback in callSupport uses to show the call
     * dialog on the given activity.
     */
    public static void showPhoneDialogStatic(final BaseActivity baseActivity, String phoneNumber) {
        baseActivity.showCallDialog(phoneNumber);
    }

    public void setAppBarElevation(boolean hasScroll) {

        if (appbar == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Not scrolled gives a flat bar (0); scrolled gives the small spacing_micro elevation.
            // Below Lollipop nothing changes, since setElevation is unavailable there.
            float newElevation = !hasScroll ? 0 : getResources().getDimension(R.dimen.spacing_micro);
            appbar.setElevation(newElevation);
        }
    }


    @Override
    public void showErrorMessage(int resId) {
    }

    @Override
    public void onDismiss() {
    }

    public void showFragment(Fragment fragment, String fragmentName) {

    }

    public final void restorePresenterState(Bundle savedInstanceState) {

        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            StateSaver.restoreInstanceState(this, savedInstanceState);
            getPresenter().restoreState(presenterStateBundle);
        }
    }


    @Override
    public void hideLoading(int resId) {
        // Any hide request dismisses the current progress dialog; resId plays no part.
        onFinish();
    }

    @Override
    public void showLoading(int resId) {
        // Always blocking; a resId of 0 shows the default loading text instead of a custom one.
        showProgressDialog(resId, true);
    }

    /**
     * The checked button is found by testing in this order, and the first match wins. With none
     * checked the language stays as it is, but the dialog is still dismissed, which is needed
     * because the picker is built with autoDismiss off.
     */
    public void onLanguageSelected(@NonNull RadioButton rbEn, @NonNull RadioButton rbFr,
                                   @NonNull RadioButton rbRu, @NonNull RadioButton rbTr, @NonNull RadioButton rbSr,
                                   @NonNull RadioButton rbMn, @NonNull RadioButton rbAr, @NonNull RadioButton rbHi,
                                   @NonNull RadioButton rbUr, @NonNull RadioButton rbIt,
                                   @NonNull RadioButton rbUz,
                                   @NonNull MaterialDialog dialog,
                                   @NonNull DialogAction which) {

        if (rbEn.isChecked()) {
            changeLanguage("en");
        } else if (rbFr.isChecked()) {
            changeLanguage("fr");
        } else if (rbRu.isChecked()) {
            changeLanguage("ru");
        } else if (rbTr.isChecked()) {
            changeLanguage("tr");
        } else if (rbSr.isChecked()) {
            changeLanguage("sr");
        } else if (rbMn.isChecked()) {
            changeLanguage("mn");
        } else if (rbAr.isChecked()) {
            changeLanguage("ar");
        } else if (rbHi.isChecked()) {
            changeLanguage("hi");
        } else if (rbUr.isChecked()) {
            changeLanguage("ur");
        } else if (rbIt.isChecked()) {
            changeLanguage( "it");
        } else if (rbUz.isChecked()) {
            changeLanguage("uz");
        }

        dialog.dismiss();
    }

    @Override
    public void showError(int titleResId, int messageResId) {
        // Both strings are resolved, but showAlert displays only the message.
        showAlert(getString(titleResId), getString(messageResId));
    }

    /**
     * Builds the language picker from language_radio_view, preselects the stored locale and leaves
     * the choice to the positive callback.
     */
    public final void showLanguageDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.language_radio_view, null);
        RadioButton rbEn = dialogView.findViewById(R.id.rb_english);
        RadioButton rbRu = dialogView.findViewById(R.id.rb_russkiy);
        RadioButton rbTr = dialogView.findViewById(R.id.rb_turkey);
        RadioButton rbFr = dialogView.findViewById(R.id.rb_franche);
        RadioButton rbIt = dialogView.findViewById(R.id.rb_italian);
        RadioButton rbSr = dialogView.findViewById(R.id.rb_serbian);
        RadioButton rbMn = dialogView.findViewById(R.id.rb_mongolian);
        RadioButton rbAr = dialogView.findViewById(R.id.rb_arbic);
        RadioButton rbHi = dialogView.findViewById(R.id.rb_hindi);
        RadioButton rbUr = dialogView.findViewById(R.id.rb_urdu);
        RadioButton rbUz = dialogView.findViewById(R.id.rb_uzbek);


        // Any stored code not matched below falls through to Russian, including "ru" itself and a
        // null locale; for example a stored "de" checks rbRu.
        String locale = AppPrefs.getLocale();
        if ("en".equals(locale)) {
            rbEn.setChecked(true);
        } else if ("fr".equals(locale)) {
            rbFr.setChecked(true);
        } else if ("tr".equals(locale)) {
            rbTr.setChecked(true);
        } else if ("sr".equals(locale)) {
            rbSr.setChecked(true);
        } else if ("mn".equals(locale)) {
            rbMn.setChecked(true);
        }  else if ("hi".equals(locale)) {
            rbHi.setChecked(true);
        } else if ("ar".equals(locale)) {
            rbAr.setChecked(true);
        } else if ("uz".equals(locale)) {
            rbUz.setChecked(true);
        } else if ("ur".equals(locale)) {
            rbUr.setChecked(true);
        } else if ("it".equals(locale)) {
            rbIt.setChecked(true);
        }
        else {
            rbRu.setChecked(true);
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.language_dialog_title));
        builder.titleColor(getResources().getColor(R.color.text_color));
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.customView(dialogView, false);
        builder.onPositive(new LanguageCallback(this, rbEn, rbFr, rbRu, rbTr, rbSr, rbMn, rbAr, rbHi, rbUr, rbIt, rbUz));
        builder.onNegative((dialog, which) -> dialog.dismiss());
        // With autoDismiss off a button press leaves the dialog open, so the negative handler and
        // onLanguageSelected dismiss it themselves.
        builder.autoDismiss(false);
        builder.build().show();
    }


    @Override
    public void showMessage(String errorMessage) {
        // Treated as an error: the alert is titled with the generic error string.
        showAlert(getString(R.string.error), errorMessage);
    }

    public void callSupportPhone() {
        callSupport();
    }

    /**
     * Opens the dialer with the number filled in, since ACTION_DIAL does not place the call
     * itself. Null or empty numbers are ignored, and a failure to start the activity is only
     * printed.
     */
    public final void dialPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        try {
            String uri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectCompletedMenu() {
        selectMenuItem(R.id.menu_completed);
    }

    public void selectDefaultMenu() {

    }

    public void selectOrdersMenuChecked(boolean checked) {
        selectMenuItem(R.id.menu_orders);
    }

    public void selectOrdersMenu() {
        selectMenuItem(R.id.menu_orders);
    }

    public void openLanguageDialog() {
        showLanguageDialog();
    }

    public void selectNewOrdersMenu() {
        selectMenuItem(R.id.menu_new_orders);
    }

    public void selectOrderReturnMenu() {
        selectMenuItem(R.id.menu_order_return);
    }

    public void selectCheckInMenu() {
        selectMenuItem(R.id.menu_check_in);
    }

    public void selectSettingsMenu() {
        selectMenuItem(R.id.menu_settings);
    }

    /**
     * Marks the item checked in the menu of the drawer's nav fragment; nothing happens when that
     * menu is unavailable. The id must exist in that menu, because findItem's result is used
     * without a null check.
     */
    public void selectMenuItem(@IdRes int menuId) {
        Menu navMenu = getDrawerMenu();
        if (navMenu != null) {
            navMenu.findItem(menuId).setCheckable(true);
            navMenu.findItem(menuId).setChecked(true);
        }
    }

    public void selectTransferOrdersMenu() {
        selectMenuItem(R.id.menu_transfer_orders);
    }

    public void selectProfileMenu() {
        selectMenuItem(R.id.menu_profile);
    }

    /**
     * Only MainActivity with defaultHandle true asks confirmExit first; every other case goes
     * straight to the superclass back handling, which skips this class's drawer check in
     * onBackPressed.
     */
    public final void handleBackPress(boolean defaultHandle) {

        if (this instanceof MainActivity) {
            if (defaultHandle) {
                if (confirmExit()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Defaults to having a session; subclasses override it to report a missing login to
     * ensureAccess.
     */
    public boolean hasSession() {
        return true;
    }

    /**
     * Returns false, after calling onUnauthorized, only when the screen requires login and there
     * is no session; onCreate stops its setup at that point.
     */
    public final boolean ensureAccess() {
        if (requiresLogin() && !hasSession()) {
            onUnauthorized();
            return false;
        }

        return true;
    }

    public abstract boolean requiresLogin();

    @Override
    public void handleLogout(boolean isLogout, Bundle extras) {
        // A null extras bundle or isLogout false ends here; only a true "logout" flag in the
        // extras reaches onUnauthorized.
        if (!isLogout || extras == null) {
            return;
        }

        if (extras.getBoolean("logout")) {
            onUnauthorized();
        }
    }

    @Override
    public void onFinish() {
        // The tag lookup finds a committed dialog, and the field covers one still pending. The
        // flag and field are reset before dismissing, so showProgressDialog can show a new dialog
        // right away.
        ProgressDialogFragment dialog =
                (ProgressDialogFragment) FragmentUtil
                        .findFragmentByTag(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        // A dialog whose show() has not committed yet has no tag to be found by.
        if (dialog == null) {
            dialog = progressDialog;
        }

        if (dialog != null) {
            isProgressShowing = false;
            progressDialog = null;
            dialog.dismiss();
        }
    }

    @Override
    public void showAlert(String title, String message) {
        // The progress dialog and any pending toast are cleared first, so the message is the only
        // feedback left on screen.
        onFinish();
        if (toast != null) {
            toast.cancel();
        }
        MessageUtils.showMessage(this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open start drawer consumes the back press; otherwise handleBackPress runs with exit
        // confirmation enabled.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            handleBackPress(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale so resources do not follow the new configuration's
        // locale.
        applyLocale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout already uses the chosen language.
        applyLocale();

        // A layout id of 0 skips inflation and binding, leaving every bound view null.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            ButterKnife.bind(this);
        }

        // When access is refused, state restore, toolbar setup and mainNavDrawer creation are all
        // skipped.
        if (!ensureAccess()) {
            return;
        }

        restorePresenterState(savedInstanceState);
        setupToolbar(toolbar);
        mainNavDrawer = new NavDrawerHelper(this, extraNav);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts as a back press, so it also closes an open drawer and, on
        // MainActivity, asks for exit confirmation.
        if (hasHomeButton() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // StateSaver stores the @State fields and the presenter writes its state into
        // presenterStateBundle, which restorePresenterState later reads back.
        StateSaver.saveInstanceState(this, outState);
        getPresenter().saveState(presenterStateBundle);
    }

    /**
     * Return 0 to skip setContentView and view binding in onCreate.
     */
    public abstract int getLayoutResId();

    public abstract boolean hasHomeButton();

    public abstract boolean isStatusBarTransparent();

    /**
     * Colors the status bar and installs a non-null toolbar as the action bar. When a home button
     * is wanted, it shows the back icon and makes a long press on it open MainActivity and finish
     * this screen.
     */
    public final void setupToolbar(@Nullable Toolbar toolbar) {
        updateStatusBar(isStatusBarTransparent());

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (hasHomeButton() && getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                if (hasHomeButton()) {
                    View navView = findNavigationIcon(toolbar);

                    if (navView != null) {
                        navView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                startActivity(new Intent(BaseActivity.this, MainActivity.class));
                                finish();
                                return true;
                            }
                        });
                    }
                }
            }
        }

    }

    public void setHomeIcon(@DrawableRes int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Replaces the toolbar's overflow menu icon; nothing happens when the layout has no toolbar.
     */
    public void setOverflowIcon(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setOverflowIcon(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), resId));
        }
    }

    /**
     * Shows at most one dialog: nothing happens while the flag is set, while finishing, or when a
     * dialog with the tag already exists. A resId of 0 keeps the default loading text.
     */
    public final void showProgressDialog(@StringRes int resId, final boolean block) {
        String message = getString(R.string.loading);

        if (resId != 0) {
            message = getString(resId);
        }

        if (!isProgressShowing && !isFinishing()) {
            ProgressDialogFragment dialog =
                    (ProgressDialogFragment) FragmentUtil
                            .findFragmentByTag(getSupportFragmentManager(),
                                    ProgressDialogFragment.TAG);

            if (dialog == null) {
                isProgressShowing = true;
                dialog = ProgressDialogFragment.newInstance(message, block);
                // Stored before show() because that transaction commits later, and until it does,
                // onFinish can reach the dialog only through this field.
                progressDialog = dialog;
                dialog.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
            }


        }
    }

    /**
     * Shows the number in a small dialog; Call dismisses it and passes the number to dialPhone,
     * and Cancel only dismisses it.
     */
    public final void showCallDialog(final String phoneNumber) {
        TextView phoneTextView = (TextView) getLayoutInflater().inflate(R.layout.text_view, null);
        phoneTextView.setText(phoneNumber);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(phoneTextView, false);
        builder.positiveText(R.string.call);
        builder.negativeText(android.R.string.cancel);
        builder.titleColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color));
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            dialPhone(phoneNumber);
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.positiveColor(Color.parseColor("#2e3359"));
        builder.negativeColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    /**
     * Returns true when the previous hint was shown less than DELAY ms ago; otherwise it shows the
     * hint and restarts the window. For example, a hint at 10000 and a press at 11500 gives 12000
     * > 11500, so it exits, while a press at 12500 shows a new hint.
     */
    public final boolean confirmExit() {
        if ((backPressTimer + DELAY) > System.currentTimeMillis()) {
            return true;
        } else {
            showError(R.string.for_exit, R.string.for_exit);
            backPressTimer = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Does nothing when the code equals the stored locale; language must not be null. Any code not
     * listed below, including "en", stores the English display name.
     */
    public final void changeLanguage(String language) {

        if (!language.equals(AppPrefs.getLocale())) {
            // Clearing the flag makes applyLocale use the stored code instead of the device
            // configuration's locale.
            AppPrefs.setChanged(false);

            if ("uz".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_uz));
            } else if ("ru".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_ru));
            } else if ("tr".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_tr));
            } else if ("fr".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_fr));
            } else if ("sr".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_sr));
            } else if ("mn".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_mn));
            } else if ("ar".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_ar));
            }   else if ("hi".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_hi));
            } else if ("ur".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_ur));
            } else if ("it".equals(language)) {
                AppPrefs.setLanguage(getString(R.string.language_it));
            } else {
                AppPrefs.setLanguage(getString(R.string.language_en));
            }

            AppPrefs.setLocale(language);

            // The relaunch reapplies the locale and reopens the app's screens in the new language.
            restartApp();
        }
    }

    public void updateStatusBar(boolean isTransparent) {

        // Transparent screens keep the theme's status bar; other screens get the primary dark
        // color on Lollipop and later.
        if (!isTransparent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ViewUtils.getPrimaryDarkColor(this));
            }
        }
    }

    public void closeDrawer() {
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Reads the menu from the fragment on page 0 of the drawer pager, which is assumed to be a
     * MainNavFragment behind a TabPagerAdapter; instantiateItem returns that page's fragment.
     * Returns null when the pager, adapter or fragment is missing.
     */
    public final Menu getDrawerMenu() {

        if (drawerViewPager != null) {
            FragmentPagerAdapter adapter = (TabPagerAdapter) drawerViewPager.getAdapter();

            if (adapter != null) {
                MainNavFragment fragment = (MainNavFragment) adapter.instantiateItem(drawerViewPager, 0);

                if (fragment != null) {
                    return fragment.getNavigationMenu();
                }
            }
        }

        return null;
    }

    // Finds the toolbar's navigation button by temporarily giving it a known content description
    public final View findNavigationIcon(@NonNull Toolbar toolbar) {

        // An existing description is searched as it is; otherwise a placeholder is set just for
        // the search and removed afterwards, so the toolbar ends as it began.
        boolean hadContentDescription = !TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        String contentDescription = !hadContentDescription ? "navigationIcon"
                : String.valueOf(toolbar.getNavigationContentDescription());

        toolbar.setNavigationContentDescription(contentDescription);
        ArrayList<View> potentialViews = new ArrayList<>();
        toolbar.findViewsWithText(potentialViews, contentDescription,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        // Null when no view matched, for example when no navigation button exists yet.
        View navIcon = potentialViews.size() > 0 ? potentialViews.get(0) : null;

        if (!hadContentDescription) {
            toolbar.setNavigationContentDescription(null);
        }

        return navIcon;
    }

    /**
     * Uses the cached number when there is one; otherwise the task loads it with a progress
     * indicator, caches it and shows the call dialog. A null result shows nothing.
     */
    public final void callSupport() {
        if (!TextUtils.isEmpty(wingPhoneNumber)) {
            showCallDialog(wingPhoneNumber);
            return;
        }

        // Fetches the contact phone number when none is cached yet
        new WingPhoneTask(this) {
            @Override
            public void onSuccess(ContactWing wing) {
                super.onSuccess(wing);
                if (wing != null) {
                    wingPhoneNumber = wing.getPhoneNumber();
                    showPhoneDialogStatic(BaseActivity.this, wing.getPhoneNumber());
                }
            }
        }.loadWithProgress();
    }

    /**
     * When the changed flag is set, the locale of the current configuration is adopted and stored;
     * otherwise the stored code is used. Either way it becomes the JVM default and is written into
     * the base context's resources; for example, a stored "tr" with the flag off gives new
     * Locale("tr").
     */
    public final void applyLocale() {

        Locale locale;

        if (AppPrefs.isChanged()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the configuration holds a locale list, and its first entry is the
                // primary locale.
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }

            AppPrefs.setLocale(locale.getLanguage());
        } else {
            locale = new Locale(AppPrefs.getLocale());
        }

        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Same relaunch as goToHome, but the locale is applied first so the screens that start next
     * load in the new language.
     */
    public void restartApp() {
        finish();
        applyLocale();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction("action.home");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
