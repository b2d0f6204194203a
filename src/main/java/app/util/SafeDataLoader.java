package app.util;

import android.content.Context;

/**
 * Runs loadData. Any exception is logged and kept for getException, and the seed data is returned
 * instead.
 */
@SuppressWarnings("WeakerAccess")
public abstract class SafeDataLoader<D> extends ComputeTask<D> {

    public static final String TAG = "ThrowableLoader";
    public final D data;
    public Exception exception;

    /**
     * Create loader for context and seeded with initial data
     *
     * @param context the Context to access the Loader with
     * @param data the initial data seed
     */
    public SafeDataLoader(final Context context, final D data) {
        super(context);
        this.data = data;
    }

    /**
     * @return data
     */
    public abstract D loadData() throws Exception;

    @Override
    public D computeValue() {
        // Cleared before loading so a stale failure is not reported after a successful run.
        exception = null;
        try {
            return loadData();
        } catch (final Exception e) {
            timber.log.Timber.e(e, "Exception loading data");
            exception = e;
            return data;
        }
    }

    /**
     * @return exception or null if none was thrown when loading data
     */
    public Exception getException() {
        // Reading clears the stored exception, so a second call returns null.
        final Exception exc = exception;
        exception = null;
        return exc;
    }
}
