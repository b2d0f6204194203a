package app.injection.component;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.location.LocationUpdatesService;
import com.miretor.wingdriver.ui.delivery.OrderGroupPresenter;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.works.FCMTokenSyncWorker;
import com.miretor.wingdriver.works.OrderSyncWorker;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;

import dagger.Component;

import app.account.AccountAuthenticator;
import app.driver.core.injection.module.ApiModule;
import app.driver.core.injection.module.ApplicationModule;
import app.order.dialog.AcceptOrderTask;
import app.order.dialog.ChargeItemsUpdateTask;
import app.order.dialog.NewOrderDialog;
import app.order.dialog.RecipientSignatureDialog;
import app.order.dialog.SenderSignatureFragment;
import app.order.dialog.UpdateOrderStatusTask;
import app.ui.InjectedFragment;
import app.ui.logout.LogoutActivity;
import app.ui.main.MainPresenter;
import app.ui.orderlist.OrderItemsPresenter;
import app.delivery.listeners.DriverListDialog;
import app.driver.profile.WingPhoneTask;
import app.signature.SignatureDialogFragment;
import app.sync.SyncAdapter;

import javax.inject.Singleton;

/**
 * Singleton scope ties every DoubleCheck-wrapped binding to one component instance. Objects are
 * shared only among targets injected through the same component, and a second component built by
 * the builder gets its own set.
 */
@Singleton
@Component(modules = { ApplicationModule.class, ApiModule.class })
public interface AppComponent {

    // Dagger matches members-injection methods by parameter type, not by name, so each method
    // fills the @Inject members of the class it receives. Renaming a method changes nothing about
    // injection. Changing the parameter type changes which members are filled.
    void injectDeliveryDetails(InjectedFragment instance);

    void injectStatusWorker(SenderSignatureFragment instance);

    void injectLogoutHandler(DriverListDialog instance);

    void injectApp(App instance);

    void injectAccountFragment(NewOrderDialog instance);

    void injectHistoryFragment(MainPresenter instance);

    void injectNotificationFragment(RecipientSignatureDialog instance);

    void injectLocationService(LocationUpdatesService instance);

    void injectProfileFragment(ChargeItemsUpdateTask instance);

    void injectMainActivity(MainActivity instance);

    void injectOrderSyncWorker(OrderSyncWorker instance);

    void injectFcmTokenSyncWorker(FCMTokenSyncWorker instance);

    void injectPaymentFragment(OrderItemsPresenter instance);

    void injectRouteFragment(UpdateOrderStatusTask instance);

    void injectOrderDetailsView(SyncAdapter instance);

    void injectOrderGroupPresenter(OrderGroupPresenter instance);

    void injectUserProfileView(SignatureDialogFragment instance);

    void injectLoginFragment(WingPhoneTask instance);

    void injectLocationSettings(LogoutActivity instance);

    void injectSyncDatabaseWorker(SyncDatabaseWorker2 syncDatabaseWorker2);

    void injectDeliveryMapView(AccountAuthenticator authenticatorService);

    void injectFilterData(AcceptOrderTask normalOrdersTask);

    // The inject(x) form that callers use, one per target type, each handing on to the method above.
    default void inject(InjectedFragment instance) { injectDeliveryDetails(instance); }
    default void inject(SenderSignatureFragment instance) { injectStatusWorker(instance); }
    default void inject(DriverListDialog instance) { injectLogoutHandler(instance); }
    default void inject(App instance) { injectApp(instance); }
    default void inject(NewOrderDialog instance) { injectAccountFragment(instance); }
    default void inject(MainPresenter instance) { injectHistoryFragment(instance); }
    default void inject(RecipientSignatureDialog instance) { injectNotificationFragment(instance); }
    default void inject(LocationUpdatesService instance) { injectLocationService(instance); }
    default void inject(ChargeItemsUpdateTask instance) { injectProfileFragment(instance); }
    default void inject(MainActivity instance) { injectMainActivity(instance); }
    default void inject(OrderSyncWorker instance) { injectOrderSyncWorker(instance); }
    default void inject(FCMTokenSyncWorker instance) { injectFcmTokenSyncWorker(instance); }
    default void inject(OrderItemsPresenter instance) { injectPaymentFragment(instance); }
    default void inject(UpdateOrderStatusTask instance) { injectRouteFragment(instance); }
    default void inject(SyncAdapter instance) { injectOrderDetailsView(instance); }
    default void inject(OrderGroupPresenter instance) { injectOrderGroupPresenter(instance); }
    default void inject(SignatureDialogFragment instance) { injectUserProfileView(instance); }
    default void inject(WingPhoneTask instance) { injectLoginFragment(instance); }
    default void inject(LogoutActivity instance) { injectLocationSettings(instance); }
    default void inject(SyncDatabaseWorker2 instance) { injectSyncDatabaseWorker(instance); }
    default void inject(AccountAuthenticator instance) { injectDeliveryMapView(instance); }
    default void inject(AcceptOrderTask instance) { injectFilterData(instance); }
}
