/*
 * Builds one list, orders, from the intent and, for a plain transfer, from the device's stored
 * orders in transfer statuses. adapter shows that list in the same order, so position i in the
 * ListView always holds orders.get(i). Ticks come from taps, typed numbers and scan results, and
 * when accepting, all rows start ticked; getSelectedOrders reads the ticks back by position.
 * Transfer then either finishes with the fixed driver or opens DriverListDialog, whose choice
 * arrives as a DriverInfo on EventBus in onDriverSelected.
 */
package com.miretor.wingdriver.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miretor.wingdriver.data.DriverInfo;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.TransferEvent;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.CodabarScannerActivity;
import com.sld.driver.R;

import app.delivery.listeners.DriverListDialog;
import app.delivery.listeners.TransferOrdersTask;
import app.ui.BaseActivity2;
import app.util.BarcodeScanResult;
import app.util.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the orders of a transfer, by ticking them in the list or by scanning or typing their
 * numbers, and the driver who gets them.
 * <ul>
 * <li>start(activity, order): a new transfer of the driver's own orders (order ticked when given);
 * the driver is chosen in DriverListDialog.</li>
 * <li>start(activity, order, orders): the same for returned orders; the result carries
 * "from_order_return".</li>
 * <li>startAccept(activity, driverId, orders): the orders of an incoming transfer to accept.</li>
 * <li>startAddOrders(activity, driverId): own orders added to an outgoing transfer.</li>
 * </ul>
 * Opened for request 1234 it answers RESULT_OK with "exact_driver" (the driver's id) and
 * "order_ids", which the caller sends. Opened without a result it hands the orders over itself
 * (TransferOrdersTask) and posts a TransferEvent.
 */
public class TransferOrdersActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * The request code all four start methods use; the caller matches its onActivityResult on it.
     */
    public static final int REQUEST_CODE = 1234;

    public Toolbar toolbar;
    public ListView lvOrders;
    public TextView tvSelectedCount;
    public EditText etOrderNumber;
    public Button btnAddOrder;
    public Button btnScan;
    public Button btnTransfer;

    /**
     * Grows only at its end and in step with adapter, so its indices keep matching the list
     * positions.
     */
    public ArrayList<OrderItem> orders = new ArrayList<>();
    /**
     * Holds only the "#number" labels; the orders themselves live in orders.
     */
    public ArrayAdapter<String> adapter;
    /**
     * The receiving driver when the caller fixed it; null means it is chosen in DriverListDialog.
     */
    public Long exactDriver;
    /**
     * True only for the start method with returned orders. It skips the stored orders and is
     * echoed back in the result.
     */
    public boolean fromOrderReturn;
    /**
     * Set by startAccept: rows begin ticked, and selectOrder looks only among the given orders.
     */
    public boolean acceptOnly;

    public static void start(AppCompatActivity activity, OrderItem order) {
        Intent intent = new Intent(activity, TransferOrdersActivity.class);
        intent.putExtra("order", (Parcelable) order);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(AppCompatActivity activity, OrderItem order, ArrayList<OrderItem> orders) {
        Intent intent = new Intent(activity, TransferOrdersActivity.class);
        // A blank order (no number) stands for none.
        if (order != null && !TextUtils.isEmpty(order.getOrderNumber())) {
            intent.putExtra("order", (Parcelable) order);
        }
        // A null list is stored as is; onCreate then adds nothing from this extra.
        intent.putParcelableArrayListExtra("orders", orders);
        intent.putExtra("from_order_return", true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startAccept(AppCompatActivity activity, Long driverId, ArrayList<OrderItem> orders) {
        Intent intent = new Intent(activity, TransferOrdersActivity.class);
        intent.putExtra("exact_driver", driverId);
        // An empty list is passed instead of null, so accepting always has a list, even an empty
        // one.
        intent.putParcelableArrayListExtra("orders", orders != null ? orders : new ArrayList<>());
        intent.putExtra("accept", true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * With neither orders nor the accept flag, onCreate fills the list from stored orders, and
     * Transfer finishes with driverId without opening the dialog.
     */
    public static void startAddOrders(AppCompatActivity activity, Long driverId) {
        Intent intent = new Intent(activity, TransferOrdersActivity.class);
        intent.putExtra("exact_driver", driverId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_orders);
        toolbar = findViewById(R.id.toolbar);
        lvOrders = findViewById(R.id.lvOrders);
        tvSelectedCount = findViewById(R.id.tvSelectedCount);
        etOrderNumber = findViewById(R.id.etOrderNumber);
        btnAddOrder = findViewById(R.id.btnAddOrder);
        btnScan = findViewById(R.id.btnScan);
        btnTransfer = findViewById(R.id.btnTransfer);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // hasExtra keeps the difference between no driver (null, which opens the dialog) and a
        // fixed one; -1 is only the fallback value of getLongExtra.
        exactDriver = intent.hasExtra("exact_driver") ? intent.getLongExtra("exact_driver", -1) : null;
        fromOrderReturn = intent.getBooleanExtra("from_order_return", false);
        acceptOnly = intent.getBooleanExtra("accept", false);
        ArrayList<OrderItem> given = intent.getParcelableArrayListExtra("orders");
        if (given != null) {
            orders.addAll(given);
        }
        // Given orders come first, so stored ones are appended after them; when accepting or
        // returning, only the given orders are listed.
        if (!acceptOnly && !fromOrderReturn) {
            orders.addAll(AbstractOrderItem.getOrdersAsync(OrderStatus.getTransferStatuses()));
        }
        setTitle(acceptOnly ? R.string.accept : R.string.transfer_order);

        // The adapter starts empty and receives one label per order below, in list order.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        lvOrders.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvOrders.setAdapter(adapter);
        // The ListView toggles the tick before this runs, so the count shown is current.
        lvOrders.setOnItemClickListener((parent, view, position, id) -> updateSelectedCount());
        for (OrderItem order : orders) {
            adapter.add(label(order));
        }
        // An accepted transfer starts with all its orders ticked.
        for (int i = 0; acceptOnly && i < orders.size(); i++) {
            lvOrders.setItemChecked(i, true);
        }
        // The opening order is ticked the same way as a typed number, so it is added from the
        // store when it is not listed, except when accepting.
        OrderItem order = intent.getParcelableExtra("order");
        if (order != null && !TextUtils.isEmpty(order.getOrderNumber())) {
            selectOrder(order.getOrderNumber());
        }
        updateSelectedCount();

        btnAddOrder.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        // Registered for onDriverSelected until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private static String label(OrderItem order) {
        return "#" + order.getOrderNumber();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddOrder:
                // The input is trimmed, so " 123 " matches order 123. Blank input is ignored, and
                // the field is cleared only after a non-blank entry.
                String number = etOrderNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    selectOrder(number);
                    etOrderNumber.setText("");
                }
                break;
            case R.id.btnScan:
                // The scanned code comes back in onActivityResult.
                CodabarScannerActivity.startScanner(this, null);
                break;
            case R.id.btnTransfer:
                List<OrderItem> selected = getSelectedOrders();
                if (selected.isEmpty()) {
                    MessageUtils.showMessageRes(this, R.string.message_please_scan_barcode);
                } else if (exactDriver != null) {
                    finishWithOrders(exactDriver, selected);
                } else {
                    DriverListDialog dialog = new DriverListDialog();
                    Bundle args = new Bundle();
                    args.putInt("Order_count", selected.size());
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), DriverListDialog.class.getSimpleName());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BarcodeScanResult result = CodabarScannerActivity.parseScanResult(requestCode, resultCode, data);
        // A scanned code is handled like a typed one; a null result or an empty value is ignored.
        if (result != null && !TextUtils.isEmpty(result.getValue())) {
            selectOrder(result.getValue());
        }
    }

    /**
     * Ticks the order with this number, shipment number or barcode. An order stored on the device
     * but not listed yet is added to the list, except when accepting, where only the transfer's
     * own orders can be taken.
     */
    public final void selectOrder(String code) {
        // Earlier rows win. The first order that matches by number or shipment number, ignoring
        // case, or by isValidBarcode is ticked, and a row that is already ticked stays ticked.
        for (int i = 0; i < orders.size(); i++) {
            OrderItem order = orders.get(i);
            if (code.equalsIgnoreCase(order.getOrderNumber()) || code.equalsIgnoreCase(order.getShipmentNumber())
                    || order.isValidBarcode(code)) {
                lvOrders.setItemChecked(i, true);
                updateSelectedCount();
                return;
            }
        }
        // For example, scanning the code of a stored order that is not listed appends it as the
        // last row, at index orders.size() - 1, and ticks it; when accepting, the same code shows
        // order_not_found.
        OrderItem stored = acceptOnly ? null : AbstractOrderItem.getByIdBarcode(code);
        if (stored == null) {
            MessageUtils.showMessageRes(this, R.string.order_not_found);
            return;
        }
        orders.add(stored);
        adapter.add(label(stored));
        lvOrders.setItemChecked(orders.size() - 1, true);
        updateSelectedCount();
    }

    public final List<OrderItem> getSelectedOrders() {
        List<OrderItem> selected = new ArrayList<>();
        // Positions line up with orders; rows that are unticked or were never ticked read false.
        SparseBooleanArray checked = lvOrders.getCheckedItemPositions();
        for (int i = 0; i < orders.size(); i++) {
            if (checked.get(i)) {
                selected.add(orders.get(i));
            }
        }
        return selected;
    }

    public final void updateSelectedCount() {
        // The count goes in as text, for example "3" for three ticked rows.
        tvSelectedCount.setText(getString(R.string.count_scanned_orders, String.valueOf(getSelectedOrders().size())));
    }

    /**
     * The driver chosen in DriverListDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverSelected(DriverInfo driverInfo) {
        List<OrderItem> selected = getSelectedOrders();
        // A caller waiting for a result gets the driver and the ids and sends them itself. Every
        // start method here opens this screen for a result, so the task below runs only when the
        // screen was launched without one.
        if (getCallingActivity() != null) {
            finishWithOrders(driverInfo.getId(), selected);
            return;
        }
        // The selection is read once, before the task starts, so later ticks change neither what
        // is sent nor the event's count.
        new TransferOrdersTask(this, userService, driverInfo, selected) {
            @Override
            public void onSuccess(Boolean transferred) throws Exception {
                super.onSuccess(transferred);
                // The event is posted on success and on failure alike. The screen closes only when
                // the server answers true, and otherwise stays open for another try.
                postTransferEvent(driverInfo, selected.size(), Boolean.TRUE.equals(transferred));
                if (Boolean.TRUE.equals(transferred)) {
                    finish();
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                postTransferEvent(driverInfo, selected.size(), false);
                MessageUtils.showMessage(TransferOrdersActivity.this, exception.getMessage());
            }
        }.start();
    }

    private static void postTransferEvent(DriverInfo driverInfo, int count, boolean result) {
        TransferEvent event = new TransferEvent();
        // The event's id carries the number of orders, not an order id.
        event.setId(count);
        event.setName(driverInfo.getDrivername());
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public final void finishWithOrders(long driverId, List<OrderItem> selected) {
        // The ids keep the list order of the selection.
        long[] orderIds = new long[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            orderIds[i] = selected.get(i).getId();
        }
        Intent data = new Intent();
        // Stored as a long under the same key the intent used on the way in.
        data.putExtra("exact_driver", driverId);
        data.putExtra("order_ids", orderIds);
        if (fromOrderReturn) {
            data.putExtra("from_order_return", true);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as back and leaves RESULT_CANCELED, so the caller sends nothing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
