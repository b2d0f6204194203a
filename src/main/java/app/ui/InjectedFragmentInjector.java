/*
 * Dagger members injector for InjectedFragment. injectMembers takes one instance from each
 * provider and assigns it through the static setters, in the order public service, user service,
 * then Rx user service. All three public provider fields must be set before injectMembers runs,
 * since get() is called on each one without a check. Each static setter can also be called alone
 * to set a single field.
 */
package app.ui;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RxUserService;
import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InjectedFragmentInjector implements MembersInjector<InjectedFragment> {
    public Provider<PublicService> publicServiceProvider;
    public Provider<RxUserService> rxUserServiceProvider;
    public Provider<UserService> userServiceProvider;

    @Override
    public void injectMembers(final InjectedFragment instance) {
        injectPublicService(instance ,this.publicServiceProvider.get() );
        injectUserService(instance ,this.userServiceProvider.get() );
        injectRxUserService(instance ,this.rxUserServiceProvider.get() );
    }

    public static void injectUserService(final InjectedFragment instance, final UserService param) {
        instance.userService = param;
    }

    public static void injectRxUserService(final InjectedFragment instance, final RxUserService param) {
        instance.rxUserService = param;
    }

    public static void injectPublicService(final InjectedFragment instance, final PublicService param) {
        instance.publicService = param;
    }
}
