/*
 * Fills the userService field of an AccountAuthenticator. injectMembers takes a value from the
 * public provider field and hands it to the static setter, which can also be called directly.
 */
package app.account;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAuthenticatorMembersInjector implements MembersInjector<AccountAuthenticator> {
    public Provider<UserService> userServiceProvider;

    @Override
    public void injectMembers(AccountAuthenticator instance) {
        // userServiceProvider must be set before this runs; each injection calls get() on it
        // again.
        setUserService(instance, userServiceProvider.get());
    }

    /**
     * Assigns the field directly, so AccountAuthenticator must keep userService visible within its
     * package.
     */
    public static void setUserService(AccountAuthenticator instance, UserService userService) {
        instance.userService = userService;
    }
}
