/*
 * Supplies PublicService objects by calling providePublicService on the given ApiModule with
 * whatever OkHttpClient clientProvider returns at that moment.
 */
package app.driver.core.injection.module;

import com.miretor.wingdriver.data.client.PublicService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.providePublicService. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvidePublicServiceFactory implements Factory<PublicService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidePublicServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public PublicService get() {
    // The module constructs a new PublicService on each call, so repeated get() calls give
    // distinct services unless cached. A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providePublicService(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApiModule_ProvidePublicServiceFactory create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidePublicServiceFactory(module, clientProvider);
  }
}
