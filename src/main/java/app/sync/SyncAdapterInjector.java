/*
 * Dagger members injector for SyncAdapter. injectMembers takes one instance from each provider and
 * assigns it through the static setters, the user service first and the public service second.
 * Both provider fields must be set before injectMembers is called.
 */
package app.sync;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAdapterInjector implements MembersInjector<SyncAdapter> {
    public Provider<PublicService> publicServiceProvider;
    public Provider<UserService> userServiceProvider;

    @Override
    public void injectMembers(final SyncAdapter instance) {
        injectUserService(instance ,this.userServiceProvider.get() );
        injectPublicService(instance ,this.publicServiceProvider.get() );
    }

    public static void injectUserService(final SyncAdapter instance, final UserService param) {
        instance.userService = param;
    }

    public static void injectPublicService(final SyncAdapter instance, final PublicService param) {
        instance.publicService = param;
    }
}
