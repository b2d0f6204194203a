/*
 * Dagger members injector for RecipientSignatureDialog. injectMembers reads each provider once per
 * call and delegates to two static setters, which can also be called separately to fill just one
 * of the dialog's fields.
 */
package app.order.dialog;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills both services of RecipientSignatureDialog, the user service first and then the public one,
 * each from its own provider.
 */
public final class RecipientSignatureDialogMembersInjector implements MembersInjector<RecipientSignatureDialog> {
  /**
   * Both providers start null and must be assigned before injectMembers; if the first get()
   * throws, publicService is left unset.
   */
  public Provider<UserService> userServiceProvider;

  public Provider<PublicService> publicServiceProvider;

  @Override
  public void injectMembers(RecipientSignatureDialog instance) {
    injectUserService(instance, userServiceProvider.get());
    injectPublicService(instance, publicServiceProvider.get());
  }

  public static void injectUserService(RecipientSignatureDialog instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPublicService(RecipientSignatureDialog instance,
      PublicService publicService) {
    instance.publicService = publicService;
  }
}
