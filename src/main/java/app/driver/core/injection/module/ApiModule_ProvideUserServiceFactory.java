/*
 * Supplies UserService objects by handing the OkHttpClient from clientProvider to
 * ApiModule.provideUserService on every get().
 */
package app.driver.core.injection.module;

import com.miretor.wingdriver.data.client.UserService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.provideUserService. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideUserServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public UserService get() {
    // The module always constructs a new UserService around whichever client the provider yields
    // at call time. A null would throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserService(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApiModule_ProvideUserServiceFactory create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideUserServiceFactory(module, clientProvider);
  }
}
