/*
 * Fills an OrderSyncWorker's userService and publicService fields. injectMembers asks each
 * provider field for an instance and hands it to the matching static setter, the user service
 * first. Both providers must be assigned before injectMembers runs, or it throws
 * NullPointerException.
 */
package app.sync2;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.works.OrderSyncWorker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSyncWorkerMembersInjector implements MembersInjector<OrderSyncWorker> {
  public Provider<UserService> userServiceProvider;

  public Provider<PublicService> publicServiceProvider;

  @Override
  public void injectMembers(OrderSyncWorker instance) {
    injectUserService(instance, userServiceProvider.get());
    injectPublicService(instance, publicServiceProvider.get());
  }

  public static void injectUserService(OrderSyncWorker instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPublicService(OrderSyncWorker instance, PublicService publicService) {
    instance.publicService = publicService;
  }
}
