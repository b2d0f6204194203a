/*
 * Dagger members injector that sets OrderItemsPresenter's userService field from a provider.
 */
package app.ui.orderlist;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderItemsPresenterInjector implements MembersInjector<OrderItemsPresenter> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(OrderItemsPresenter instance) {
    // userServiceProvider must be assigned before this runs, or the get call throws
    // NullPointerException.
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(OrderItemsPresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
