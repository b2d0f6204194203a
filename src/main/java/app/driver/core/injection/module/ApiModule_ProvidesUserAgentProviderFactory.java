/*
 * Supplies UserAgentProvider objects by calling providesUserAgentProvider on the given ApiModule
 * with four platform objects: an ApplicationInfo, a PackageInfo, a TelephonyManager and a
 * ClassLoader. Each is drawn fresh from its own provider whenever get() runs.
 */
package app.driver.core.injection.module;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import com.miretor.wingdriver.data.client.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiModule.providesUserAgentProvider. Each get() asks the module again; callers wrap it in
 * DoubleCheck where the value is to be kept.
 */
public final class ApiModule_ProvidesUserAgentProviderFactory implements Factory<UserAgentProvider> {
  private final ApiModule module;

  private final Provider<ApplicationInfo> appInfoProvider;

  private final Provider<PackageInfo> packageInfoProvider;

  /**
   * Its value is not checked here; the module passes it straight to the UserAgentProvider
   * constructor.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<ClassLoader> classLoaderProvider;

  public ApiModule_ProvidesUserAgentProviderFactory(ApiModule module, Provider<ApplicationInfo> appInfoProvider, Provider<PackageInfo> packageInfoProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<ClassLoader> classLoaderProvider) {
    this.module = module;
    this.appInfoProvider = appInfoProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.classLoaderProvider = classLoaderProvider;
  }

  @Override
  public UserAgentProvider get() {
    // Providers are called in argument order: app info, package info, telephony manager, then
    // class loader. An exception from any of them propagates, and nothing is built. A null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesUserAgentProvider(appInfoProvider.get(), packageInfoProvider.get(), telephonyManagerProvider.get(), classLoaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; no provider is asked until get().
   */
  public static ApiModule_ProvidesUserAgentProviderFactory create(ApiModule module, Provider<ApplicationInfo> appInfoProvider, Provider<PackageInfo> packageInfoProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<ClassLoader> classLoaderProvider) {
    return new ApiModule_ProvidesUserAgentProviderFactory(module, appInfoProvider, packageInfoProvider, telephonyManagerProvider, classLoaderProvider);
  }
}
