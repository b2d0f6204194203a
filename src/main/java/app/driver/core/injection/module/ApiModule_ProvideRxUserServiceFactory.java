/*
 * Supplies RxUserService objects by passing the OkHttpClient from clientProvider to
 * ApiModule.provideRxUserService each time get() is called.
 */
package app.driver.core.injection.module;

import com.miretor.wingdriver.data.client.RxUserService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.provideRxUserService. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvideRxUserServiceFactory implements Factory<RxUserService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRxUserServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RxUserService get() {
    // The client is fetched first. If clientProvider is the uncached client factory, each service
    // comes with a freshly built client and interceptor. A null service throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxUserService(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApiModule_ProvideRxUserServiceFactory create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRxUserServiceFactory(module, clientProvider);
  }
}
