/*
 * A Dagger members injector that sets DriverListDialog.userService from a provider: injectMembers
 * takes a value from the provider on each call and passes it to the static injectUserService,
 * which writes the package-private field directly.
 */
package app.delivery.listeners;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverListDialogMembersInjector implements MembersInjector<DriverListDialog> {

  private final Provider<UserService> userServiceProvider;

  public DriverListDialogMembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public void injectMembers(DriverListDialog instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(DriverListDialog instance, UserService userService) {
    instance.userService = userService;
  }
}
