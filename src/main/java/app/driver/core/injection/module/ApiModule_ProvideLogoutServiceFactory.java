/*
 * Supplies LogoutService objects by calling provideLogoutService on the given ApiModule. On each
 * get(), a Context and an AccountManager are drawn from their providers.
 */
package app.driver.core.injection.module;

import android.accounts.AccountManager;
import android.content.Context;
import app.account.LogoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.provideLogoutService. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvideLogoutServiceFactory implements Factory<LogoutService> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public ApiModule_ProvideLogoutServiceFactory(ApiModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public LogoutService get() {
    // The context is fetched before the account manager, since Java evaluates arguments left to
    // right. A null from either provider is passed to the module, but a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLogoutService(contextProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; no provider is called yet.
   */
  public static ApiModule_ProvideLogoutServiceFactory create(ApiModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    return new ApiModule_ProvideLogoutServiceFactory(module, contextProvider, accountManagerProvider);
  }
}
