package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.miretor.wingdriver.accounts.AccountUtils;

import app.util.ContextResultTask;

import java.io.IOException;

/**
 * Loads the user account and executes the task with it. If the task fails with an
 * authentication error, the credentials are refreshed and the task is retried once.
 */
public class AccountRetryTask<ResultT> extends ContextResultTask<ResultT> {

    /**
     * Creates a new result task that executes with the specified task context.
     */
    public AccountRetryTask(Context c) {
        super(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ResultT call() throws Exception {
        // Verify a valid account exists
        final AccountManager manager = AccountManager.get(context);
        // Failures from requireAccount are not retried and propagate to the caller. The context
        // must be an Activity for the cast to succeed.
        Account account =
                AccountUtils.requireAccount(manager, (Activity) context);
        try {
            // Attempt to invoke the task. If the task succeeds then immediately return
            return callWithAccount(account);
        } catch (IOException e) {
            // Only authentication errors trigger a retry, and at most once: a failure in the
            // retried call propagates unchanged.
            if (AccountUtils.isAuthenticationError(e)) {
                // If an authentication error occurred then credentials we have are no
                // longer valid or out of date. Refresh them and retry the operation
                if (AccountUtils.updateCredentials(account, context)) {
                    return callWithAccount(account);
                }
            }
            // Rethrows the original exception when it is not an authentication error or when the
            // credential update fails.
            throw e;
        }
    }



    /**
     * Executes the work with the given account. Returns null unless overridden.
     */
    public ResultT callWithAccount(Account account) throws Exception {
        return null;
    }
}
