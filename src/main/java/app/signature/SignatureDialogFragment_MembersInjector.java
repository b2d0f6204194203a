/*
 * A Dagger members injector that copies a PublicService from its provider into a
 * SignatureDialogFragment's publicService field.
 */
package app.signature;

import com.miretor.wingdriver.data.client.PublicService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureDialogFragment_MembersInjector implements MembersInjector<SignatureDialogFragment> {
    public Provider<PublicService> publicServiceProvider;

    @Override
    public void injectMembers(SignatureDialogFragment instance) {
        injectPublicService(instance, publicServiceProvider.get());
    }

    /**
     * The static form sets the field directly; injectMembers passes it a fresh get() from the
     * provider.
     */
    public static void injectPublicService(SignatureDialogFragment instance, PublicService publicService) {
        instance.publicService = publicService;
    }
}
