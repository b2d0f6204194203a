/*
 * Supplies the ApplicationInfo of the Context that contextProvider returns, by calling
 * ApplicationModule.provideApplicationInfo with it on each get().
 */
package app.driver.core.injection.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApplicationModule.provideApplicationInfo. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApplicationModule_ProvideApplicationInfoFactory implements Factory<ApplicationInfo> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideApplicationInfoFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationInfo get() {
    // The module only reads getApplicationInfo from the context, so an application context always
    // yields this app's record. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApplicationInfo(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; the context is not read until get().
   */
  public static ApplicationModule_ProvideApplicationInfoFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideApplicationInfoFactory(module, contextProvider);
  }
}
