package com.sld.driver;

import android.app.Activity;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's first launch: the launcher screen asks for permissions, then sends the user to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void firstLaunchWithNoAccountOpensLogin() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Object answered = null;
        while (shadowOf(welcome).getLastRequestedPermission() != answered) {
            answered = shadowOf(welcome).getLastRequestedPermission();
            Host.grantRequestedPermissions(welcome);
        }
        Activity next = Host.followStart(welcome, 20_000);
        assertNotNull("no screen after the launcher", next);
        assertTrue(next.getClass().getName(), next instanceof LoginActivity);
    }
}
