package lib.log;

import timber.log.Timber;

/**
 * The app's log calls, written through Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable t, String message) {
        Timber.w(t, message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void error(Throwable t, String message) {
        Timber.e(t, message);
    }
}
