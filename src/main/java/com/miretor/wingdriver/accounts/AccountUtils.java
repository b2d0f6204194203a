/*
 * Provides helpers for the device's com.sld.driver accounts: finding an account or prompting for
 * one, dropping accounts this app cannot read, checking that this package owns the authenticator,
 * re-prompting for credentials and recognising authentication errors. requireAccount,
 * getWingDriverAccounts and updateCredentials block on AccountManager futures, so they must run
 * off the main thread. AUTHENTICATOR_CHECKED and HAS_AUTHENTICATOR cache the ownership check for
 * the process, and UPDATE_COUNT lets concurrent updateCredentials calls share one prompt.
 */
package com.miretor.wingdriver.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AccountsException;
import android.accounts.AuthenticatorDescription;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.RequestException;
import com.sld.driver.R;

import androidx.appcompat.app.AlertDialog;

import app.util.ContextDialogBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Utility class that provides some helper methods to work with {@link Account}.
 */
public class AccountUtils {

    public static final String TAG = "AccountUtils";

    /**
     * Counts finished credential updates. updateCredentials compares it across its lock to detect
     * an update made by another thread.
     */
    public static final AtomicInteger UPDATE_COUNT = new AtomicInteger(0);

    public static boolean AUTHENTICATOR_CHECKED;
    public static boolean HAS_AUTHENTICATOR;

    /**
     * Loops until a readable account exists. Each pass checks the authenticator and reads the
     * accounts; if there are none, it runs the add-account flow on the activity and waits. It
     * returns the first account found. Cancelling finishes the activity, a conflict shows the
     * dialog, and every error is rethrown.
     */
    public static Account requireAccount(AccountManager manager, Activity activity)
            throws IOException, AccountsException {
        final boolean logInfo = Log.isLoggable(TAG, Log.DEBUG);
        if (logInfo)
            Timber.d("Getting account");
        if (activity == null)
            throw new IllegalArgumentException("Activity cannot be null");
        if (activity.isFinishing())
            throw new OperationCanceledException();

        Account[] accounts;
        while (true) {
            try {
                if (!AccountUtils.checkAuthenticator(manager))
                    throw new AuthenticatorConflictException();

                accounts = AccountUtils.getWingDriverAccounts(manager);
                if (accounts.length != 0)
                    break;

                if (logInfo)
                    Timber.d("No WingDriver accounts for activity=%s", activity);
                AccountManagerFuture<Bundle> result =
                        manager.addAccount("com.sld.driver", null, null, null, activity, null, null);

                // Blocks until the add-account screen completes or is cancelled. The next pass
                // re-reads the accounts instead of using this name.
                Bundle b = result.getResult();
                String name = b.getString(AccountManager.KEY_ACCOUNT_NAME);
                if (logInfo)
                    Timber.d("Added account %s", name);
            } catch (OperationCanceledException oce) {
                Timber.e(oce, "Excepting retrieving account");
                activity.finish();
                throw oce;
            } catch (AccountsException ae) {
                Timber.e(ae, "Excepting retrieving account");
                throw ae;
            } catch (AuthenticatorConflictException ace) {
                // This clause comes before the IOException one because the exception subclasses
                // IOException. The dialog is posted to the UI thread because this method runs off
                // it.
                activity.runOnUiThread(() -> showAuthenticatorConflictDialog(activity));
                throw ace;
            } catch (IOException ioe) {
                Timber.e(ioe, "Excepting retrieving account");
                throw ioe;
            }
        }
        if (logInfo)
            Timber.d("Returning account %s", accounts[0].name);
        return accounts[0];
    }


    /**
     * Skips the readability filter and the authenticator check, and returns null when no account
     * exists. hasAccount and the password helpers use it.
     */
    public static Account getFirstAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.sld.driver");
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * A null or empty result becomes an empty array. Otherwise only accounts with a readable
     * password remain, and a conflict exception escapes when none are readable.
     */
    public static Account[] getWingDriverAccounts(AccountManager manager)
            throws OperationCanceledException, AuthenticatorException, IOException {
        final AccountManagerFuture<Account[]> accountsFuture = manager
                .getAccountsByTypeAndFeatures("com.sld.driver", null, null, null);
        Account[] accounts = accountsFuture.getResult();
        if (accounts != null && accounts.length > 0) {
            accounts = filterAccessibleAccounts(manager, accounts);
        } else {
            accounts = new Account[0];
        }
        return accounts;
    }

    /**
     * Non-blocking lookup that returns null when there is no account or when all accounts belong
     * to another authenticator.
     */
    public static Account findAccount(Context context) {
        Account account = null;
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType("com.sld.driver");
        if (accounts != null && accounts.length != 0) {
            try {
                accounts = filterAccessibleAccounts(manager, accounts);
            } catch (AuthenticatorConflictException ce) {
                return null;
            }
            if (accounts.length > 0) {
                account = accounts[0];
            }
        }
        return account;
    }

    /**
     * Throws only when nothing is readable and at least one read failed, so an empty input returns
     * an empty array. For example, three accounts with two throwing gives one account, and all
     * three throwing gives the conflict exception.
     */
    public static Account[] filterAccessibleAccounts(AccountManager manager, Account[] original)
            throws AuthenticatorConflictException {
        List<Account> filteredList = new ArrayList<>(original.length);
        // Reading the password throws SecurityException for accounts owned by another authenticator
        boolean exceptionOccurred = false;
        for (Account a : original) {
            try {
                manager.getPassword(a);
                filteredList.add(a);
            } catch (SecurityException e) {
                exceptionOccurred = true;
            }
        }
        if (filteredList.isEmpty() && exceptionOccurred) {
            throw new AuthenticatorConflictException();
        }
        return filteredList.toArray(new Account[filteredList.size()]);
    }

    public static boolean hasAccount() {
        return getFirstAccount(App.getContext()) != null;
    }

    /**
     * Runs the lookup once per process. It returns true only if the authenticator registered for
     * the type is declared by the com.sld.driver package; with no such authenticator the result
     * stays false.
     */
    public static boolean checkAuthenticator(AccountManager manager) {
        if (!AUTHENTICATOR_CHECKED) {
            AuthenticatorDescription[] ads = manager.getAuthenticatorTypes();
            if (ads != null && ads.length > 0)
                for (AuthenticatorDescription ad : ads)
                    if (ad != null && "com.sld.driver".equals(ad.type)) {
                        HAS_AUTHENTICATOR = "com.sld.driver".equals(ad.packageName);
                        break;
                    }
            AUTHENTICATOR_CHECKED = true;
        }
        return HAS_AUTHENTICATOR;
    }

    /**
     * A RequestException counts only with status 401. Otherwise the message of an IOException is
     * used, replaced by the cause's message when the cause is an IOException with a non-empty
     * message. That message must equal one of the two exact texts below.
     */
    public static boolean isAuthenticationError(Exception e) {
        if (e instanceof RequestException) {
            return ((RequestException) e).getStatus() == 401;
        } else {
            String message = null;

            if (e instanceof IOException)
                message = e.getMessage();
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                final String causeMessage = cause.getMessage();
                if (!TextUtils.isEmpty(causeMessage))
                    message = causeMessage;
            }

            return !TextUtils.isEmpty(message)
                    && ("Received authentication challenge is null".equals(message)
                    || "No authentication challenges found".equals(message));
        }
    }

    /**
     * Returns false when no account exists. password must be non-null.
     */
    public static boolean isPasswordMatch(Context context, String password) {
        boolean result;
        Account account = getFirstAccount(context);
        if (account != null) {
            AccountManager am = AccountManager.get(context);
            final String existingPassword = am.getPassword(account);
            result = password.equals(existingPassword);
        } else {
            result = false;
        }
        return result;
    }


    public static void showAuthenticatorConflictDialog(final Activity activity) {
        AlertDialog b = ContextDialogBuilder.create(activity);
        b.setTitle(activity.getString(R.string.authenticator_conflict_title));
        b.setMessage(
                activity.getString(R.string.authenticator_conflict_message));
        b.setOnCancelListener(dialog -> activity.finish());
        b.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                (dialog, which) -> activity.finish());
        b.show();
    }

    /**
     * Prompts for new credentials and blocks until they are entered. The counter is read before
     * locking; if another thread finished an update meanwhile, this call returns true without
     * prompting. For example, two threads read 0, the first raises it to 1, and the second then
     * sees 1 and returns. Cancellation, a conflict, and account or I/O errors return false.
     */
    public static boolean updateCredentials(Account account, Context context) {
        Activity activity = null;
        if (context instanceof Activity)
            activity = (Activity) context;
        final int updateCount = UPDATE_COUNT.get();

        synchronized (UPDATE_COUNT) {
            if (updateCount != UPDATE_COUNT.get()) {
                return true;
            }
            AccountManager am = AccountManager.get(context);
            try {
                if (!AccountUtils.checkAuthenticator(am))
                    throw new AuthenticatorConflictException();

                AccountManagerFuture<Bundle> result = am.updateCredentials(account, "com.sld.driver", null, activity, null, null);
                result.getResult();
                UPDATE_COUNT.incrementAndGet();
                return true;
            } catch (OperationCanceledException oce) {
                Timber.e(oce, "Excepting retrieving account");
                if (activity != null)
                    activity.finish();
                return false;
            } catch (AccountsException ae) {
                Timber.e(ae, "Excepting retrieving account");
                return false;
            } catch (AuthenticatorConflictException ace) {
                if (activity != null) {
                    Activity a = activity;
                    activity.runOnUiThread(() -> showAuthenticatorConflictDialog(a));
                }
                return false;
            } catch (IOException ioe) {
                Timber.e(ioe, "Excepting retrieving account");
                return false;
            }
        }
    }

    /**
     * Acts only when an account already exists. addAccountExplicitly fails for an existing
     * account, so the step that takes effect is setPassword on it.
     */
    public static void saveAccountPassword(Context context, String password) {
        Account account = getFirstAccount(context);
        if (account != null) {
            AccountManager am = AccountManager.get(context);
            final Account _account = new Account(account.name, "com.sld.driver");
            am.addAccountExplicitly(_account, password, null);
            am.setPassword(_account, password);
        }
    }

    public static boolean isValidEmail(String email) {
        boolean result = false;
        try {
            String expression = "\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            CharSequence inputStr = email;

            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(inputStr);
            result = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Signals that another package owns the account type's authenticator. Because it is an
     * IOException, it fits methods that declare IOException.
     */
    public static class AuthenticatorConflictException extends IOException {

        public static final long serialVersionUID = 641279204734869183L;
    }
}
