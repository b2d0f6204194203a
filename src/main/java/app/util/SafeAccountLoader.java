package app.util;

import android.accounts.Account;
import android.content.Context;

import app.account.AccountTask;

import com.miretor.wingdriver.accounts.AccountUtils;

/**
 * Runs loadData for an account. A failure is logged and recorded, and the seed data is returned in
 * place of a result.
 */
public abstract class SafeAccountLoader<D> extends AccountTask<D> {

    public static final String TAG = "ThrowableLoader";
    public final D data;
    public Exception exception;

    /**
     * Create loader for context and seeded with initial data
     *
     * @param context the Context to access the Loader with
     * @param data the initial data seed
     */
    public SafeAccountLoader(final Context context, final D data) {
        super(context);
        this.data = data;
    }

    public abstract D loadData() throws Exception;

    /**
     * @return exception or null if none was thrown when loading data
     */
    public Exception getException() {
        // Reading clears the stored exception, so each failure is reported once.
        final Exception throwable = exception;
        exception = null;
        return throwable;
    }

    @Override
    public D onAccountReady(Account account) {
        // Reset first so that a failure from an earlier run is not reported after a successful
        // load.
        exception = null;
        try {
            return loadData();
        } catch (final Exception e) {
            Exception error = e;
            // Retry once when the account could be refreshed after an auth failure
            if (AccountUtils.isAuthenticationError(error) && AccountUtils.updateCredentials(account, getContext())) {
                try {
                    return loadData();
                } catch (final Exception retryError) {
                    // If the retry also fails, its error replaces the first one and is the one
                    // recorded.
                    error = retryError;
                }
            }
            timber.log.Timber.e(error, "Exception loading data");
            exception = error;
            return data;
        }
    }
    @Override
    public D onAccountError() {
        return data;
    }
}
