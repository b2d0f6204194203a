/*
 * Declares the singleton-scoped graph built from ApplicationModule and ApiModule. It has no
 * methods that return objects, only members-injection overloads. The caller creates the activity,
 * dialog, fragment, presenter, task, worker or service itself, then calls inject on it to have its
 * injected fields set. Java picks the overload from the argument's static type, so an object
 * passed under a supertype only gets that supertype's members.
 */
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
 * Ties the component to the singleton scope, so a binding the component caches is shared only
 * among objects injected through the same component instance.
 */
@Singleton
@Component(modules = { ApplicationModule.class, ApiModule.class })
public interface AppComponent {

    // Each method fills the @Inject members of the class it receives.
    void inject(InjectedFragment instance);

    void inject(SenderSignatureFragment instance);

    void inject(DriverListDialog instance);

    void inject(App instance);

    void inject(NewOrderDialog instance);

    void inject(MainPresenter instance);

    void inject(RecipientSignatureDialog instance);

    void inject(LocationUpdatesService instance);

    void inject(ChargeItemsUpdateTask instance);

    void inject(MainActivity instance);

    void inject(OrderSyncWorker instance);

    void inject(FCMTokenSyncWorker instance);

    void inject(OrderItemsPresenter instance);

    void inject(UpdateOrderStatusTask instance);

    void inject(SyncAdapter instance);

    void inject(OrderGroupPresenter instance);

    void inject(SignatureDialogFragment instance);

    void inject(WingPhoneTask instance);

    void inject(LogoutActivity instance);

    void inject(SyncDatabaseWorker2 instance);

    void inject(AccountAuthenticator instance);

    void inject(AcceptOrderTask instance);
}
