/*
 * Implements AppComponent by building a chain of providers once, at construction, and handing
 * their results to per-class injector helpers when inject is called. The application context comes
 * first and feeds the account manager, package, telephony and class-loader providers. These in
 * turn feed a user-agent provider, then one OkHttpClient, and from that the UserService,
 * PublicService and RxUserService; a LogoutService is built from context and account manager.
 * Providers wrapped in DoubleCheck return one cached object per component, while the rest go back
 * to their factory on every get(). Builder supplies the modules and fills in a default ApiModule.
 */
package app.injection.component;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RxUserService;
import com.miretor.wingdriver.data.client.UserAgentProvider;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.location.LocationUpdatesService;
import com.miretor.wingdriver.ui.delivery.OrderGroupPresenter;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.works.FCMTokenSyncWorker;
import com.miretor.wingdriver.works.OrderSyncWorker;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.account.AccountAuthenticator;
import app.account.AccountAuthenticatorMembersInjector;
import app.account.LogoutService;
import app.driver.core.injection.module.AccountManagerModule_ProvideAccountManagerFactory;
import app.driver.core.injection.module.ApiModule;
import app.driver.core.injection.module.ApiModule_ProvideLogoutServiceFactory;
import app.driver.core.injection.module.ApiModule_ProvideOkHttpClientFactory;
import app.driver.core.injection.module.ApiModule_ProvidePublicServiceFactory;
import app.driver.core.injection.module.ApiModule_ProvideRxUserServiceFactory;
import app.driver.core.injection.module.ApiModule_ProvideUserServiceFactory;
import app.driver.core.injection.module.ApiModule_ProvidesUserAgentProviderFactory;
import app.driver.core.injection.module.ApplicationModule;
import app.driver.core.injection.module.ApplicationModule_ProvideApplicationInfoFactory;
import app.driver.core.injection.module.ApplicationModule_ProvideClassLoaderFactory;
import app.driver.core.injection.module.ApplicationModule_ProvidePackageInfoFactory;
import app.driver.core.injection.module.ApplicationModule_ProvideTelephonyManagerFactory;
import app.driver.core.injection.module.ApplicationModule_ProvidesApplicationContextFactory;
import app.location.LocationUpdatesServiceMembersInjector;
import app.order.dialog.AcceptOrderTask;
import app.order.dialog.AcceptOrderTaskMembersInjector;
import app.order.dialog.ChargeItemsUpdateTaskMembersInjector;
import app.order.dialog.ChargeItemsUpdateTask;
import app.order.dialog.RecipientSignatureDialogMembersInjector;
import app.order.dialog.NewOrderDialog;
import app.order.dialog.NewOrderDialogMembersInjector;
import app.order.dialog.RecipientSignatureDialog;
import app.order.dialog.SenderSignatureFragment;
import app.order.dialog.SenderSignatureFragmentMembersInjector;
import app.order.dialog.UpdateOrderStatusTask;
import app.order.dialog.UpdateOrderStatusTaskMembersInjector;
import app.ui.InjectedFragment;
import app.ui.InjectedFragmentInjector;
import app.ui.logout.LogoutActivity;
import app.ui.logout.LogoutActivityInjector;
import app.ui.main.MainActivityInjector;
import app.ui.main.MainPresenter;
import app.ui.main.MainPresenterInjector;
import app.ui.orderlist.OrderGroupPresenterInjector;
import app.ui.orderlist.OrderItemsPresenter;
import app.ui.orderlist.OrderItemsPresenterInjector;
import app.delivery.listeners.DriverListDialog;
import app.delivery.listeners.DriverListDialogMembersInjector;
import app.driver.profile.WingPhoneTaskMembersInjector;
import app.driver.profile.WingPhoneTask;
import app.signature.SignatureDialogFragment;
import app.signature.SignatureDialogFragment_MembersInjector;
import app.sync.SyncAdapter;
import app.sync.SyncAdapterInjector;
import app.sync2.FcmTokenSyncWorkerMembersInjector;
import app.sync2.OrderSyncWorkerMembersInjector;
import app.sync2.SyncDatabaseWorker2MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent{
  /**
   * All providers are public, non-final and assigned only in initialize, which the constructor
   * calls, so they are null until construction finishes. This one is not wrapped in DoubleCheck,
   * so the component itself does not cache the AccountManager.
   */
  public Provider<AccountManager> provideAccountManagerProvider;

  /**
   * Cached; every provider below that needs a context receives this same provider object.
   */
  public Provider<Context> providesApplicationContextProvider;

  /**
   * Built from the cached context and the uncached account-manager provider.
   */
  public Provider<LogoutService> provideLogoutServiceProvider;

  public Provider<ApplicationInfo> provideApplicationInfoProvider;

  /**
   * Cached, unlike the ApplicationInfo provider above it.
   */
  public Provider<PackageInfo> getPackageInfoProvider;

  public Provider<TelephonyManager> provideTelephonyManagerProvider;

  public Provider<ClassLoader> provideClassLoaderProvider;

  /**
   * Cached, so one UserAgentProvider instance is reused; it is built from the application-info,
   * package-info, telephony and class-loader providers.
   */
  public Provider<UserAgentProvider> providesUserAgentProvider;

  /**
   * Cached, so the three service providers below all sit on one shared client.
   */
  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<UserService> userServiceProvider;

  public Provider<PublicService> publicServiceProvider;

  public Provider<RxUserService> rxUserServiceProvider;

  /**
   * Expects both modules to be non-null; Builder.build ensures this, but a direct call to this
   * public constructor does not check.
   */
  public AppComponentImpl(ApplicationModule applicationModule, ApiModule apiModule) {
    initialize(applicationModule, apiModule);
  }

  /**
   * Entry point for creating the component; the caller must set applicationModule before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the provider objects passed to it at create time. Moving
   * an assignment above a provider it uses would pass null in its place. Calling this again
   * replaces every field with new providers, so objects cached by the old DoubleCheck wrappers are
   * no longer returned.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(ApplicationModule applicationModule, ApiModule apiModule) {
    // The application context is created first; the account manager and the API providers depend on it.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationContextFactory.create(applicationModule));

    // Not cached here; each get() goes back to the factory, which reads the cached context.
    this.provideAccountManagerProvider =
        AccountManagerModule_ProvideAccountManagerFactory.create(
            applicationModule, providesApplicationContextProvider);

    // Cached, so MainActivity and LogoutActivity receive the same LogoutService instance.
    this.provideLogoutServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideLogoutServiceFactory.create(
                apiModule,
                providesApplicationContextProvider,
                provideAccountManagerProvider));

    // Not cached: each get() calls the factory again.
    this.provideApplicationInfoProvider =
        ApplicationModule_ProvideApplicationInfoFactory.create(
            applicationModule, providesApplicationContextProvider);

    // Wrapped in DoubleCheck, so the first PackageInfo returned is kept for the component's life.
    this.getPackageInfoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePackageInfoFactory.create(
                applicationModule, providesApplicationContextProvider));

    // Not cached, same as the application-info provider.
    this.provideTelephonyManagerProvider =
        ApplicationModule_ProvideTelephonyManagerFactory.create(
            applicationModule, providesApplicationContextProvider);

    // Not cached either; only the user-agent provider consumes it.
    this.provideClassLoaderProvider =
        ApplicationModule_ProvideClassLoaderFactory.create(
            applicationModule, providesApplicationContextProvider);

    // The four inputs are passed as providers, not values.
    this.providesUserAgentProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesUserAgentProviderFactory.create(
                apiModule,
                provideApplicationInfoProvider,
                getPackageInfoProvider,
                provideTelephonyManagerProvider,
                provideClassLoaderProvider));

    // Gets the context, the user-agent provider and the account-manager provider.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(
                apiModule,
                providesApplicationContextProvider,
                providesUserAgentProvider,
                provideAccountManagerProvider));

    // UserService, PublicService and RxUserService are each cached separately but wrap the same
    // cached client, so they share its configuration.
    this.userServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideUserServiceFactory.create(apiModule, okHttpClientProvider));

    this.publicServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePublicServiceFactory.create(apiModule, okHttpClientProvider));

    this.rxUserServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRxUserServiceFactory.create(apiModule, okHttpClientProvider));
  }

  /**
   * Each inject override only forwards to the matching injectX method.
   */
  @Override
  public void inject(InjectedFragment instance) {
    // Sets just the three services listed in injectInjectedFragment, even when the argument is a
    // subclass with more injected fields.
    injectInjectedFragment(instance);
  }

  @Override
  public void inject(SenderSignatureFragment instance) {
    injectSenderSignatureFragment(instance);
  }

  @Override
  public void inject(DriverListDialog instance) {
    injectDriverListDialog(instance);
  }

  @Override
  public void inject(App instance) {}

  @Override
  public void inject(NewOrderDialog instance) {
    injectNewOrderDialog(instance);
  }

  @Override
  public void inject(MainPresenter instance) {
    injectMainPresenter(instance);
  }

  @Override
  public void inject(RecipientSignatureDialog instance) {
    injectRecipientSignatureDialog(instance);
  }

  @Override
  public void inject(LocationUpdatesService instance) {
    injectLocationUpdatesService(instance);
  }

  @Override
  public void inject(ChargeItemsUpdateTask instance) {
    injectChargeItemsUpdateTask(instance);
  }

  @Override
  public void inject(MainActivity instance) {
    injectMainActivity(instance);
  }

  @Override
  public void inject(OrderSyncWorker instance) {
    injectOrderSyncWorker(instance);
  }

  @Override
  public void inject(FCMTokenSyncWorker instance) {
    injectFCMTokenSyncWorker(instance);
  }

  @Override
  public void inject(OrderItemsPresenter instance) {
    injectOrderItemsPresenter(instance);
  }

  @Override
  public void inject(UpdateOrderStatusTask instance) {
    injectUpdateOrderStatusTask(instance);
  }

  @Override
  public void inject(SyncAdapter instance) {
    injectSyncAdapter(instance);
  }

  @Override
  public void inject(OrderGroupPresenter instance) {
    injectOrderGroupPresenter(instance);
  }

  @Override
  public void inject(SignatureDialogFragment instance) {
    injectSignatureDialogFragment(instance);
  }

  @Override
  public void inject(WingPhoneTask instance) {
    injectWingPhoneTask(instance);
  }

  @Override
  public void inject(LogoutActivity instance) {
    injectLogoutActivity(instance);
  }

  @Override
  public void inject(SyncDatabaseWorker2 syncDatabaseWorker2) {
    injectSyncDatabaseWorker(syncDatabaseWorker2);
  }

  @Override
  public void inject(AcceptOrderTask normalOrdersTask) {
    injectAcceptOrderTask(normalOrdersTask);
  }

  @Override
  public void inject(AccountAuthenticator instance) {
    injectAccountAuthenticator(instance);
  }

  /**
   * All three providers are cached, so every InjectedFragment gets the same service instances. The
   * argument itself is returned after its fields are set.
   */
  public final InjectedFragment injectInjectedFragment(InjectedFragment instance) {
    InjectedFragmentInjector.injectPublicService(instance, publicServiceProvider.get());
    InjectedFragmentInjector.injectUserService(instance, userServiceProvider.get());
    InjectedFragmentInjector.injectRxUserService(instance, rxUserServiceProvider.get());
    return instance;
  }

  /**
   * Sets the user service first, then the public service; neither get() depends on the other.
   */
  public final SenderSignatureFragment injectSenderSignatureFragment(SenderSignatureFragment instance) {
    SenderSignatureFragmentMembersInjector.injectUserService(instance, userServiceProvider.get());
    SenderSignatureFragmentMembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  /**
   * One cached UserService, shared with every other object this component injects.
   */
  public final NewOrderDialog injectNewOrderDialog(NewOrderDialog instance) {
    NewOrderDialogMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public final DriverListDialog injectDriverListDialog(DriverListDialog instance) {
    DriverListDialogMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Uses a setter-style helper rather than an inject-named one; the value still comes from the
   * cached UserService provider.
   */
  public final MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenterInjector.setUserService(instance, userServiceProvider.get());
    return instance;
  }

  public final RecipientSignatureDialog injectRecipientSignatureDialog(RecipientSignatureDialog instance) {
    RecipientSignatureDialogMembersInjector.injectUserService(instance, userServiceProvider.get());
    RecipientSignatureDialogMembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  /**
   * Only the PublicService is set; the service gets no UserService from here.
   */
  public final LocationUpdatesService injectLocationUpdatesService(LocationUpdatesService instance) {
    LocationUpdatesServiceMembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  /**
   * Both values come from cached providers, so a recreated MainActivity that is injected again
   * gets the same objects as before.
   */
  public final MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.setLogoutService(instance, provideLogoutServiceProvider.get());
    MainActivityInjector.setUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Same pair of services as SyncAdapter and SyncDatabaseWorker2 receive.
   */
  public final OrderSyncWorker injectOrderSyncWorker(OrderSyncWorker instance) {
    OrderSyncWorkerMembersInjector.injectUserService(instance, userServiceProvider.get());
    OrderSyncWorkerMembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  /**
   * Only the UserService is supplied to this worker.
   */
  public final FCMTokenSyncWorker injectFCMTokenSyncWorker(FCMTokenSyncWorker instance) {
    FcmTokenSyncWorkerMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public final ChargeItemsUpdateTask injectChargeItemsUpdateTask(ChargeItemsUpdateTask instance) {
    ChargeItemsUpdateTaskMembersInjector.setUserService(instance, userServiceProvider.get());
    return instance;
  }

  public final OrderItemsPresenter injectOrderItemsPresenter(OrderItemsPresenter instance) {
    OrderItemsPresenterInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public final UpdateOrderStatusTask injectUpdateOrderStatusTask(UpdateOrderStatusTask instance) {
    UpdateOrderStatusTaskMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Sets UserService then PublicService, the same instances handed to the workers.
   */
  public final SyncAdapter injectSyncAdapter(SyncAdapter instance) {
    SyncAdapterInjector.injectUserService(instance, userServiceProvider.get());
    SyncAdapterInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  public final OrderGroupPresenter injectOrderGroupPresenter(OrderGroupPresenter instance) {
    OrderGroupPresenterInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * The only injection here that sets a PublicService without a UserService, apart from
   * LocationUpdatesService.
   */
  public final SignatureDialogFragment injectSignatureDialogFragment(SignatureDialogFragment instance) {
    SignatureDialogFragment_MembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  public final WingPhoneTask injectWingPhoneTask(WingPhoneTask instance) {
    WingPhoneTaskMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Sets all three of LogoutService, UserService and PublicService, the widest set any target
   * receives from this component.
   */
  public final LogoutActivity injectLogoutActivity(LogoutActivity instance) {
    LogoutActivityInjector.setLogoutService(instance, provideLogoutServiceProvider.get());
    LogoutActivityInjector.setUserService(instance, userServiceProvider.get());
    LogoutActivityInjector.setPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  /**
   * Reached through inject(SyncDatabaseWorker2); sets the same two services as OrderSyncWorker.
   */
  public final SyncDatabaseWorker2 injectSyncDatabaseWorker(SyncDatabaseWorker2 instance) {
    SyncDatabaseWorker2MembersInjector.injectUserService(instance, userServiceProvider.get());
    SyncDatabaseWorker2MembersInjector.injectPublicService(instance, publicServiceProvider.get());
    return instance;
  }

  public final AcceptOrderTask injectAcceptOrderTask(AcceptOrderTask instance) {
    AcceptOrderTaskMembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Gets the same cached UserService as the UI classes.
   */
  public final AccountAuthenticator injectAccountAuthenticator(AccountAuthenticator instance) {
    AccountAuthenticatorMembersInjector.setUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Collects the two modules: applicationModule is required, apiModule is optional.
   */
  public static final class Builder {
    public ApplicationModule applicationModule;

    public ApiModule apiModule;

    public Builder() {
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException if applicationModule was never set.
     * A default ApiModule created here is stored on the builder, so a later build() reuses it.
     * Each build() still returns a new component with its own cached objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new AppComponentImpl(applicationModule, apiModule);
    }

    /**
     * checkNotNull throws a NullPointerException on null, so null cannot clear an earlier module;
     * calling again replaces it.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Same rule as apiModule: null is rejected, and a second call replaces the first module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
