package com.sld.driver.accounts;

import android.app.Activity;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.host.Host;


/** The account tests' way to the login screen: a first launch with every permission granted. */
final class Screens {
    private Screens() {
    }

    static LoginActivity firstLaunchLogin() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Host.grantEveryRequest(welcome);
        return (LoginActivity) Host.followStart(welcome, 20_000);
    }
}
