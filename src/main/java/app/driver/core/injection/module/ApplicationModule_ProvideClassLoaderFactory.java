/*
 * Supplies a ClassLoader by calling ApplicationModule.provideClassLoader with the Context that
 * contextProvider returns at each get().
 */
package app.driver.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApplicationModule.provideClassLoader. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApplicationModule_ProvideClassLoaderFactory implements Factory<ClassLoader> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideClassLoaderFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClassLoader get() {
    // The module returns the context's own class loader, which is the one that loads the app's
    // classes. A null result throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideClassLoader(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApplicationModule_ProvideClassLoaderFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideClassLoaderFactory(module, contextProvider);
  }
}
