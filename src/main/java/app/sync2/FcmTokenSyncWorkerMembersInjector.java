/*
 * Supplies an FCMTokenSyncWorker with its UserService: injectMembers takes one instance from the
 * provider field, which must be assigned first or the call throws NullPointerException, and passes
 * it to the static setter that writes the worker's field.
 */
package app.sync2;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.works.FCMTokenSyncWorker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmTokenSyncWorkerMembersInjector implements MembersInjector<FCMTokenSyncWorker> {
  public Provider<UserService> userServiceProvider;

  @Override
  public void injectMembers(FCMTokenSyncWorker instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(FCMTokenSyncWorker instance, UserService userService) {
    instance.userService = userService;
  }
}
