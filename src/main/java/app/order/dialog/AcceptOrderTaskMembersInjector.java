/*
 * Dagger members injector for AcceptOrderTask: injectMembers asks the provider for a UserService
 * on each call and writes it into the task's public field through the static helper.
 */
package app.order.dialog;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptOrderTaskMembersInjector implements MembersInjector<AcceptOrderTask> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(AcceptOrderTask instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(AcceptOrderTask instance, UserService userService) {
    instance.userService = userService;
  }
}
