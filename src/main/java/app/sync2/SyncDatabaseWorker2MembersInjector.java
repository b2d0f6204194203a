/*
 * Fills a SyncDatabaseWorker2's userService and publicService fields. injectMembers draws one
 * instance from each provider field, and both must be set beforehand. The static setters can also
 * be called directly with ready instances, bypassing the providers.
 */
package app.sync2;

import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncDatabaseWorker2MembersInjector implements MembersInjector<SyncDatabaseWorker2> {
  public Provider<UserService> userServiceProvider;

  public Provider<PublicService> publicServiceProvider;

  @Override
  public void injectMembers(SyncDatabaseWorker2 instance) {
    injectUserService(instance, userServiceProvider.get());
    injectPublicService(instance, publicServiceProvider.get());
  }

  public static void injectUserService(SyncDatabaseWorker2 instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPublicService(SyncDatabaseWorker2 instance,
      PublicService publicService) {
    instance.publicService = publicService;
  }
}
