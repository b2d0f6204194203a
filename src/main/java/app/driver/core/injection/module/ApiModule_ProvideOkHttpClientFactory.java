/*
 * Supplies OkHttpClient objects by calling provideOkHttpClient on the given ApiModule. On every
 * get(), it passes a Context, a UserAgentProvider and an AccountManager fetched from their
 * providers.
 */
package app.driver.core.injection.module;

import android.accounts.AccountManager;
import android.content.Context;
import com.miretor.wingdriver.data.client.UserAgentProvider;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.provideOkHttpClient. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<Context> contextProvider, Provider<UserAgentProvider> userAgentProviderProvider, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks all three providers again, and the module builds a new client with its own
    // interceptor, so one shared client needs the result cached by the caller. Arguments are
    // fetched in order: context, then user agent, then account manager. A null client throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideOkHttpClient(contextProvider.get(), userAgentProviderProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module, Provider<Context> contextProvider, Provider<UserAgentProvider> userAgentProviderProvider, Provider<AccountManager> accountManagerProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, contextProvider, userAgentProviderProvider, accountManagerProvider);
  }
}
