/*
 * Sets a MainPresenter's user service field from userServiceProvider. The provider must be set
 * before injectMembers is called, or the call fails with a NullPointerException.
 */
package app.ui.main;

import com.miretor.wingdriver.data.client.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenterInjector implements MembersInjector<MainPresenter> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(final MainPresenter instance) {
    setUserService(instance, userServiceProvider.get());
  }

  public static void setUserService(MainPresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
