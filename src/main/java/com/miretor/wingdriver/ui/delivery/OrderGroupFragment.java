/*
 * Shows the driver's orders as a grouped list and moves each order through its pickup, delivery
 * and return statuses when the driver acts on it. OrderGroupPresenter owns the item list that
 * OrderGroupAdapter shows. The adapter calls back into this fragment for taps and actions.
 * processOrderStatus picks the next step from the current status, and updateOrderStatus applies
 * it. An online change goes through UpdateOrderStatusTask; an offline change, or one whose call
 * fails with an IOException, is saved locally as an unsynced HistoryItem. Each successful save
 * ends in onOrderStatusUpdated, which posts a RefreshEvent that this fragment also receives to
 * reload the groups. Reasons are picked in ReasonListActivity and come back through
 * onActivityResult, keyed by the pickup or delivery request code.
 */
package com.miretor.wingdriver.ui.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.state.State;
import com.miretor.wingdriver.data.ActivityOrdersStatus;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.CourierType;
import com.miretor.wingdriver.data.DeliveredEnum;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.DutyStatuses;
import com.miretor.wingdriver.data.MarketplaceSettings;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderUpdateNotification;
import com.miretor.wingdriver.data.RecipientDropDownEnum;
import com.miretor.wingdriver.data.RefreshEvent;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupModel;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.miretor.wingdriver.ui.reason.ReasonListActivity;
import com.miretor.wingdriver.utility.AppbarRefreshLayout;
import com.miretor.wingdriver.utility.StateLayout;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;
import com.miretor.wingdriver.works.OrderSyncWorker;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;
import com.google.android.gms.maps.model.LatLng;
import com.sld.driver.R;

import app.ui.orderlist.OrderGroupView;
import app.ui.orderlist.OrderItemsAdapter;
import app.ui.orderlist.OrderItemToggleListener;
import app.ui.orderlist.OrderGroupAdapter;
import app.order.dialog.AcceptOrderTask;
import app.order.dialog.UpdateOrderStatusTask;
import app.order.dialog.RecipientSignatureDialog;
import app.order.dialog.SenderSignatureFragment;
import app.ui.datefilter.BottomDashboardEvent;
import app.ui.fragment.BaseFragment;
import app.util.AppPrefs;
import app.util.RxSchedulers;
import app.util.AppIntents;
import app.util.DeviceUtils;
import app.util.BundleBuilder;
import app.util.MessageUtils;

import androidx.core.content.ContextCompat;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the per-order callback target for the list; initViews
 * passes this fragment to the adapter as three of its constructor arguments.
 */
public class OrderGroupFragment extends BaseFragment<OrderGroupView, OrderGroupPresenter> implements
        OrderGroupView, OrderItemToggleListener {

    /**
     * Created in initViews over the presenter's own items list, so it is null until then;
     * showOrderGroups and clearItems check for that.
     */
    private OrderGroupAdapter adapter;
    /**
     * Holds the inner adapter from the last onOrderAction or onOrderDetails call, so
     * onOrderStatusUpdated can refresh the changed row; while it is null, that row refresh is
     * skipped.
     */
    private OrderItemsAdapter orderItemAdapter;
    @BindView(R.id.refresh)
    AppbarRefreshLayout refresh;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.recycler)
    DynamicRecyclerView recycler;

    @BindView(R.id.titleDutyStatusId)
    LinearLayout titleDutyStatusId;

    @BindView(R.id.tv_dutyStatusName)
    TextView tv_dutyStatusName;

    /**
     * Read from AppPrefs in initViews; openOrderDetails compares its driver id against the order's
     * assigned drivers, so it must be set before any order is opened.
     */
    Driver driver;

    /**
     * Its arrived-status flag decides which of the two transition tables processOrderStatus uses.
     */
    MarketplaceSettings settings;
    @BindView(R.id.root_layout)
    FrameLayout rootLayout;


    public static final String TAG = OrderGroupFragment.class.getSimpleName();

    public OrderGroupFragment() {
    }


    /**
     * The type goes under "id" for the presenter's readArguments, which initViews calls only when
     * the presenter has no items yet.
     */
    public static OrderGroupFragment newInstance(int type) {
        OrderGroupFragment fragment = new OrderGroupFragment();
        BundleBuilder b = BundleBuilder.create();
        b.putInt("id", type);
        fragment.setArguments(b.build());
        return fragment;
    }


    /**
     * Whatever is stored under "extra" is replayed once by initViews as a request-code-123 result,
     * which runs the order action without any tap.
     */
    public static OrderGroupFragment newInstanceWithExtras(int type, Bundle extras) {
        OrderGroupFragment fragment = new OrderGroupFragment();
        BundleBuilder b = BundleBuilder.create();
        b.putInt("id", type);
        b.putBundle("extra", extras);
        fragment.setArguments(b.build());
        return fragment;
    }



    @Override
    public int getLayoutResId() {
        return R.layout.micro_grid_refresh_list;
    }

    @State
    HashMap<Long, Boolean> toggleMap = new LinkedHashMap<>();

    @Override
    public OrderGroupPresenter createPresenter() {
        return new OrderGroupPresenter();
    }

    /**
     * Any stored duty status other than ON_DUTY or ON_BREAK, including one that DutyStatuses does
     * not recognise, shows the off-duty label and colour.
     */
    private void updateDutyStatus() {
        final DutyStatuses status = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (DutyStatuses.ON_DUTY.equals(status)) {
            tv_dutyStatusName.setText(R.string.duty_on_status);
            titleDutyStatusId.setBackgroundColor(Color.parseColor("#43A047"));
        } else if (DutyStatuses.ON_BREAK.equals(status)) {
            tv_dutyStatusName.setText(R.string.break_on_status);
            titleDutyStatusId.setBackgroundColor(Color.parseColor("#FF8F00"));
        } else {
            tv_dutyStatusName.setText(R.string.duty_off_status);
            titleDutyStatusId.setBackgroundColor(Color.parseColor("#D32F2F"));
        }
    }

    /**
     * Setup order matters: the adapter is built over the presenter's list before it is attached,
     * and the fast scroller is bound only after the recycler has its adapter. A pull-to-refresh
     * and the state layout's reload button both reload the groups.
     */
    @Override
    public void initViews(View view, Bundle bundle) {
        EventBus.getDefault().post(new BottomDashboardEvent(true));
        setHasOptionsMenu(true);
        driver = AppPrefs.getDriver();
        settings = AppPrefs.getMarketplaceSettings();
        updateDutyStatus();
        refresh.setEnabled(false);
        stateLayout.setEmptyText(R.string.no_data);
        recycler.bindStateViews(stateLayout, refresh);
        adapter = new OrderGroupAdapter(getPresenter().items, this, this, this, rootLayout);
        adapter.setItemClickListener(getPresenter());
        recycler.setAdapter(adapter);
        recycler.setAnimation(null);
        recycler.setupDefaults();
        recycler.setHasFixedSize(false);

        refresh.setOnRefreshListener(() -> {
            getPresenter().loadOrderGroups();
        });
        stateLayout.setOnReloadListener(view1 -> {
            getPresenter().loadOrderGroups();
        });

        // A presenter that already holds items is not reset from the arguments, so re-creating the
        // view keeps the loaded groups.
        if (getPresenter().items.isEmpty()) {
            getPresenter().readArguments(getArguments());
        }
        fastScroller.setRecyclerView(recycler);
        // Replay an order action passed in through the "extra" argument
        if (getArguments().getBundle("extra")!=null){
            final Intent i = new Intent();
            i.putExtra("extra",getArguments().getBundle("extra"));
            // Removing the bundle before dispatching means the replay happens only once, even if
            // initViews runs again on the same instance.
            getArguments().remove("extra");
            // Passes RESULT_OK so onActivityResult takes its request-code-123 branch.
            onActivityResult(123, Activity.RESULT_OK, i);
        }
    }

    @BindView(R.id.fastScroller)
    RecyclerViewFastScroller fastScroller;

    /**
     * The refresh spinner stops first, even when the list or the adapter is null and nothing is
     * shown.
     */
    @Override
    public void showOrderGroups(List<OrderGroupItem> items) {
        onFinish();
        if (items != null && adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void updateGroupItem(int position, OrderGroupItem item) {

    }

    @Override
    public void onFinish() {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void showErrorMessage(int messageResId) {
        // After the base class shows the message, the list jumps back to its first position.
        super.showErrorMessage(messageResId);
        if (recycler != null) {
            recycler.scrollToPosition(0);
        }
    }

    @Override
    public void clearItems() {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
        if (adapter != null) adapter.clear();
    }

    @Override
    public void onItemToggled(OrderItem item, boolean isChecked) {
        if (isChecked) {
            updateOrderStatus(item, OrderStatus.PICKED_UP,"");
        } else {
            if (item.getStatus().equals(OrderStatus.TO_BE_RETURNED) || item.getStatus().equals(OrderStatus.OUT_FOR_RETURN))
                updateOrderStatus(item, OrderStatus.RETURNED_TO_ORIGIN,"");
            else
                updateOrderStatus(item, OrderStatus.COMPLETED,"");
        }
    }

    @Override
    public void onOrderRemoved(OrderItem item) {
        openOrderDetails(item);
    }

    @Override
    public void onPatchClick(int groupPosition, int itemPosition, View view, OrderGroupModel model, OrderItem item) {
    }

    @Override
    public void onOrderSelected(OrderItem item) {
        Location location;
        if (OrderStatus.isPickup(item.getStatus())) {
            location = item.getLocation(true);
        } else {
            location = item.getLocation(false);
        }
        if (isViewActive()) {
            AppIntents.openMapLocation(getActivity(), location.getLat(), location.getLon(), location.getAddress());
        }
    }

    @Override
    public void onOrderAction(OrderItem item, OrderItemsAdapter adapter) {
        orderItemAdapter = adapter;
        processOrderStatus(item);
    }

    @Override
    public void onOrderDetails(OrderItem item, OrderItemsAdapter adapter) {
        final DutyStatuses status = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (!DutyStatuses.ON_DUTY.equals(status)) {
            Toast.makeText(getActivity(), R.string.you_are_currently_off_duty, Toast.LENGTH_SHORT).show();
        } else {
            orderItemAdapter = adapter;
            Intent intent = new Intent(getActivity(), ReasonListActivity.class);

            intent.putExtra("is_picked_failed", true);
            intent.putExtra("order_id", item.getId());
            intent.putExtra("order", (Parcelable) item);
            if (OrderStatus.isPickup(item.getStatus())) {
                intent.putExtra("is_picked_failed", true);
                startActivityForResult(intent, PICKUP_REQUEST_CODE);

            } else {
                intent.putExtra("is_picked_failed", false);
                startActivityForResult(intent, DELIVER_REQUEST_CODE);

            }
        }
    }

    /**
     * An ordinal that maps to one of the new statuses is treated as no reason chosen, and the
     * driver is asked to pick one. Any other status is applied with the given reason.
     */
    private void updateOrderWithReason(OrderItem orderItem, Integer ordinalId, String rejectReason) {
        OrderStatus updatedOrderStatus = OrderStatus.getStatusByOrdinal(ordinalId);
        if (OrderStatus.getNewStatuses().contains(updatedOrderStatus)) {
            showAlert("", getString(R.string.pls_select_reason));
        } else {
            updateOrderStatus(orderItem, updatedOrderStatus,rejectReason);
        }
    }

    @Override
    public boolean hasFlag(long id) {
        Boolean aBoolean = toggleMap.get(id);
        return aBoolean != null && aBoolean;
    }

    @Override
    public void setFlag(long id, boolean add) {
        if (adapter.getItems().size() > id) {
            if (adapter.getItem((int) id) == null)
                return;
            toggleMap.put(id, add);
        } else {
            return;
        }

    }

    /**
     * Acceptance needs a live connection and never falls back to local storage; with no
     * connection, an error is shown and the server is not called.
     */
    private void acceptOrder(OrderItem order) {
        if (!DeviceUtils.isNetworkConnected()) {
            showError(R.string.app_name, R.string.no_internet_con);
            return;
        }

        new AcceptOrderTask(getActivity(), order.getId()) {
            @Override
            public void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                // Only a true result changes anything here. The order is queued for sync, location
                // updates stop, the in-memory status becomes ACCEPTED, and the groups reload.
                if (result) {
                    OrderSyncWorker.enqueueOrderSync(OrderGroupFragment.this.getActivity(), order.getId());
                    AppIntents.stopLocationUpdates(getContext());
                    order.setStatus(OrderStatus.ACCEPTED);
                    getPresenter().loadOrderGroups();
                }
            }

            @Override
            public void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                // Each handled case sets the flag, so the generic error shows only for failures
                // that are neither a RequestException nor an IOException. Status 401 calls
                // onUnauthorized, and 100 reports that the order was already accepted.
                boolean progress = false;
                if (ex instanceof RequestException) {
                    RequestException e = (RequestException) ex;
                    if (e.getStatus() == 401) {

                        onUnauthorized();
                        progress = true;
                    } else if (e.getStatus() == 100) {
                        showError(R.string.app_name, R.string.message_order_already_accepted);
                        progress = true;
                    } else {
                        showAlert(getString(R.string.app_name), e.getMessage());
                        progress = true;
                    }
                } else if (ex instanceof IOException) {
                    showError(R.string.app_name, R.string.no_internet_con);
                    progress = true;
                }
                if (!progress) {
                    showError(R.string.app_name, R.string.error);
                }
            }
        }.executeWithLoading();
    }

    /**
     * Off duty, only a toast is shown and no status changes. On duty, the current status picks
     * exactly one step: accept it on the server, set a new status, or open a signature dialog. A
     * status that no branch lists is left as it is.
     */
    private void processOrderStatus(OrderItem order) {
        final DutyStatuses status = DutyStatuses.get(AppPrefs.getStatusDuty());
        if (!DutyStatuses.ON_DUTY.equals(status)) {
            Toast.makeText(getActivity(), R.string.you_are_currently_off_duty, Toast.LENGTH_SHORT).show();
        } else {
            // With the arrived step on, pickups pass through ARRIVED and deliveries through
            // ARRIVED_TO_DELIVERY_ADDRESS before their signature or payment step. With it off,
            // those statuses go straight to that step.
            if (settings.getArrivedStatusEnabled()) {
                if (OrderStatus.getNewStatuses().contains(order.getStatus())) {
                    // New orders are accepted through AcceptOrderTask, not through
                    // updateOrderStatus, so they get no local history entry.
                    acceptOrder(order);
                } else if (order.getStatus() == OrderStatus.ACCEPTED) {
                    // An accepted order moves to ON_PICK_UP, the first step toward the sender.
                    updateOrderStatus(order, OrderStatus.ON_PICK_UP,"");
                } else if (Arrays.asList(OrderStatus.ON_PICK_UP, OrderStatus.BAD_SENDER_ADDRESS, OrderStatus.PICKUP_FAILED, OrderStatus.SENDER_NOT_AVAILABLE, OrderStatus.PARCEL_NOT_READY, OrderStatus.SENDER_MOBILE_SWITCHED_OFF, OrderStatus.SENDER_MOBILE_WRONG, OrderStatus.SENDER_MOBILE_NO_RESPONSE, OrderStatus.OUT_OF_PICKUP_AREA, OrderStatus.FUTURE_PICKUP_REQUESTED, OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED, OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES, OrderStatus.PROHIBITED_ITEMS, OrderStatus.INCORRECT_PACKING, OrderStatus.NO_AWB_PRINTED, OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING, OrderStatus.BAD_WEATHER_DURING_PICKUP, OrderStatus.SENDER_NAME_MISSING, OrderStatus.PICKUP_REJECTED, OrderStatus.NO_CAPACITY).contains(order.getStatus())) {
                    // ON_PICK_UP and every pickup problem status move to ARRIVED, so a pickup
                    // marked with a problem goes back through ARRIVED on the next action.
                    updateOrderStatus(order, OrderStatus.ARRIVED, "");
                } else if (order.getStatus() == OrderStatus.ARRIVED) {
                    // No status changes here; the sender signature dialog gets the order as a
                    // parcelable under "order".
                    showSignatureDialog(order);
                } else if (order.getStatus() == OrderStatus.PICKED_UP) {
                    // Whatever the courier type, a picked-up order moves to OUT_FOR_DELIVERY; a
                    // missing package counts as not BULLET.
                    if (!CourierType.BULLET.equals(order.getPackage() != null ? order.getPackage().getCourierType() : null)) {
                        updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                    } else {

                        updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                    }
                } else if (Arrays.asList(OrderStatus.IN_SORTING_FACILITY, OrderStatus.IN_TRANSIT, OrderStatus.DISPATCHED, OrderStatus.PREPARED_FOR_TRANSIT).contains(order.getStatus())) {
                    // Orders held at a sorting, transit or dispatch stage also go straight to
                    // OUT_FOR_DELIVERY.
                    updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                } else if (Arrays.asList(OrderStatus.OUT_FOR_DELIVERY, OrderStatus.BAD_RECIPIENT_ADDRESS, OrderStatus.RECIPIENT_NOT_AVAILABLE, OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF, OrderStatus.RECIPIENT_MOBILE_WRONG, OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE, OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED, OrderStatus.COD_NOT_READY, OrderStatus.FUTURE_DELIVERY_REQUESTED, OrderStatus.OUT_OF_DELIVERY_AREA, OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES, OrderStatus.NO_CAPACITY_FOR_DELIVERY, OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING, OrderStatus.BAD_WEATHER_DURING_DELIVERY, OrderStatus.RECIPIENT_NAME_MISSING, OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED, OrderStatus.WRONG_SHIPMENT, OrderStatus.INCOMPLETE_PARCEL, OrderStatus.DELIVERY_DELAY_DUE_TO_LATE_BOOKING, OrderStatus.NO_TIME_FOR_DELIVERY, OrderStatus.DELIVER_FAILED, OrderStatus.DELIVERY_REJECTED, OrderStatus.OTHER_REASON, OrderStatus.OFFICE_CLOSED).contains(order.getStatus())) {
                    // OUT_FOR_DELIVERY and every delivery problem status move to
                    // ARRIVED_TO_DELIVERY_ADDRESS.
                    updateOrderStatus(order, OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS,"");
                } else if (order.getStatus() == OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS) {
                    // Without a payment status the order is delivered in person through the
                    // recipient signature. With one, the recipient-not-available choice decides:
                    // DELIVER fails the delivery, LEAVE_CONCIERGE asks for a signature, and
                    // LEAVE_DOOR completes at once. A null or any other choice does nothing.
                    if (!order.isPaymentStatus()) {
                        deliverOrder(order, DeliveredEnum.DELIVERED);
                    } else {
                        if (RecipientDropDownEnum.DELIVER == order.getRecipientNotAvailable()) {
                            updateOrderStatus(order, OrderStatus.DELIVER_FAILED,"");
                        } else if (RecipientDropDownEnum.LEAVE_CONCIERGE == order.getRecipientNotAvailable()) {
                            deliverOrder(order, DeliveredEnum.LEFT_CONCIERGE);
                        } else if (RecipientDropDownEnum.LEAVE_DOOR == order.getRecipientNotAvailable()) {
                            // The reminder shows when COD is charged and unpaid, or when the
                            // service charge is unpaid. With no COD and the service charge paid,
                            // the order completes silently.
                            if (((order.hasChargeItem(ChargeType.COD) && !order.isChargeItemPaid(ChargeType.COD)) || !order.isChargeItemPaid(ChargeType.SERVICE))) {
                                // Set before updateOrderStatus, because that method copies the
                                // delivery option into the history item it sends.
                                order.setActualDeliveryOption(DeliveredEnum.LEFT_DOOR);
                                updateOrderStatus(order, OrderStatus.COMPLETED,"");
                                showMessageDialog(getString(R.string.pls_receive_payment));
                            } else {
                                order.setActualDeliveryOption(DeliveredEnum.LEFT_DOOR);
                                updateOrderStatus(order, OrderStatus.COMPLETED,"");
                            }

                        }
                    }
                } else if (order.getStatus() == OrderStatus.TO_BE_RETURNED) {
                    // Return orders need the recipient signature dialog before any further change.
                    showReSignatureDialog(order);

                } else if (order.getStatus() == OrderStatus.OUT_FOR_RETURN) {
                    showReSignatureDialog(order);

                } else if (order.getStatus() == OrderStatus.OUT_FOR_DELIVERY) {
                    updateOrderStatus(order, OrderStatus.TO_BE_RETURNED,"");

                }
            } else {
                // Same table without the arrived steps: ARRIVED joins the pickup list, and
                // ARRIVED_TO_DELIVERY_ADDRESS joins the delivery list.
                if (OrderStatus.getNewStatuses().contains(order.getStatus())) {
                    acceptOrder(order);
                } else if (order.getStatus() == OrderStatus.ACCEPTED) {
                    updateOrderStatus(order, OrderStatus.ON_PICK_UP,"");
                } else if (Arrays.asList(OrderStatus.ON_PICK_UP, OrderStatus.BAD_SENDER_ADDRESS, OrderStatus.PICKUP_FAILED, OrderStatus.SENDER_NOT_AVAILABLE, OrderStatus.PARCEL_NOT_READY, OrderStatus.SENDER_MOBILE_SWITCHED_OFF, OrderStatus.SENDER_MOBILE_WRONG, OrderStatus.SENDER_MOBILE_NO_RESPONSE, OrderStatus.OUT_OF_PICKUP_AREA, OrderStatus.FUTURE_PICKUP_REQUESTED, OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED, OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES, OrderStatus.PROHIBITED_ITEMS, OrderStatus.INCORRECT_PACKING, OrderStatus.NO_AWB_PRINTED, OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING, OrderStatus.BAD_WEATHER_DURING_PICKUP, OrderStatus.SENDER_NAME_MISSING, OrderStatus.PICKUP_REJECTED, OrderStatus.NO_CAPACITY, OrderStatus.ARRIVED).contains(order.getStatus())) {

                    // Any pickup-stage status, ARRIVED included, opens the sender signature dialog
                    // directly.
                    showSignatureDialog(order);
                } else if (order.getStatus() == OrderStatus.PICKED_UP) {
                    if (!CourierType.BULLET.equals(order.getPackage() != null ? order.getPackage().getCourierType() : null)) {
                        updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                    } else {

                        updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                    }
                } else if (Arrays.asList(OrderStatus.IN_SORTING_FACILITY, OrderStatus.IN_TRANSIT, OrderStatus.DISPATCHED, OrderStatus.PREPARED_FOR_TRANSIT).contains(order.getStatus())) {
                    updateOrderStatus(order, OrderStatus.OUT_FOR_DELIVERY,"");
                } else if (Arrays.asList(OrderStatus.OUT_FOR_DELIVERY, OrderStatus.BAD_RECIPIENT_ADDRESS, OrderStatus.RECIPIENT_NOT_AVAILABLE, OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF, OrderStatus.RECIPIENT_MOBILE_WRONG, OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE, OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED, OrderStatus.COD_NOT_READY, OrderStatus.FUTURE_DELIVERY_REQUESTED, OrderStatus.OUT_OF_DELIVERY_AREA, OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES, OrderStatus.NO_CAPACITY_FOR_DELIVERY, OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING, OrderStatus.BAD_WEATHER_DURING_DELIVERY, OrderStatus.RECIPIENT_NAME_MISSING, OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED, OrderStatus.WRONG_SHIPMENT, OrderStatus.INCOMPLETE_PARCEL, OrderStatus.DELIVERY_DELAY_DUE_TO_LATE_BOOKING, OrderStatus.NO_TIME_FOR_DELIVERY, OrderStatus.DELIVER_FAILED, OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS, OrderStatus.DELIVERY_REJECTED, OrderStatus.OTHER_REASON, OrderStatus.OFFICE_CLOSED).contains(order.getStatus())) {
                    // Any delivery-stage status, ARRIVED_TO_DELIVERY_ADDRESS included, goes
                    // straight to the payment and recipient-choice steps.
                    if (!order.isPaymentStatus()) {
                        deliverOrder(order, DeliveredEnum.DELIVERED);
                    } else {
                        if (RecipientDropDownEnum.DELIVER == order.getRecipientNotAvailable()) {
                            updateOrderStatus(order, OrderStatus.DELIVER_FAILED,"");
                        } else if (RecipientDropDownEnum.LEAVE_CONCIERGE == order.getRecipientNotAvailable()) {
                            deliverOrder(order, DeliveredEnum.LEFT_CONCIERGE);
                        } else if (RecipientDropDownEnum.LEAVE_DOOR == order.getRecipientNotAvailable()) {
                            if (((order.hasChargeItem(ChargeType.COD) && !order.isChargeItemPaid(ChargeType.COD)) || !order.isChargeItemPaid(ChargeType.SERVICE))) {
                                order.setActualDeliveryOption(DeliveredEnum.LEFT_DOOR);
                                updateOrderStatus(order, OrderStatus.COMPLETED,"");
                                showMessageDialog(getString(R.string.pls_receive_payment));
                            } else {
                                order.setActualDeliveryOption(DeliveredEnum.LEFT_DOOR);
                                updateOrderStatus(order, OrderStatus.COMPLETED,"");
                            }

                        }
                    }
                } else if (order.getStatus() == OrderStatus.TO_BE_RETURNED) {
                    showReSignatureDialog(order);

                } else if (order.getStatus() == OrderStatus.OUT_FOR_RETURN) {
                    showReSignatureDialog(order);

                } else if (order.getStatus() == OrderStatus.OUT_FOR_DELIVERY) {
                    updateOrderStatus(order, OrderStatus.TO_BE_RETURNED,"");

                }
            }

        }
    }


    /**
     * Result codes for ReasonListActivity; each selects its own branch in onActivityResult, apart
     * from the replay code 123.
     */
    public static final int PICKUP_REQUEST_CODE = 2001;
    public static final int DELIVER_REQUEST_CODE = 2002;

    /**
     * Shown through the child fragment manager, so the dialog belongs to this fragment; only the
     * order is passed to it.
     */
    private void showSignatureDialog(OrderItem order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);

        SenderSignatureFragment signatureDialog = new SenderSignatureFragment();
        signatureDialog.setArguments(bundle);
        signatureDialog.show(getChildFragmentManager(), "signature_dialog");
    }

    /**
     * Same pattern as the sender dialog, with its own tag, so the two dialogs can be looked up
     * apart.
     */
    private void showReSignatureDialog(OrderItem order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);

        RecipientSignatureDialog signatureDialog = new RecipientSignatureDialog();
        signatureDialog.setArguments(bundle);
        signatureDialog.show(getChildFragmentManager(), "re_signature_dialog");
    }


    /**
     * The delivery option is set on the order before the dialog gets it, so the parcel carries the
     * chosen option.
     */
    private void deliverOrder(OrderItem order, DeliveredEnum deliveredEnum) {
        order.setActualDeliveryOption(deliveredEnum);
        showReSignatureDialog(order);
    }

    /**
     * Persists the order on the schedulers chosen by RxSchedulers. On success it reports the saved
     * order's status to onOrderStatusUpdated; on failure it only logs, so the screen is not
     * refreshed. The Disposable is not kept, so the save is never cancelled from here.
     */
    private void saveOrder(OrderItem order, boolean isOnline) {
        RxSchedulers.applySchedulers(AbstractOrderItem.save(order)).subscribe(new SingleObserver<OrderItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(OrderItem orderItem) {
                timber.log.Timber.d("orderSaved id:%s", orderItem.getId());
                onOrderStatusUpdated(order, orderItem.getStatus(), isOnline);

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e, "error orderSaved id:%s", order.getId());
            }
        });
    }

    private void showMessageDialog(String msg) {

        // requireNonNull throws if the fragment is not attached, so this must only run while it
        // has an activity and a context.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.content(msg);
        builder.positiveText(android.R.string.ok);
        builder.titleColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color));
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
        });

        builder.positiveColor(Color.parseColor("#2e3359"));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Local path: the history entry is marked unsynced and dated now. The status and history are
     * applied to the in-memory order before either save starts.
     */
    private void saveHistoryItem(OrderItem order, HistoryItem historyItem, boolean isOnline) {

        historyItem.setSynced(false);
        historyItem.setDate(new Date());
        order.setStatus(historyItem.getStatus());
        order.getHistoryItems().add(historyItem);

        // Each successful save, this one and saveOrder's, calls onOrderStatusUpdated, so it can
        // run twice for one change.
        RxSchedulers.applySchedulers(historyItem.save(historyItem)).subscribe(new SingleObserver<HistoryItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HistoryItem item) {
                timber.log.Timber.d("orderHistorySaved id:%s", item.getId());
                onOrderStatusUpdated(order, item.getStatus(), isOnline);


            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e, "error orderHistorySaved id:%s", order.getId());
            }
        });
        // Started without waiting for the history save; the order already carries the new status
        // and history entry.
        saveOrder(order, isOnline);
    }

    private void updateOrderStatus(OrderItem order, OrderStatus newStatus,String reason) {
        // A null order or a non-positive id is dropped without any message or save.
        if (order == null || ((order.getId() <= 0))) {
            return;
        }
        final HistoryItem historyItem = new HistoryItem();
        historyItem.setOrderId(order.getId());
        historyItem.setStatus(newStatus);
        // Only a non-empty reason becomes the driver cancellation note, so null and "" both leave
        // it unset.
        if(reason != null && !reason.isEmpty()) {
        historyItem.setDriverCancellationNote(reason);
        }
        // Callers that need a delivery option must set it on the order before calling, as the
        // LEAVE_DOOR and deliverOrder paths do.
        historyItem.setActualDeliveryOption(order.getActualDeliveryOption());
        historyItem.setSynced(false);

        // The app-level offline setting forces the local path even when a connection is present.
        if (!DeviceUtils.isNetworkConnected() || AppPrefs.isOffline()) {
            saveHistoryItem(order, historyItem, false);
        } else {
            new UpdateOrderStatusTask(getActivity(), historyItem) {
                @Override
                public void onSuccess(Boolean result) throws Exception {
                    super.onSuccess(result);
                    if (result) {
                        // A true result means the server took the change, so it is marked synced
                        // and only the order is saved locally.
                        historyItem.setSynced(true);
                        order.setStatus(historyItem.getStatus());
                        order.getHistoryItems().add(historyItem);
                        saveOrder(order, result);
                    } else {
                        // A false result falls back to the local path with isOnline false, so
                        // onOrderStatusUpdated will not delete the order.
                        saveHistoryItem(order, historyItem, result);
                    }
                }

                @Override
                public void onException(Exception ex) throws RuntimeException {
                    super.onException(ex);
                    boolean flag = false;
                    // Only an IOException saves the change locally; any RequestException shows a
                    // message and leaves the order's status unchanged. Status 401 calls
                    // onUnauthorized.
                    if (ex instanceof RequestException) {
                        RequestException e = (RequestException) ex;
                        if (e.getStatus() == 401) {
                            onUnauthorized();
                            flag = true;
                        } else if (e.getStatus() == 100) {
                            showAlert("", getString(R.string.message_order_already_accepted));
                            flag = true;
                        } else {

                            showAlert("", e.getMessage());
                            flag = true;
                        }
                    } else if (ex instanceof IOException) {
                        // Keep the change locally when the network call fails
                        saveHistoryItem(order, historyItem, false);
                        flag = true;
                    }
                    if (!flag) {
                        showMessage(getString(R.string.error));

                    }
                }
            }.executeWithProgress();

        }
    }

    /**
     * An order held by another driver is refused with an already-accepted message. A non-new order
     * with a different driver is refused, and so is a new order whose pickup driver is someone
     * else. A new order whose only other-driver link is getDriver still opens, as does an order
     * with no driver.
     */
    private void openOrderDetails(OrderItem order) {

        if (order == null) {
            return;
        }
        boolean hasDriver = order.getDriver() != null && !DeviceUtils.objectsEqual(order.getDriver().getId(), driver.getDriverId());
        boolean hasPickupDriver = OrderStatus.getNewStatuses().contains(order.getStatus()) && order.getPickupDriver() != null && !DeviceUtils.objectsEqual(order.getPickupDriver().getId(), driver.getDriverId());
        if ((hasDriver && !OrderStatus.getNewStatuses().contains(order.getStatus())) || hasPickupDriver) {
            showError(R.string.app_name, R.string.message_order_already_accepted);
            return;
        }
        OrderDetailsActivity.launch(getContext(), order);
    }

    /**
     * onOrderStatusUpdated posts this same event, so every status change also reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        getPresenter().loadOrderGroups();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 123 carries a bundle with the order, the driver's location and which button was
            // pressed. The left button opens the reason list, like onOrderDetails but without the
            // duty check. Otherwise the order advances, and a route is opened for ACCEPTED or
            // PICKED_UP orders.
            if (requestCode == 123) {
                Bundle bundle = data.getBundleExtra("extra");
                OrderItem orderItem = bundle.getParcelable("order");
                LatLng driverLatLng = bundle.getParcelable("driverLocation");
                boolean isLeftClicked = bundle.getBoolean("isLeftButtonClicked", false);
                if (isLeftClicked) {
                    Intent intent = new Intent(getActivity(), ReasonListActivity.class);

                    intent.putExtra("is_picked_failed", true);
                    intent.putExtra("order_id", orderItem.getId());
                    intent.putExtra("order", (Parcelable) orderItem);
                    if (OrderStatus.isPickup(orderItem.getStatus())) {
                        intent.putExtra("is_picked_failed", true);
                        startActivityForResult(intent, PICKUP_REQUEST_CODE);

                    } else {
                        intent.putExtra("is_picked_failed", false);
                        startActivityForResult(intent, DELIVER_REQUEST_CODE);

                    }
                } else {
                    processOrderStatus(orderItem);
                    // The status is read after processOrderStatus returns. acceptOrder and online
                    // updates change it only in later callbacks, while the offline path sets it at
                    // once.
                    if ((orderItem.getStatus() == OrderStatus.ACCEPTED || orderItem.getStatus() == OrderStatus.PICKED_UP)) {
                        Location location;
                        if (OrderStatus.isPickup(orderItem.getStatus())) {
                            location = orderItem.getLocation(true);
                        } else {
                            location = orderItem.getLocation(false);
                        }
                        AppIntents.openRoute(getActivity(), location.getLat(), location.getLon(), driverLatLng.latitude, driverLatLng.longitude);
                    }
                }
            } else if (requestCode == PICKUP_REQUEST_CODE) {
                // Pickup failures carry no free-text reason; only the chosen ordinal is applied.
                String rejectReason = "";
                Integer ordinalId = data.getIntExtra("ordinal_id", 0);
                OrderItem orderItem = data.getParcelableExtra("order");
                updateOrderWithReason(orderItem, ordinalId, rejectReason);
            } else if (requestCode == DELIVER_REQUEST_CODE) {
                int ordinalId = data.getIntExtra("ordinal_id", 0);
                OrderItem orderItem = data.getParcelableExtra("order");
                String rejectReason = "";
                // Free text is read only for DELIVERY_REJECTED, FUTURE_DELIVERY_REQUESTED and
                // OTHER_REASON. If the extra is null, updateOrderStatus stores no note.
                if (OrderStatus.DELIVERY_REJECTED.equals(OrderStatus.getStatusByOrdinal(ordinalId)) || OrderStatus.FUTURE_DELIVERY_REQUESTED.equals(OrderStatus.getStatusByOrdinal(ordinalId)) || OrderStatus.OTHER_REASON.equals(OrderStatus.getStatusByOrdinal(ordinalId))) {
                    rejectReason = data.getStringExtra("rejectReason");
                }
                updateOrderWithReason(orderItem, ordinalId, rejectReason);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Registration lasts from attach to detach. Any exception from EventBus, such as
            // registering twice, is printed rather than thrown.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Any exception from unregistering is printed the same way.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the local row by id and reloads the groups; it is called only for completed orders
     * confirmed online.
     */
    private void deleteOrder(OrderItem orderItem) {
        AbstractOrderItem.deleteById(orderItem.getId());
        getPresenter().loadOrderGroups();


    }

    public void onOrderStatusUpdated(OrderItem order, OrderStatus status, boolean isOnline) {
        // The steps run in this order: refresh the row, queue a database sync, mark the order
        // checks as needed, set the status, then post a RefreshEvent. Location updates stop for
        // close statuses and for the states listed in the second branch.
        if (orderItemAdapter != null) {
            orderItemAdapter.updateItem(order);
        }
        SyncDatabaseWorker2.enqueueSync(getActivity());
        AppPrefs.setActivityOrdersStatus(ActivityOrdersStatus.NEED_CHECK);
        order.setStatus(status);

        EventBus.getDefault().post(new RefreshEvent());

        if (OrderStatus.getCloseStatuses().contains(status)) {
            AppIntents.stopLocationUpdates(getActivity());
            MessageUtils.showMessageRes(getActivity(), R.string.success);
            if (Arrays.asList(OrderStatus.COMPLETED, OrderStatus.DELIVERY_REJECTED, OrderStatus.PICKUP_REJECTED).contains(status)) {
                // Deletion needs the status to be COMPLETED, a live connection and isOnline true,
                // so completions saved on the local path are kept.
                if (order.getStatus() == OrderStatus.COMPLETED && DeviceUtils.isNetworkConnected() && isOnline)
                    deleteOrder(order);
            }


        } else if (Arrays.asList(OrderStatus.CANCELLED, OrderStatus.ON_PICK_UP, OrderStatus.ARRIVED, OrderStatus.PICKED_UP, OrderStatus.DELIVER_FAILED, OrderStatus.PICKUP_FAILED, OrderStatus.RETURNED_TO_ORIGIN, OrderStatus.PICK_UP_ATTEMPT).contains(status)) {
            // These non-closing statuses stop location updates but show no success message and
            // delete nothing.
            AppIntents.stopLocationUpdates(getActivity());
        }
    }

    /**
     * A push about an order update reloads the whole group list, just like a RefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderUpdateNotification notification) {
        getPresenter().loadOrderGroups();
    }
}
