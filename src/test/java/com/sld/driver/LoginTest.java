/*
 * A Backend rule answers the app's requests during each test. The first test goes from welcome
 * through login and sign-in. It checks that the account manager holds the new account and that
 * welcome next starts MainActivity. The second test answers each permission prompt with a denial
 * and checks that the app still reaches LoginActivity.
 */
package com.sld.driver;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver signs in from the first launch: the account is added and the launcher goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverSignsInAndReachesMainScreen() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Host.grantEveryRequest(welcome);
        LoginActivity login = (LoginActivity) Host.followStart(welcome, 20_000);
        assertTrue(Host.screenText(login).startsWith("[Username]\n[Password]\nLog in\nForgot password?\nRegister\n"));
        ((EditText) login.findViewById(R.id.et_login)).setText("driver1");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        Host.tap(login.findViewById(R.id.btLogin));
        AccountManager accounts = AccountManager.get(login);
        // Login finishing is the sign that sign-in completed; the account check depends on it.
        assertTrue(Host.runUntil(login::isFinishing, 20_000));
        assertEquals("driver1", accounts.getAccountsByType("com.sld.driver")[0].name);
        // A one-slot array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        android.content.Intent[] next = new android.content.Intent[1];
        // Intents without a component are skipped, so an implicit intent started first does not
        // end the wait.
        Host.runUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 20_000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A driver who turns down the permission prompts still gets on to the login screen. */
    @Test
    public void driverWhoDeniesPermissionsStillReachesLogin() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Object answered = null;
        // Each prompt is answered "deny"; a screen that asked again after every answer would never go on.
        for (int prompts = 0; prompts < 3 && shadowOf(welcome).getLastRequestedPermission() != answered; prompts++) {
            ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
            answered = request;
            // Every permission in the request is given PERMISSION_DENIED.
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // Activity keeps this flag set while a request is pending and refuses new requests
            // until it is cleared. Calling onRequestPermissionsResult directly does not clear it.
            ReflectionHelpers.setField(Activity.class, welcome, "mHasCurrentPermissionsRequest", false);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        }
        assertTrue(Host.followStart(welcome, 20_000) instanceof LoginActivity);
    }
}
