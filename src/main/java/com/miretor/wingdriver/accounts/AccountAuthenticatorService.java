/*
 * Hands the system account framework a binder for a single, lazily created AccountAuthenticator
 * shared across service instances. Any action other than the authenticator intent gets a null
 * binder.
 */
package com.miretor.wingdriver.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.account.AccountAuthenticator;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
public class AccountAuthenticatorService extends Service {
    public static AccountAuthenticator AUTHENTICATOR = null;

    public final AccountAuthenticator getAuthenticator() {
        if (AUTHENTICATOR == null)
            AUTHENTICATOR = new AccountAuthenticator(this);
        return AUTHENTICATOR;
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder result = null;

        if (intent.getAction().equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT))
            result = getAuthenticator().getIBinder();

        return result;
    }
}
