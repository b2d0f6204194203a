/*
 * Dagger members injector for LocationUpdatesService: injectMembers takes a PublicService from
 * publicServiceProvider and passes it to the static injectPublicService, which assigns the
 * service's publicService field.
 */
package app.location;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.location.LocationUpdatesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdatesServiceMembersInjector implements MembersInjector<LocationUpdatesService> {
    /**
     * Public and null until assigned from outside; nothing here checks it before use.
     */
    public Provider<PublicService> publicServiceProvider;

    /**
     * publicServiceProvider must be set first; get() is called once per injected instance.
     */
    @Override
    public void injectMembers(final LocationUpdatesService instance) {
        injectPublicService(instance ,this.publicServiceProvider.get() );
    }

    /**
     * Lets callers set the field without a provider.
     */
    public static void injectPublicService(final LocationUpdatesService instance, final PublicService param) {
        instance.publicService = param;
    }
}
