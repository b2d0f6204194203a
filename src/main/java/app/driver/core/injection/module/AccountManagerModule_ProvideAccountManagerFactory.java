/*
 * Supplies AccountManager objects by calling provideAccountManager on the ApplicationModule it was
 * built with. The module is fed whatever Context contextProvider returns at that moment.
 */
package app.driver.core.injection.module;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApplicationModule.provideAccountManager. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // A null from the module becomes a NullPointerException carrying this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(module.provideAccountManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; nothing is looked up until get() runs.
   */
  public static AccountManagerModule_ProvideAccountManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(module, contextProvider);
  }
}
