/*
 * Hosts the driver's main screen: a single container whose fragment is swapped by the drawer menu
 * handlers, and each handler records the choice in navType. Order pushes reach
 * showOrderPushNotification either as a broadcast while the screen is resumed or as launch intent
 * extras. Database sync progress, connectivity changes and transfer results drive snackbars and a
 * banner. Scanner and sub-screen results come back through onActivityResult and are routed to the
 * presenter or to the visible fragment. Duty status in AppPrefs decides the start screen and
 * whether new-order dialogs appear, and an unauthorized response ends in logout and a return home.
 */
package com.miretor.wingdriver.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.NetworkStateReceiver;
import com.miretor.wingdriver.data.DutyStatuses;
import com.miretor.wingdriver.data.NetworkStateChanged;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.TransferEvent;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.CodabarScannerActivity;
import com.miretor.wingdriver.ui.QRCodeScannerActivity;
import com.miretor.wingdriver.ui.base.BaseActivity;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.miretor.wingdriver.ui.order.returnorder.OrderReturnFragment;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.miretor.wingdriver.ui.roster.RosterFragment;
import com.miretor.wingdriver.ui.roster.RosterNewFragment;
import com.miretor.wingdriver.ui.settings.SettingsNewFragment;
import com.miretor.wingdriver.ui.transfer.TransferOrdersActivity;
import com.miretor.wingdriver.ui.transfer.TransferOrdersPagerFragment;
import com.miretor.wingdriver.ui.user_profile.EditProfileActivity;
import com.miretor.wingdriver.ui.user_profile.UserProfileFragment;
import com.miretor.wingdriver.utility.AppBarStateChangeListener;
import com.miretor.wingdriver.utility.SlackBottomSheetDialog;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sld.driver.R;

import app.account.LogoutTask;
import app.account.LogoutService;
import app.ui.datefilter.BottomDashboardEvent;
import app.driver.profile.DutyStatusTask;
import app.ui.main.MainPresenter;
import app.ui.main.MainView;
import app.order.dialog.NewOrderDialog;
import app.order.dialog.OrderListFragment;
import app.ui.orderlist.OrderGroupListFragment;
import app.util.AppIntents;
import app.util.AppPrefs;
import app.util.BarcodeScanResult;
import app.util.DeviceUtils;
import app.util.FragmentUtil;
import app.util.MessageUtils;
import app.util.ViewUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Menu handlers reuse the shown fragment when it already has the right type and only switch the
 * presenter's tab; otherwise they replace the container's fragment.
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {

    /**
     * Id of the current menu section, kept across recreation by the state-saving annotation: 0
     * orders, 1 new orders, 2 completed, 5 profile, 6 settings, 7 transfers, 8 roster, 9 order
     * return.
     */
    @com.evernote.android.state.State
    public int navType = 0;
    /**
     * Current order filter or sort code, also kept across recreation: 0 all, 2 delivery, 3 pickup,
     * 4 attempted, 5 unattempted, 6 search, 7 by location, 8 by date, 9 new-order search.
     */
    @com.evernote.android.state.State
    public int orderFilterType = 0;
    /**
     * Registered for connectivity broadcasts in onCreate, unregistered and set to null in
     * onDestroy.
     */
    public NetworkStateReceiver networkStateReceiver;
    /**
     * Used by onDismiss to clear the local session after the logout request, whether or not that
     * request succeeds.
     */
    @Inject
    public LogoutService authManager;
    /**
     * Passed to the duty status and logout tasks for their server calls.
     */
    @Inject
    public UserService userService;
    /**
     * Hides the transfer result banner when tapped.
     */
    @BindView(R.id.dismissButton)
    public TextView dismissButton;
    /**
     * Banner shown by the transfer event handler and hidden again by dismissButton.
     */
    @BindView(R.id.transferLayout)
    public LinearLayout transferLayout;
    /**
     * Holds the transfer result text, whether the transfer succeeded or failed.
     */
    @BindView(R.id.transferOrders)
    public TextView transferSuccess;
    /**
     * Created on the first loss of connectivity and then reused; it is dismissed but not cleared
     * when the connection returns.
     */
    public Snackbar snackbar;
    /**
     * Kept so that a second new-order push is ignored while this dialog is still showing.
     */
    public NewOrderDialog newOrderDialog;

    /**
     * Static entry point used by the push receiver; it only forwards to showOrderPushNotification
     * on the given activity.
     */
    public static void onOrderPush(final MainActivity activity,
                                   final OrderStatus orderStatus,
                                   final String orderCode,
                                   final Long orderId,
                                   final String message) {
        activity.showOrderPushNotification(orderStatus, orderCode, orderId, message);
    }

    /**
     * Checked by the sync receiver; a null layout makes it ignore the broadcast.
     */
    public static CoordinatorLayout getSyncCoordinatorLayout(final MainActivity activity) {
        return activity.coordinatorLayout;
    }

    /**
     * Returns the same layout as getSyncCoordinatorLayout; the sync progress snackbar is anchored
     * to it.
     */
    public static CoordinatorLayout getSnackbarCoordinatorLayout(final MainActivity activity) {
        return activity.coordinatorLayout;
    }

    /**
     * Registered in onResume and unregistered in onPause, so order pushes arrive here only while
     * the screen is in the foreground; otherwise they must come in as intent extras.
     */
    public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // OrderStatus.get maps the push type text to a status, which decides the kind of
            // dialog shown.
            final OrderStatus orderStatus = OrderStatus.get(intent.getExtras().getString("push_type"));
            final String orderCode = intent.getExtras().getString("orderCode");
            // Bundle.getLong returns 0 when the key is absent, so a push without an id yields
            // order id 0.
            final Long orderId = intent.getExtras().getLong("order_id");
            final String message = intent.getStringExtra("push_message");
            onOrderPush(MainActivity.this, orderStatus, orderCode, orderId, message);
        }
    };

    /**
     * Shows a persistent snackbar while the database sync runs and removes it when any status
     * other than "start" arrives.
     */
    public final BroadcastReceiver mSyncHandleMessageReceiver = new BroadcastReceiver() {

        // Lives only from the first "start" to the next non-start status, so repeated "start"
        // broadcasts reuse one snackbar instead of stacking several.
        public Snackbar progressSnackbar;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are read right after this check, so a broadcast without extras is dropped
            // here.
            if (getSyncCoordinatorLayout(MainActivity.this) == null || intent.getExtras() == null) {
                return;
            }

            final String status = intent.getExtras().getString("status");
            if ("start".equals(status)) {
                // Start syncing
                if (progressSnackbar == null) {
                    progressSnackbar = Snackbar.make(getSnackbarCoordinatorLayout(MainActivity.this), R.string.sync, Snackbar.LENGTH_INDEFINITE);
                    // The progress view is added next to the snackbar's text view, inside the same
                    // parent, so it appears beside the sync label.
                    final ViewGroup parent = (ViewGroup) progressSnackbar.getView().findViewById(R.id.snackbar_text).getParent();
                    parent.addView(getLayoutInflater().inflate(R.layout.light_progress_view, parent, false));
                }
                progressSnackbar.show();
            } else if (progressSnackbar != null) {
                progressSnackbar.dismiss();
                // Cleared so the next "start" builds a fresh snackbar with its own progress view.
                progressSnackbar = null;
            }
        }
    };

    /**
     * Picks the start section from the stored duty status: anyone not off duty opens the orders
     * list, and an off-duty driver opens the roster check-in screen. The saved bundle is not read.
     */
    public final void restoreDutyState(Bundle savedInstanceState) {
        final DutyStatuses dutyStatus = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (!DutyStatuses.OFF_DUTY.equals(dutyStatus)) {
            selectOrdersMenu();
        } else {
            selectCheckInMenu();
        }
    }

    /**
     * Filter and keyword reach the presenter only when the visible fragment is an
     * OrderGroupFragment; with any other fragment the call has no effect.
     */
    public void applyOrderFilter(int filter, String keyword) {
        final Fragment fragment = AppIntents.findVisibleFragment(getSupportFragmentManager());
        if (fragment instanceof OrderGroupFragment) {
            ((OrderGroupFragment) fragment).getPresenter().setFilter(filter, keyword);
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * A new-order dialog appears only when the stored duty status is exactly ON_DUTY and no such
     * dialog is already showing. The fragment tag includes the id, for example "new_order_42" for
     * order 42.
     */
    public final void showNewOrderDialog(Long orderId) {
        final DutyStatuses dutyStatus = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (!DutyStatuses.ON_DUTY.equals(dutyStatus)) return;
        if (newOrderDialog != null && newOrderDialog.isShowing()) return;

        final Bundle args = new Bundle();
        args.putLong("order_id", orderId);
        newOrderDialog = new NewOrderDialog();
        // Marked as showing before showNow so the isShowing guard already blocks another push
        // arriving at the same time.
        newOrderDialog.setShowing(true);
        newOrderDialog.setArguments(args);
        newOrderDialog.showNow(getSupportFragmentManager(), "new_order_" + orderId);
    }

    public final void showMessageDialog(String message) {
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.content(message);
        dialogBuilder.positiveText(android.R.string.ok);
        dialogBuilder.onPositive((dialog, which) -> dialog.dismiss());
        dialogBuilder.positiveColor(Color.parseColor("#2e3359"));
        dialogBuilder.build().show();
    }

    /**
     * Sends the duty status change through DutyStatusTask. On a true response it stores the new
     * status and then logs out through onDismiss. On a false response or an error it only shows a
     * message, so no logout follows.
     */
    public final void changeDutyStatus(String status) {
        new DutyStatusTask(this, userService, status) {
            @Override
            public void onSuccess(Boolean response) throws Exception {
                super.onSuccess(response);
                if (response) {
                    AppPrefs.setStatusDuty(status);
                    MainActivity.this.onDismiss();
                } else
                    MessageUtils.showMessageRes(MainActivity.this, R.string.error);
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A request error shows the server's own message, an IOException shows the
                // no-connection text, and anything else shows the generic error.
                if (e instanceof RequestException) {
                    RequestException requestException = (RequestException) e;
                    MessageUtils.showMessage(MainActivity.this, requestException.getMessage());
                } else if (e instanceof IOException)
                    MessageUtils.showMessageRes(MainActivity.this, R.string.no_internet_con);
                else MessageUtils.showMessageRes(MainActivity.this, R.string.error);
            }
        }.runUpdate();
    }

    /**
     * After the base handling, message id 1 is forwarded to the order group fragment when it is
     * found by its tag.
     */
    @Override
    public void showErrorMessage(int messageId) {
        super.showErrorMessage(messageId);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (messageId == 0) {
            final OrderListFragment orderListFragment =
                    (OrderListFragment) FragmentUtil.findFragmentByTag(fragmentManager, "NewCompletedOrderListFragment");
        } else if (messageId == 1) {
            final OrderGroupFragment orderGroupFragment =
                    (OrderGroupFragment) FragmentUtil.findFragmentByTag(fragmentManager, OrderGroupFragment.TAG);
            if (orderGroupFragment != null) {
                orderGroupFragment.showErrorMessage(messageId);
            }
        }
    }

    /**
     * Result of a warehouse check-in: an item without an id or a name counts as a failure, and
     * otherwise the item name goes into the success alert.
     */
    @Override
    public void showSelectItem(SelectItem item) {
        if (item == null || item.getId() == null || item.getName() == null) {
            showError(R.string.error, R.string.check_to_alquoz_problem);
        } else {
            showAlert(getString(R.string.app_name), getString(R.string.check_to_alquoz_success, item.getName()));
        }
    }

    /**
     * Opens the order details screen, or shows a not-found error when the presenter found no
     * order.
     */
    @Override
    public void showOrder(final OrderItem order) {
        if (order == null) {
            showError(R.string.error, R.string.order_not_found);
            return;
        }
        OrderDetailsActivity.launch(this, order);
    }

    /**
     * Replaces whatever the container holds and tags the new fragment so it can be found later by
     * tag; commit runs asynchronously, so the swap is not yet visible when this returns.
     */
    @Override
    public void showFragment(Fragment fragment, String tag) {
        super.showFragment(fragment, tag);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, tag);
        ft.commit();
    }

    /**
     * Completed orders use the tag "NewCompletedOrderListFragment", the same tag showErrorMessage
     * looks up for message id 0.
     */
    @Override
    public void selectCompletedMenu() {
        super.selectCompletedMenu();
        setTitle(R.string.nav_completed);
        navType = 2;

        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderListFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(OrderListFragment.newInstance(), "NewCompletedOrderListFragment");
        }
    }

    /**
     * Used by onCreate, restoreDutyState and result code 1001; the new fragment is created with
     * argument 0 under the tag "delivery_order_group".
     */
    @Override
    public void selectOrdersMenu() {
        super.selectOrdersMenu();
        setTitle(R.string.orders);
        navType = 0;

        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderGroupFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(OrderGroupFragment.newInstance(0), "delivery_order_group");
        }
    }

    /**
     * On an unauthorized response a driver who is not off duty is first switched to off duty, and
     * only a successful switch goes on to log out; an off-duty driver is logged out at once.
     */
    @Override
    public void onUnauthorized() {
        super.onUnauthorized();
        final DutyStatuses dutyStatus = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (!DutyStatuses.OFF_DUTY.equals(dutyStatus)) {
            changeDutyStatus(DutyStatuses.OFF_DUTY.getValue());
        } else onDismiss();
    }

    /**
     * New orders use argument 1 and the tag "new_order_group", kept apart from the delivery group
     * fragment.
     */
    @Override
    public void selectNewOrdersMenu() {
        super.selectNewOrdersMenu();
        setTitle(R.string.new_orders);
        navType = 1;

        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderGroupListFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(OrderGroupListFragment.newInstance2(1), "new_order_group");
        }
    }

    /**
     * The title here is a fixed English string, not a string resource.
     */
    @Override
    public void selectOrderReturnMenu() {
        super.selectOrderReturnMenu();
        setTitle("Order Return");
        navType = 9;
        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderReturnFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(OrderReturnFragment.newInstance(), OrderReturnFragment.TAG);
        }
    }

    /**
     * Roster check-in uses RosterNewFragment, stored under the tag "RosterFragment".
     */
    @Override
    public void selectCheckInMenu() {
        super.selectCheckInMenu();
        setTitle(R.string.roster_title);
        navType = 8;
        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof RosterNewFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(RosterNewFragment.newInstance(), "RosterFragment");
        }
    }

    /**
     * The default menu entry does not change fragments; it opens a support email.
     */
    @Override
    public void selectDefaultMenu() {
        super.selectDefaultMenu();
        AppIntents.sendSupportEmail(this);
    }

    @Override
    public void selectSettingsMenu() {
        super.selectSettingsMenu();
        setTitle(R.string.settings);
        navType = 6;
        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof SettingsNewFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(SettingsNewFragment.newInstance(), SettingsNewFragment.TAG);
        }
    }

    @Override
    public void selectTransferOrdersMenu() {
        super.selectTransferOrdersMenu();
        setTitle(getString(R.string.transfer_order));
        navType = 7;
        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof TransferOrdersPagerFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(TransferOrdersPagerFragment.newInstance(), TransferOrdersPagerFragment.TAG);
        }
    }

    @Override
    public void selectProfileMenu() {
        super.selectProfileMenu();
        setTitle(R.string.my_profile);
        navType = 5;

        if (AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof UserProfileFragment) {
            getPresenter().selectTab(getSupportFragmentManager(), navType);
        } else {
            showFragment(UserProfileFragment.create(), UserProfileFragment.TAG);
        }
    }

    /**
     * Logs out: the server logout runs with a progress indicator, then the local session is
     * cleared silently in both the success and the error path, and only after that callback do the
     * base handling and goToHome run.
     */
    @Override
    public void onDismiss() {
        new LogoutTask(this, userService) {
            @Override
            public void onSuccess(Boolean resultCode) {
                authManager.logoutSilent(() -> {
                    super.onSuccess(resultCode);
                    goToHome();
                });
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                authManager.logoutSilent(() -> {
                    super.onException(e);
                    goToHome();
                });
            }
        }.executeWithProgress();
    }

    /**
     * Search for the orders list. With auto-dismiss off, an empty field keeps the dialog open and
     * turns the hint red; otherwise the text is searched, the keyboard hidden and the dialog
     * closed.
     */
    public final void showSearchDialog() {
        final View view = getLayoutInflater().inflate(R.layout.search_dialog_view, null);
        final MaterialEditText editText = (MaterialEditText) view.findViewById(R.id.etFilter);

        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.customView(view, false);
        dialogBuilder.title(R.string.search_text);
        dialogBuilder.positiveText(R.string.ok);
        dialogBuilder.negativeText(R.string.cancel);
        dialogBuilder.autoDismiss(false);
        dialogBuilder.onPositive((dialog, which) -> {
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setHintTextColor(getResources().getColor(R.color.red_primary));
                return;
            }
            filterOrders(editText.getText().toString());
            DeviceUtils.hideKeyboard(view);
            dialog.dismiss();
        });
        dialogBuilder.onNegative((dialog, which) -> dialog.dismiss());
        dialogBuilder.positiveColor(Color.parseColor("#2e3359"));
        dialogBuilder.negativeColor(Color.parseColor("#2e3359"));
        dialogBuilder.build().show();
    }

    /**
     * Same dialog as showSearchDialog, but a confirmed keyword goes to filterNewOrders, so it
     * applies filter 9 instead of 6.
     */
    public final void showNewSearchDialog() {
        final View view = getLayoutInflater().inflate(R.layout.search_dialog_view, null);
        final MaterialEditText editText = (MaterialEditText) view.findViewById(R.id.etFilter);

        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.customView(view, false);
        dialogBuilder.title(R.string.search_text);
        dialogBuilder.positiveText(R.string.ok);
        dialogBuilder.negativeText(R.string.cancel);
        dialogBuilder.autoDismiss(false);
        dialogBuilder.onPositive((dialog, which) -> {
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setHintTextColor(getResources().getColor(R.color.red_primary));
                return;
            }
            filterNewOrders(editText.getText().toString());
            DeviceUtils.hideKeyboard(view);
            dialog.dismiss();
        });
        dialogBuilder.onNegative((dialog, which) -> dialog.dismiss());
        dialogBuilder.positiveColor(Color.parseColor("#2e3359"));
        dialogBuilder.negativeColor(Color.parseColor("#2e3359"));
        dialogBuilder.build().show();
    }

    /**
     * Checks the new-order search locally first, and the filter is applied only when it finds at
     * least one order; an empty result leaves orderFilterType unchanged and shows the keyword in
     * an error message.
     */
    public final void filterNewOrders(String keyword) {
        final List<OrderItem> orderItems = AbstractOrderItem.getSearchNewOrders(keyword);
        if (orderItems != null && orderItems.size() > 0) {
            orderFilterType = 9;
            applyOrderFilter(9, keyword);
        } else
            MessageUtils.showMessage(this, String.format(getString(R.string.search_error_text), keyword));
    }

    /**
     * Routes results by request code: 2 QR warehouse check-in, 1 barcode check-in, 5 profile edit,
     * 123 return to orders, the transfer screen's code, and 1001 back to orders. The first
     * matching branch wins.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2) {
            final BarcodeScanResult result = QRCodeScannerActivity.parseScanResult(requestCode, resultCode, intent);
            // The presenter is called even when the scan gives no result, with null, so a
            // cancelled scan still reaches it.
            getPresenter().checkInWarehouse(result != null ? result.getValue() : null);

            Fragment fragment = AppIntents.findVisibleFragment(getSupportFragmentManager());
            // Both roster fragment versions also receive the raw scan result.
            if (fragment instanceof RosterFragment || fragment instanceof RosterNewFragment)
                fragment.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 1) {
            // A barcode scan with no result intent still reaches the presenter, with a null value.
            if (intent != null) {
                final BarcodeScanResult result = CodabarScannerActivity.parseScanResult(requestCode, resultCode, intent);
                getPresenter().checkInBarcode(result != null ? result.getValue() : null);
            } else {
                getPresenter().checkInBarcode(null);
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            final Fragment fragment = AppIntents.findVisibleFragment(getSupportFragmentManager());
            if (fragment instanceof UserProfileFragment)
                fragment.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            final Fragment fragment = AppIntents.findVisibleFragment(getSupportFragmentManager());
            // If the orders list is visible it handles the result itself; otherwise the orders
            // section is reopened, seeded with the "extra" bundle from the result.
            if (fragment instanceof OrderGroupFragment) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            } else {
                setTitle(R.string.orders);
                navType = 0;
                final Fragment fragment1 = AppIntents.findVisibleFragment(getSupportFragmentManager());
                if (fragment1 instanceof OrderGroupFragment) {
                    getPresenter().selectTab(getSupportFragmentManager(), navType);
                } else {
                    final Bundle extras = intent.getBundleExtra("extra");
                    showFragment(OrderGroupFragment.newInstanceWithExtras(0, extras),
                            "delivery_order_group");
                }
            }
        } else if (requestCode == TransferOrdersActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            // Every attached fragment is checked, not only the visible one. The
            // "from_order_return" extra decides whether the return fragment or the transfer pager
            // fragment gets the result.
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (final Fragment fragment : fragments) {
                if (intent.hasExtra("from_order_return")) {
                    if (fragment instanceof OrderReturnFragment)
                        fragment.onActivityResult(requestCode, resultCode, intent);
                } else {
                    if (fragment instanceof TransferOrdersPagerFragment)
                        fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            selectOrdersMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate so authManager and userService are already set
        // when setup and the rest of this method run.
        injectDependencies();

        super.onCreate(savedInstanceState);

        // The bottom sheet appears only on a fresh start, not on recreation from saved state, so
        // it is not shown a second time after a configuration change.
        if (savedInstanceState == null && getIntent() != null && getIntent().getBooleanExtra(SlackBottomSheetDialog.TAG, false)) {
            new SlackBottomSheetDialog().show(getSupportFragmentManager(), SlackBottomSheetDialog.TAG);
        }

        // Needed for the two subscriber methods below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        selectOrdersMenuChecked(false);
        setAppBarElevation(navType == 0);
        setHomeIcon(R.drawable.ic_menu_icon);
        setOverflowIcon(R.drawable.ic_action_menu_icon);

        restoreDutyState(savedInstanceState);
        // Handles order extras on the launch intent the same way as intents delivered later to a
        // running activity.
        onNewIntent(getIntent());

        final long lastSyncTime = AppPrefs.getLastSyncTime();
        final Integer orderCount = AbstractOrderItem.getOrderCount();

        // Forces a sync when there are no local orders, when no sync time was ever stored (-1), or
        // when the whole number of elapsed 20-minute blocks (1,200,000 ms each) is above 20, which
        // means at least 21 blocks or 7 hours.
        if (orderCount < 1 || lastSyncTime == -1 || (System.currentTimeMillis() - lastSyncTime) / (60 * 20 * 1000) > 20) {
            // The sync is queued 1.5 seconds later on a timer thread rather than in the middle of
            // onCreate.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    SyncDatabaseWorker2.enqueueForcedSync(MainActivity.this);
                }
            }, 1500);
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        networkStateReceiver = new NetworkStateReceiver();
        registerReceiver(networkStateReceiver, filter);
        // Not exported, so only broadcasts sent from inside the app reach the sync receiver.
        registerReceiver(mSyncHandleMessageReceiver,
                new IntentFilter("com.miretor.wingdriver.sync"), RECEIVER_NOT_EXPORTED);

        // Fetches the messaging instance token and hands it to the presenter for device
        // registration; a failed fetch is only logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        timber.log.Timber.w(task.getException(), "getInstanceId failed");
                        return;
                    }

                    String token = task.getResult().getToken();
                    getPresenter().registerDevice(token);
                });
        AppIntents.stopLocationUpdates(this);
        AppIntents.stopLocationCheck(this);
        // Tells subscribers to hide the bottom dashboard when the app bar collapses and to show it
        // in any other state, except while the profile, settings, order return, roster or transfer
        // screen is visible.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state.name().equalsIgnoreCase("COLLAPSED")) {
                    // Collapsed

                    if (!(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof UserProfileFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof SettingsNewFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderReturnFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof RosterNewFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof TransferOrdersPagerFragment))
                        EventBus.getDefault().post(new BottomDashboardEvent(false));
                } else {
                    if (!(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof UserProfileFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof SettingsNewFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof OrderReturnFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof RosterNewFragment) &&
                            !(AppIntents.findVisibleFragment(getSupportFragmentManager()) instanceof TransferOrdersPagerFragment))
                        EventBus.getDefault().post(new BottomDashboardEvent(true));
                }
            }

        });

        // Tapping dismiss hides the banner without changing its text.
        dismissButton.setOnClickListener(view -> ViewUtils.setGone(transferLayout, true));
    }

    /**
     * The visible fragment picks the menu: new-order menu, search menu or profile menu. Settings
     * clears the menu, and any other fragment adds nothing here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final Fragment fragment = AppIntents.findVisibleFragment(getSupportFragmentManager());
        if (fragment instanceof OrderGroupListFragment) {
            getMenuInflater().inflate(R.menu.new_orders_menu, menu);
        } else if (fragment instanceof OrderGroupFragment) {
            getMenuInflater().inflate(R.menu.search_menu, menu);
        } else if (fragment instanceof UserProfileFragment) {
            getMenuInflater().inflate(R.menu.profile_menu, menu);
        } else if (fragment instanceof SettingsNewFragment) {
            menu.clear();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each cleanup step has its own try block, so a failure in one still lets the later receivers
     * be unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mSyncHandleMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkStateReceiver != null) {
            try {
                unregisterReceiver(networkStateReceiver);
                networkStateReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a finished order transfer: a forced sync is queued and the banner shown, with the
     * success text and color when the result is true and the failure text and color otherwise.
     * Nothing is done before views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferEvent event) {
        if (event != null) {
            if (transferLayout == null)
                return;

            SyncDatabaseWorker2.enqueueForcedSync(this);

            ViewUtils.setGone(transferLayout, false);

            Integer id = event.getId();
            Boolean result = event.getResult();
            String fullName = event.getName();

            // The Boolean result is unboxed here.
            if (result) {
                transferSuccess.setText(String.format(getString(R.string.transferred_orders_succes), String.valueOf(id), fullName));
                transferLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.price_color));
            } else {
                transferSuccess.setText(getString(R.string.transfer_order_dont_transferred));
                transferLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.material_red_400));

            }


        }

    }

    /**
     * Stored with setIntent so later getIntent calls return this intent rather than the one the
     * activity was started with.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        handleIntentOrder(intent);
    }

    /**
     * The home button opens the drawer. The search, scan, profile edit and new-search items return
     * true at once, while sync and the filter and sort items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawer != null) {
                drawer.openDrawer(GravityCompat.START);
            }

            return true;
        } else if (item.getItemId() == R.id.search) {
            showSearchDialog();
            return true;
        } else if (item.getItemId() == R.id.action_scan) {
            CodabarScannerActivity.startScanner(this, null);
            return true;
        } else if (item.getItemId() == R.id.action_sync) {
            // A manual sync is queued only with a connection; without one, the no-connection
            // message is shown instead.
            if (DeviceUtils.isNetworkConnected())
                SyncDatabaseWorker2.enqueueForcedSync(this);
            else
                MessageUtils.showMessageRes(this, R.string.no_internet_con);
        } else if (item.getItemId() == R.id.action_all_orders) {
            // Each filter item stores its code before applying it, so onPrepareOptionsMenu can
            // check the item again when the menu is rebuilt.
            orderFilterType = 0;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.action_delivery) {
            orderFilterType = 2;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.action_pickup) {
            orderFilterType = 3;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.action_attempts) {
            orderFilterType = 4;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.action_unattempts) {
            orderFilterType = 5;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.action_edit) {
            EditProfileActivity.start(this);
            return true;
        } else if (item.getItemId() == R.id.sort_by_location) {
            orderFilterType = 7;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.sort_by_date) {
            orderFilterType = 8;
            item.setChecked(true);
            applyOrderFilter(orderFilterType, null);
        } else if (item.getItemId() == R.id.newSearch) {
            showNewSearchDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering before super.onPause stops order pushes from reaching the receiver once the
     * screen leaves the foreground. Unregistering a receiver that was never registered throws, and
     * the catch covers that case.
     */
    @Override
    public void onPause() {
        try {
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            // Haven't registered yet
        }

        super.onPause();
    }

    /**
     * Only codes 0, 2 and 3 have their menu item checked again here, and findItem may return null
     * because not every menu holds these items.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (orderFilterType == 0) {
            MenuItem menuItem = menu.findItem(R.id.action_all_orders);
            if (menuItem != null) menuItem.setChecked(true);
        } else if (orderFilterType == 2) {
            MenuItem menuItem = menu.findItem(R.id.action_delivery);
            if (menuItem != null) menuItem.setChecked(true);
        } else if (orderFilterType == 3) {
            MenuItem menuItem = menu.findItem(R.id.action_pickup);
            if (menuItem != null) menuItem.setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Paired with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        registerReceiver(mHandleMessageReceiver,
                new IntentFilter("com.miretor.wingdriver.NewOrder"), RECEIVER_NOT_EXPORTED);
    }

    /**
     * Same flow as filterNewOrders but over all orders, with filter code 6.
     */
    public final void filterOrders(String text) {
        List<OrderItem> searchItems = AbstractOrderItem.getSearchOrders(text);
        if (searchItems != null && searchItems.size() > 0) {
            orderFilterType = 6;
            applyOrderFilter(6, text);
        } else
            MessageUtils.showMessage(this, String.format(getString(R.string.search_error_text), text));
    }

    /**
     * Launch and new intents are treated as order pushes only when they carry an order id; a
     * missing id inside this branch falls back to -1.
     */
    public final void handleIntentOrder(final Intent intent) {
        if (intent.hasExtra("order_id")) {
            final Long orderId = intent.getLongExtra("order_id", -1);
            final String pushType = intent.getStringExtra("push_type");
            final String pushMessage = intent.getStringExtra("push_message");
            showOrderPushNotification(OrderStatus.get(pushType), intent.getStringExtra("orderCode"), orderId, pushMessage);
        }
    }

    /**
     * Switches the section's tab without replacing the fragment; the app bar has elevation only
     * for section 0.
     */
    @Override
    public void showTab(int pos) {
        navType = pos;
        setAppBarElevation(navType == 0);
        getPresenter().selectTab(getSupportFragmentManager(), pos);
    }

    /**
     * Builds the dialog for a pushed order status: a cancellation message, a new-order dialog for
     * the unassigned, assigned-to-courier and new-order statuses, or a driver-unassigned message
     * that prefers the pushed text when it is not empty. Other statuses show nothing. From API 18
     * on, the order code is wrapped with BidiFormatter so it reads correctly inside right-to-left
     * text.
     */
    public final void showOrderPushNotification(final OrderStatus status, final String orderCode, final Long orderId, final String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BidiFormatter formatter = BidiFormatter.getInstance();
            if (status == OrderStatus.CANCELLED) {
                showMessageDialog(String.format(getString(R.string.message_order_canceled), formatter.unicodeWrap(orderCode)));
            } else if (Arrays.asList(new OrderStatus[]{OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED_TO_COURIER, OrderStatus.NEW_ORDER}).contains(status)) {
                showNewOrderDialog(orderId);
            } else if (status == OrderStatus.DRIVER_UNASSIGNED) {
                showMessageDialog(TextUtils.isEmpty(message) ? String.format(getString(R.string.driver_unassigned), formatter.unicodeWrap(orderCode)) : message);
            }
        } else {
            if (status == OrderStatus.CANCELLED) {
                showMessageDialog(getString(R.string.message_order_canceled, orderCode));
            } else if (Arrays.asList(new OrderStatus[]{OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED_TO_COURIER, OrderStatus.NEW_ORDER}).contains(status)) {
                showNewOrderDialog(orderId);
            } else if (status == OrderStatus.DRIVER_UNASSIGNED) {
                showMessageDialog(TextUtils.isEmpty(message) ? getString(R.string.driver_unassigned, orderCode) : message);
            }
        }
    }

    public void injectDependencies() {
        ((App) getApplication()).getComponent().inject(this);
    }

    /**
     * Shows a persistent no-connection snackbar while offline and dismisses it when the connection
     * returns; nothing happens before the layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChanged event) {
        if (coordinatorLayout == null) {
            return;
        }
        if (event.isInternetConnected()) {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        } else {
            if (snackbar == null) {
                snackbar = Snackbar.make(coordinatorLayout, R.string.no_internet_con, Snackbar.LENGTH_INDEFINITE);
            }

            snackbar.show();
        }

    }

    /**
     * Overrides the base class's login requirement for this screen.
     */
    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * Layout inflated by the base class, which supplies the container, app bar, drawer and views
     * bound above.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_view;
    }

    /**
     * No home button from the base class, since the home item here opens the drawer instead.
     */
    @Override
    public boolean hasHomeButton() {
        return false;
    }
}
