package app.account;

/**
 * Logs the user out, without asking.
 */
public interface LogoutService {

    /**
     * Logs the user out silently.
     */
    void logoutSilent(Runnable destroy);
}
