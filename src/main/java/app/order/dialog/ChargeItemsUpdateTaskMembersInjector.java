/*
 * Dagger members injector for ChargeItemsUpdateTask: injectMembers routes the provider's
 * UserService through the static setUserService, which writes the task's field.
 */
package app.order.dialog;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeItemsUpdateTaskMembersInjector implements MembersInjector<ChargeItemsUpdateTask> {
  public Provider<UserService> userServiceProvider;

  /**
   * Stores the provider's value in a ChargeItemsUpdateTask; userServiceProvider must be assigned
   * before this runs.
   */
  @Override
  public void injectMembers(final ChargeItemsUpdateTask instance) {
    setUserService(instance, userServiceProvider.get());
  }

  /**
   * Can be called on its own with any UserService; each call overwrites the previous value.
   */
  public static void setUserService(ChargeItemsUpdateTask instance, UserService userService) {
    instance.userService = userService;
  }
}
