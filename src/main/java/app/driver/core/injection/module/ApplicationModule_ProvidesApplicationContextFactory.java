/*
 * Supplies the Context binding by calling ApplicationModule.providesApplicationContext, which
 * takes no inputs, so this factory holds no providers.
 */
package app.driver.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApplicationModule.providesApplicationContext. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApplicationModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module returns the Application it was constructed with, so every get() yields that same
    // object even without caching.
    return Preconditions.checkNotNull(module.providesApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidesApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationContextFactory(module);
  }
}
