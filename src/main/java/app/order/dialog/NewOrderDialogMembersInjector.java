/*
 * Dagger members injector for NewOrderDialog: injectMembers asks the provider for a UserService on
 * each call and writes it into the dialog's public field.
 */
package app.order.dialog;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewOrderDialogMembersInjector implements MembersInjector<NewOrderDialog> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(NewOrderDialog instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(NewOrderDialog instance, UserService userService) {
    instance.userService = userService;
  }
}
