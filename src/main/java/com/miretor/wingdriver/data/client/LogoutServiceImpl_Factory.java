/*
 * Dagger factory for LogoutServiceImpl. create wraps the Context and AccountManager providers.
 * Each get call asks both providers for values and passes them to newInstance, which builds a new
 * LogoutServiceImpl every time, so nothing is cached here.
 */
package com.miretor.wingdriver.data.client;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutServiceImpl_Factory implements Factory<LogoutServiceImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public LogoutServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public LogoutServiceImpl get() {
    return newInstance(contextProvider.get(), accountManagerProvider.get());
  }

  public static LogoutServiceImpl_Factory create(Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new LogoutServiceImpl_Factory(contextProvider, accountManagerProvider);
  }

  public static LogoutServiceImpl newInstance(Context context, AccountManager accountManager) {
    return new LogoutServiceImpl(context, accountManager);
  }
}
