package app.account;

/**
 * A listener that logs the user out silently.
 */
public interface SilentLogoutListener {

    /**
     * Logs the user out silently.
     */
    void logoutSilent(Runnable destroy);
}
