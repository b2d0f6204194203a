/*
 * Startup screen that leads the app to MainActivity through a chain of callbacks. onCreate may
 * start a Play in-app update check, initialises the App, clears temporary phone records, labels
 * the version by app profile and calls checkPermissions. Runtime permissions are requested under
 * 1004 and then 1009, and their answers lead to checkAppVersion, which either opens an upgrade
 * dialog or moves on to proceedToDriverFetch. That task loads the driver, stores it in AppPrefs
 * and starts MainActivity; failures finish the screen or, on a 401, log out silently and retry.
 */
package com.miretor.wingdriver.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.AppVersion;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.AbstractTempPhoneRecord;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.driver.profile.ProfileLoadTask;
import app.util.AppPrefs;
import app.util.ContextResultTask;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity2 {

    /**
     * Result code for the Play Store update path in onActivityResult: RESULT_OK reruns
     * checkAppVersion, and anything else finishes the screen.
     */
    private static final int REQUEST_CODE_PLAY_UPDATE = 1;
    /**
     * Result code for the immediate in-app update flow that checkInAppUpdate starts.
     */
    private static final int REQUEST_CODE_IN_APP_UPDATE = 201;

    /**
     * Created in onCreate before checkInAppUpdate can run, since both that method and its retry in
     * onActivityResult use it.
     */
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;

    @SuppressLint({"StringFormatInvalid", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Lets the layout extend into the screen area under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The in-app update check runs only for marketplace id 18, both here and again when an
        // update flow is declined.
        Long marketplaceId = AppPrefs.getOrFetchMarketplaceId();
        if(marketplaceId == 18L) {
            checkInAppUpdate();
        }

        App app = (App) getApplication();
        app.initialize();

        try {
            // If clearing the records fails, the error is printed and startup continues.
            AbstractTempPhoneRecord.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        final TextView tvAppVersion = findViewById(R.id.tvAppVersion_a);
        final Integer appProfileNumber = AppPrefs.getAppProfileNumber();
        // The version shown here is the fixed "1.0", the same name that checkAppVersion looks for
        // in the server list.
        String versionName = "1.0";
        // Profiles 1, 2 and 3 pick the live, QA or staging label; any other number leaves the
        // label as the layout defines it.
        if(appProfileNumber == 1) {
            // unicodeWrap isolates the version string so that it keeps its order inside
            // right-to-left text.
            tvAppVersion.setText(String.format(getString(R.string.live_app_version),
                    bidiFormatter != null ?
                        bidiFormatter.unicodeWrap(versionName) : versionName
            ));
        }else if(appProfileNumber == 2) {
            tvAppVersion.setText(String.format(getString(R.string.qa_app_version),
                    bidiFormatter != null ?
                            bidiFormatter.unicodeWrap(versionName) : versionName
            ));
        }else if(appProfileNumber == 3) {
            tvAppVersion.setText(String.format(getString(R.string.staging_app_version),
                    bidiFormatter != null ?
                            bidiFormatter.unicodeWrap(versionName) : versionName
            ));
        }
        tvAppVersion.setClickable(false);
        // Permissions come first. checkAppVersion runs once nothing is left to request or the
        // request has been answered.
        checkPermissions();
    }

    public final void checkAppVersion() {
        new ContextResultTask<List<AppVersion>>(this) {

            @Override
            public List<AppVersion> call() throws Exception {
                return publicService.checkVersion();
            }

            @Override
            public void onSuccess(List<AppVersion> response) throws Exception {
                super.onSuccess(response);
                // A null or empty list counts as up to date and goes straight on to the driver
                // fetch.
                if (response != null && !response.isEmpty()) {
                    boolean found = false;
                    AppVersion appVersion = null;
                    // appVersion tracks the entry last looked at, so without a match it ends as
                    // the list's final entry. Example: for versions 2.0 and 3.0 no name equals
                    // "1.0", found stays false, and the dialog shows the 3.0 entry's message; for
                    // 2.0 then 1.0 the loop stops at the match and startup goes on.
                    for (AppVersion result : response) {
                        appVersion = result;
                        if (result.getVersionName().equals("1.0")) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // we are good.
                        proceedToDriverFetch();
                    } else {
                        showUpgradeDialog(appVersion);
                    }
                } else {
                    proceedToDriverFetch();
                }
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                super.onException(e);
                // An error in the version check does not stop startup here; the driver fetch
                // follows as if no upgrade were needed.
                proceedToDriverFetch();
            }
        }.execute();
    }

    public final void checkInAppUpdate() {
        // The update flow starts only when an update is available, as an immediate update with
        // result code 201.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    // The flow runs against this activity, so its outcome arrives in
                    // onActivityResult under 201.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_CODE_IN_APP_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    // If the flow cannot be started, the error is printed and nothing here retries
                    // it.
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PLAY_UPDATE) {
            if (resultCode == RESULT_OK) {
                checkAppVersion();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_IN_APP_UPDATE) {
            // A declined or failed immediate update reruns the check when the marketplace id is
            // still 18, which starts the flow again while an update is available; a successful
            // result needs no action here.
            if (resultCode != RESULT_OK) {
                if(AppPrefs.getOrFetchMarketplaceId() == 18) {
                    checkInAppUpdate();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Startup goes on after the answer whether or not every permission was granted. After the
        // first request, the foreground-service permission is still asked for on its own.
        if (requestCode == 1004 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1009);
            return;
        }
        // Example: an answer under 1004 on API 28 with FOREGROUND_SERVICE still denied asks for it
        // under 1009 and returns; the 1009 answer fails the first test and reaches this call, as
        // does any 1004 answer below API 28.
        checkAppVersion();
    }

    public final void proceedToDriverFetch() {
        new ProfileLoadTask(this, userService) {
            @Override
            public void onSuccess(Driver driver) throws Exception {
                super.onSuccess(driver);
                // A null driver from a successful load ends the screen without reaching
                // MainActivity.
                if (driver != null) {
                    AppPrefs.saveDriver(driver);
                    onDriverReady();
                } else {
                    finish();
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A 401 logs out silently and then repeats the fetch from the start; other request
                // statuses stop here without finishing, and any other exception finishes the
                // screen.
                if(e instanceof RequestException) {
                    int responseCode = ((RequestException) e).getStatus();
                    if(responseCode == 401) {
                        logoutService.logoutSilent(() -> {
                            proceedToDriverFetch();
                        });
                    }
                }else{
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Called only after proceedToDriverFetch has saved the driver in AppPrefs.
     */
    public final void onDriverReady() {
        startMainActivity();
    }

    public final void openPlayStore() {
        try {
            // Tries the store app's market scheme first and falls back to the store's web page
            // when no activity handles it; the screen finishes either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sld.driver")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.sld.driver")));
        }
        finish();
    }

    public final void showUpgradeDialog(AppVersion appVersion) {
        // Resets the new-GCM-id-saved flag in AppPrefs before the upgrade is offered.
        AppPrefs.setNewGcmIdSaved(false);
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text_view, null);

        tv.setText(appVersion.getMessage());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.app_name);
        builder.content(appVersion.getMessage());
        builder.positiveText(R.string.upgrade);
        builder.negativeText(android.R.string.cancel);
        builder.titleColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color));
        // With autoDismiss off, each button handler dismisses the dialog itself before it opens
        // the store or finishes.
        builder.autoDismiss(false);
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            openPlayStore();
        });
        // Cancelling the upgrade closes the screen, so startup does not go on without the update.
        builder.onNegative((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.positiveColor(Color.parseColor("#2e3359"));
        builder.negativeColor(Color.parseColor("#2e3359"));

        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    public final void checkPermissions() {
        // Runtime permissions apply only above API 22; on older devices startup goes straight to
        // the version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Collects each permission not yet granted and leaves out granted ones, so a device
            // with every permission granted asks for nothing here.
            List<String> permissions = new ArrayList<>();

            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // All missing permissions are requested together under code 1004. The version check
            // runs once the request is answered.
            if(!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[0]), 1004);
                return;
            }
            // Reached only when every permission above is granted; on API 28 and up a missing
            // FOREGROUND_SERVICE is asked for alone under 1009, and the answer leads to
            // checkAppVersion.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1009);
                return;
            }
        }
        checkAppVersion();
    }

    public final void startMainActivity() {
        // Finishing removes this screen, so pressing back from MainActivity does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
