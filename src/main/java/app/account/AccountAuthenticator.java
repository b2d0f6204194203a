/*
 * Plugs into Android's AccountManager as the authenticator for the app's accounts. Adding an
 * account or updating credentials returns an Intent for LoginActivity that carries the caller's
 * response object, so the login screen can complete the request. getAuthToken reuses the cached
 * token while its expiration, as read by the injected UserService, lies more than an hour ahead.
 * Otherwise it requests a fresh token with the stored password and caches it. When neither step
 * yields a token it falls back to the login Intent.
 */
package app.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.data.client.UserService;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

/**
 * An account authenticator facade that adds and verifies accounts.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * App context. Used for loading resources and instantiating objects.
     */
    public Context context;

    /**
     * User service. Used for verifying credentials.
     */
    @Inject public UserService userService;

    /**
     * Creates a new account authenticator using the specified context.
     */
    public AccountAuthenticator(Context c) {
        super(c);
        // The context is kept for building LoginActivity intents and looking up the
        // AccountManager; the injection that follows casts the application context to App, so any
        // other application class throws ClassCastException.
        this.context = c;
        ((App)c.getApplicationContext()).getComponent().inject(this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType,
                             String authType,
                             String[] requiredFeatures,
                             Bundle options) {
        // Returning KEY_INTENT instead of an account result makes AccountManager launch this login
        // screen; the response extra lets that screen report the outcome back to the original
        // caller.
        final Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("authtokenType", authType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle b = new Bundle();
        b.putParcelable(AccountManager.KEY_INTENT, i);
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account,
                                     Bundle options) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account,
                               String authTokenType,
                               Bundle loginOptions) throws NetworkErrorException {
        Timber.d("Attempting to get authToken");
        AccountManager accountManager1 = AccountManager.get(context);
        // peekAuthToken only reads the cached token and does not call back into this
        // authenticator; the same fixed string serves as both token type and account type here.
        String authToken =  accountManager1.peekAuthToken(account, "com.sld.driver");

        if (!TextUtils.isEmpty(authToken)){
            // A token whose expiration cannot be read is discarded, so a fresh one is fetched
            // below.
            Date expiration = userService.getTokenExpirationDate(authToken);
            if(expiration == null ){
                authToken = null;
            }
            // The cached token must stay valid for at least another hour
            Calendar c = new GregorianCalendar();
            // Example: at 14:00 the cutoff is 15:00, so a token expiring at 14:30 or exactly 15:00
            // fails the after() test and is dropped, while one expiring at 15:01 is kept.
            c.add(Calendar.HOUR_OF_DAY, 1);
            if (expiration != null) {
                if (!expiration.after(c.getTime())) {
                    authToken = null;
                }
            }
        }

        // Try to fetch a new token if the account is registered
        if (authToken == null) {
            // With no stored password the token stays null and the method falls through to the
            // login Intent.
            String password = accountManager1.getPassword(account);
            if (password != null) {
                try {
                    authToken = userService.getAuthToken(account.name, password);
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O and JSON failures are both wrapped as NetworkErrorException, the only
                    // checked exception this method declares, so AccountManager reports them to
                    // the requester as a network error.
                    throw new NetworkErrorException(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new NetworkErrorException(e);
                }
            }
        }

        final Bundle result = new Bundle();
        // Whether reused or newly fetched, the token is stored again so the next call's peek finds
        // it; name, type and token are what AccountManager hands back to the requester.
        if (!TextUtils.isEmpty(authToken)) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sld.driver");
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            accountManager1.setAuthToken(account, "com.sld.driver",  authToken);
            return result;
        }
        // No usable token was found, so a login Intent carrying the account name is returned and
        // the user can sign in again.
        final Intent i = new Intent(context, LoginActivity.class);
        i.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        i.putExtra(AccountManager.KEY_ACCOUNT_TYPE, authTokenType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        result.putParcelable(AccountManager.KEY_INTENT, i);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // null means we don't support multiple authToken types
        if ("com.sld.driver".equals(authTokenType)) {
            // Any other token type, including null, gets a null label.
            return authTokenType;
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account,
                              String[] features) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // Every feature query answers false, whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account,
                                    String authTokenType,
                                    Bundle loginOptions) {
        final Intent i = new Intent(context, LoginActivity.class);
        // This is the same login screen as addAccount, plus the account name as the username extra
        // when it is non-empty.
        i.putExtra("authtokenType", authTokenType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (!TextUtils.isEmpty(account.name)) {
            i.putExtra("username", account.name);
        }

        Bundle b = new Bundle();
        b.putParcelable(AccountManager.KEY_INTENT, i);
        return b;
    }
}
