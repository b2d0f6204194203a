/*
 * Fills a MainActivity's logout and user service fields from two providers. Both providers must be
 * set before injectMembers runs, or it fails with a NullPointerException.
 */
package app.ui.main;

import app.account.LogoutService;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.ui.main.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
  public Provider<LogoutService> logoutServiceProvider;

  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(final MainActivity instance) {
    setLogoutService(instance, logoutServiceProvider.get());
    setUserService(instance, userServiceProvider.get());
  }

  public static void setLogoutService(MainActivity instance, LogoutService logoutService) {
    // The logout service goes into the activity's authManager field.
    instance.authManager = logoutService;
  }

  public static void setUserService(MainActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
