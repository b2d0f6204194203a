package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Context;

import app.util.DataLoader;

import com.miretor.wingdriver.accounts.AccountUtils;

import java.io.IOException;

/**
 * A data loader that first loads the user account. If the account cannot be loaded an error
 * callback is invoked where an implementing class can return a custom error result. Otherwise
 * subclasses take further action using the provided account.
 */
public abstract class AccountTask<D> extends DataLoader<D> {

    /**
     * App context. Used for instantiating objects and loading resources.
     */
    public Context context;

    /**
     * Creates a new account task using the specified context.
     */
    public AccountTask(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * {@inheritDoc}. Returns a decorated load operation that requires an account to be loaded. If
     * the account is missing a callback method for handling the error is called.
     */
    @Override
    public final D load() {
        // The context must be an Activity. The cast below throws ClassCastException otherwise, and
        // that exception does not reach onAccountError.
        final AccountManager accountManager = AccountManager.get(context);
        Account account = null;
        try {
            // Attempt to load the account. If an error occurs the callback method is invoked
            account = AccountUtils.requireAccount(accountManager, (Activity)context);
        } catch (IOException e) {
            // IOException and AccountsException lead to the same error result; any other exception
            // propagates.
            return onAccountError();
        } catch (AccountsException e) {
            return onAccountError();
        }
        // Reached only when requireAccount returned without throwing.
        return onAccountReady(account);
    }

    /**
     * A callback method that is invoked when the account could not be loaded. Returns a custom
     * error result to the client.
     */
    public abstract D onAccountError();

    /**
     * A callback method that is invoked when the user account has been loaded. The client can
     * use the provided account to access their backend data.
     */
    public abstract D onAccountReady(Account account);
}
