/*
 * Dagger members injector for WingPhoneTask: injectMembers pulls a UserService from
 * userServiceProvider and hands it to the static injectUserService, which writes it into the task.
 */
package app.driver.profile;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * userServiceProvider must be set before injectMembers. Each injection takes a fresh value from
 * the provider.
 */
public final class WingPhoneTaskMembersInjector implements MembersInjector<WingPhoneTask> {
    public Provider<UserService> userServiceProvider;

    @Override
    public void injectMembers(WingPhoneTask instance) {
        // Whatever get() returns, null included, is stored without a check.
        injectUserService(instance, userServiceProvider.get());
    }

    /**
     * Assigns the package-visible field directly, without going through the provider.
     */
    public static void injectUserService(WingPhoneTask instance, UserService userService) {
        instance.userService = userService;
    }
}
