/*
 * Dagger members injector that sets OrderGroupPresenter's userService field from a provider.
 */
package app.ui.orderlist;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.ui.delivery.OrderGroupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderGroupPresenterInjector implements MembersInjector<OrderGroupPresenter> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(OrderGroupPresenter instance) {
    // Asks the provider on every injection call, so userServiceProvider must be assigned first or
    // a NullPointerException is thrown.
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(OrderGroupPresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
