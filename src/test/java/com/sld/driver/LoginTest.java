package com.sld.driver;

import android.accounts.AccountManager;
import android.app.Activity;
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
        assertTrue(Host.runUntil(login::isFinishing, 20_000));
        assertEquals("driver1", accounts.getAccountsByType("com.sld.driver")[0].name);
        android.content.Intent[] next = new android.content.Intent[1];
        Host.runUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 20_000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
