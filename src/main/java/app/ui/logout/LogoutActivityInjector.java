/*
 * A Dagger MembersInjector for LogoutActivity that takes one instance from each provider per call
 * and assigns it to the activity's matching public field.
 */
package app.ui.logout;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import app.account.LogoutService;

import javax.inject.Provider;

public final class LogoutActivityInjector
        implements MembersInjector<LogoutActivity> {
    /**
     * All three providers must be assigned before injectMembers, since each is read without a
     * check.
     */
    public Provider<LogoutService> logoutServiceProvider;
    public Provider<UserService> userServiceProvider;
    public Provider<PublicService> publicServiceProvider;
    public static void setLogoutService(LogoutActivity activity, LogoutService logoutService) {
        activity.logoutService = logoutService;
    }
    public static void setPublicService(LogoutActivity activity, PublicService publicService) {
        activity.publicService = publicService;
    }
    public static void setUserService(LogoutActivity activity, UserService userService) {
        activity.userService = userService;
    }

    @Override
    public void injectMembers(LogoutActivity instance) {
        // Each call asks the providers again, so the instance the activity receives depends on the
        // scope behind each provider.
        setLogoutService(instance, logoutServiceProvider.get());
        setUserService(instance, userServiceProvider.get());
        setPublicService(instance, publicServiceProvider.get());
    }

}
