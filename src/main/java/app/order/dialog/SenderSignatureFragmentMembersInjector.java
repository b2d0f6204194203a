/*
 * Dagger members injector for SenderSignatureFragment: injectMembers takes a UserService and a
 * PublicService from the two providers and passes each to a static setter that assigns the
 * matching field directly.
 */
package app.order.dialog;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Both providers must be set before injectMembers runs, or get() throws NullPointerException.
 */
public final class SenderSignatureFragmentMembersInjector implements MembersInjector<SenderSignatureFragment> {
  public Provider<UserService> userServiceProvider;
  public Provider<PublicService> publicServiceProvider;

  @Override
  public void injectMembers(SenderSignatureFragment instance) {
    // The user service is injected before the public service, each taken from its provider on
    // every call.
    injectUserService(instance, userServiceProvider.get());
    // Reached only if the user-service step succeeded; a throw there leaves publicService as it
    // was.
    injectPublicService(instance, publicServiceProvider.get());
  }

  /**
   * Static, so a caller can set either field alone without any provider.
   */
  public static void injectUserService(
      SenderSignatureFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPublicService(
      SenderSignatureFragment instance, PublicService publicService) {
    instance.publicService = publicService;
  }
}
