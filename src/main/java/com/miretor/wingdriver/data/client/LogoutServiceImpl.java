/*
 * Clears the local sign-in state in a fixed order: first the saved driver profile, then every
 * account of the app's type on this device. Only then does it run the caller's action, so the
 * action sees a signed-out app. No server call is made.
 */
package com.miretor.wingdriver.data.client;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import app.account.LogoutService;
import app.util.AppPrefs;

/**
 * Signs the driver out on this device without asking: forgets the saved profile, removes the
 * app's accounts, then runs the given action.
 */
public class LogoutServiceImpl implements LogoutService {

    public final Context context;

    public final AccountManager accountManager;

    public LogoutServiceImpl(Context context, AccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
    }

    @Override
    public void logoutSilent(Runnable destroy) {
        AppPrefs.saveDriver(null);
        for (Account account : accountManager.getAccountsByType("com.sld.driver")) {
            accountManager.removeAccountExplicitly(account);
        }
        // A null action is allowed and just skips the last step.
        if (destroy != null) {
            destroy.run();
        }
    }
}
