/*
 * Supplies the app's PackageInfo by calling ApplicationModule.providePackageInfo with the Context
 * from contextProvider on every get().
 */
package app.driver.core.injection.module;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApplicationModule.providePackageInfo. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApplicationModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePackageInfoFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {
    // This call can fail inside the module: a failed package lookup surfaces here as
    // IllegalStateException. Each uncached get() asks the package manager again.
    return Preconditions.checkNotNull(module.providePackageInfo(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static ApplicationModule_ProvidePackageInfoFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePackageInfoFactory(module, contextProvider);
  }
}
