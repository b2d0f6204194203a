package com.sld.driver.accounts;

import android.app.Activity;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.host.Host;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' way to the login screen: a first launch with every permission granted. */
final class Screens {
    private Screens() {
    }

    static LoginActivity firstLaunchLogin() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Object answered = null;
        while (shadowOf(welcome).getLastRequestedPermission() != answered) {
            answered = shadowOf(welcome).getLastRequestedPermission();
            Host.grantRequestedPermissions(welcome);
        }
        return (LoginActivity) Host.followStart(welcome, 20_000);
    }
}
