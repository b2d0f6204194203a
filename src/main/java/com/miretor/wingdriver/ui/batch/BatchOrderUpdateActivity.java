/*
 * Builds a list of order numbers on screen and then updates them together. Numbers come from the
 * text field or from the scanner result in onActivityResult, and both paths go through checkOrder,
 * which lists a number only after the server answers for it under the currently selected status.
 * The update button opens the signature dialog, and the saved signature comes back as an EventBus
 * event in onSignatureSaved, so the activity stays registered on the bus from onCreate to
 * onDestroy. The adapter's list is the state that checking and updating share.
 */
package com.miretor.wingdriver.ui.batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.data.ApiResponse;
import com.miretor.wingdriver.data.OrderNumberItem;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.miretor.wingdriver.ui.CodabarScannerActivity;
import com.sld.driver.R;

import app.signature.OrderNumberAdapter;
import app.signature.SignatureDialogFragment;
import app.signature.UpdateBarcodeTask;
import app.signature.UpdateOrderStatusTask;
import app.signature.UpdateOrdersTask;
import app.ui.BaseActivity2;
import app.util.BarcodeScanResult;
import app.util.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves many orders to one status at once (picked up or delivered), opened from the drawer. Each
 * order number, typed or scanned, is checked with the server (UpdateOrderStatusTask) before it is
 * listed, and a scanned waybill is recorded on its order (UpdateBarcodeTask). One signature
 * (SignatureDialogFragment) then goes with the update of all listed orders (UpdateOrdersTask);
 * each number is shown as updated or failed.
 */
public class BatchOrderUpdateActivity extends BaseActivity2 implements View.OnClickListener {

    public Toolbar toolbar;
    public RadioGroup rgStatus;
    public EditText etOrderNumber;
    public Button btnAddOrder;
    public Button btnScan;
    public RecyclerView rvOrderNumbers;
    public Button btnUpdate;

    public OrderNumberAdapter adapter;

    /**
     * Entry point for other screens; it needs no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, BatchOrderUpdateActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_order_update);
        toolbar = findViewById(R.id.toolbar);
        rgStatus = findViewById(R.id.rgStatus);
        etOrderNumber = findViewById(R.id.etOrderNumber);
        btnAddOrder = findViewById(R.id.btnAddOrder);
        btnScan = findViewById(R.id.btnScan);
        rvOrderNumbers = findViewById(R.id.rvOrderNumbers);
        btnUpdate = findViewById(R.id.btnUpdate);
        setSupportActionBar(toolbar);
        setTitle(R.string.screens_batch_update);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Starts with an empty list. From here on the adapter holds the numbers, and a false
        // result from its addOrderNumber is treated as a repeat.
        adapter = new OrderNumberAdapter(this, new ArrayList<>());
        rvOrderNumbers.setLayoutManager(new LinearLayoutManager(this));
        rvOrderNumbers.setAdapter(adapter);
        btnAddOrder.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        // Registered for the whole life of the activity, so the signature event is received on the
        // main thread even if it is posted while the screen is in the background. onDestroy
        // unregisters before the activity goes away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any checked button other than rbCompleted, including no button checked, gives PICKED_UP. The
     * status is read again at each check and at the update, so changing the choice in between
     * sends the new status with the update.
     */
    public final OrderStatus getSelectedStatus() {
        return rgStatus.getCheckedRadioButtonId() == R.id.rbCompleted ? OrderStatus.COMPLETED : OrderStatus.PICKED_UP;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddOrder:
                // Input that is empty after trimming is ignored and left in the field. A real
                // number clears the field before the check, so the next one can be typed at once.
                String number = etOrderNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    etOrderNumber.setText("");
                    checkOrder(number, null);
                }
                break;
            case R.id.btnScan:
                CodabarScannerActivity.startScanner(this, null);
                break;
            case R.id.btnUpdate:
                // An empty list shows a prompt instead, so no signature is requested when there
                // are no orders.
                if (adapter.getItemCount() == 0) {
                    MessageUtils.showMessageRes(this, R.string.message_please_scan_barcode);
                } else {
                    new SignatureDialogFragment().show(getSupportFragmentManager(), SignatureDialogFragment.class.getSimpleName());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result or an empty value is skipped. A scanned value is checked like a typed
        // number but keeps its barcode type, and that type is what later triggers the waybill
        // upload.
        BarcodeScanResult result = CodabarScannerActivity.parseScanResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result.getValue())) {
            checkOrder(result.getValue(), result.getType());
        }
    }

    /**
     * Lists the order once the server knows it. barcodeType is the scanned code's format, or null
     * for a typed number.
     */
    public final void checkOrder(final String number, final String barcodeType) {
        new UpdateOrderStatusTask(this, userService, number, getSelectedStatus()) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // The answer counts only when it is a success and carries order data; otherwise
                // nothing is listed.
                super.onSuccess(response);
                JSONObject order = response.getData();
                if (!response.isSuccess() || order == null) {
                    MessageUtils.showMessageRes(BatchOrderUpdateActivity.this, R.string.order_not_found);
                    return;
                }
                OrderNumberItem item = new OrderNumberItem();
                item.number = number;
                // A rejected add stops here, so a repeated scan neither appears twice nor records
                // its barcode again.
                if (!adapter.addOrderNumber(item)) {
                    MessageUtils.showMessageRes(BatchOrderUpdateActivity.this, R.string.message_text_barcode_result_already);
                    return;
                }
                if (barcodeType != null) {
                    BarcodeItem barcodeItem = new BarcodeItem();
                    // optLong returns 0 when the order data has no usable id, and the barcode is
                    // then recorded against that value.
                    barcodeItem.setOrderId(order.optLong("id"));
                    barcodeItem.setBarcode(number);
                    barcodeItem.setType(barcodeType);
                    // Started without waiting for it: the number is already listed whether or not
                    // this upload succeeds.
                    new UpdateBarcodeTask(BatchOrderUpdateActivity.this, userService, barcodeItem).start();
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                // On a failed request the exception's message is shown and the number is not
                // listed.
                MessageUtils.showMessage(BatchOrderUpdateActivity.this, exception.getMessage());
            }
        }.start();
    }

    /**
     * The uploaded signature from SignatureDialogFragment; the listed orders are updated with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignatureSaved(SignatureItem signatureItem) {
        // These are the same item objects the adapter shows, so setting updated below changes the
        // rows directly before notifyDataSetChanged.
        final List<OrderNumberItem> items = adapter.getData();
        new UpdateOrdersTask(this, userService, items, signatureItem.getSignatureId(), getSelectedStatus()) {
            @Override
            public void onSuccess(List<String> failedNumbers) throws Exception {
                super.onSuccess(failedNumbers);
                for (OrderNumberItem item : items) {
                    // An order already marked updated stays updated; any other order becomes
                    // updated when its number is absent from failedNumbers. Example: items A and B
                    // with failedNumbers [B] give A true, B false and the error message. A retry,
                    // which sends both again, returning [] turns B true and shows updated.
                    if (item.updated == null || !item.updated) {
                        item.updated = !failedNumbers.contains(item.number);
                    }
                }
                adapter.notifyDataSetChanged();
                MessageUtils.showMessageRes(BatchOrderUpdateActivity.this,
                        failedNumbers.isEmpty() ? R.string.updated : R.string.error);
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                MessageUtils.showMessage(BatchOrderUpdateActivity.this, exception.getMessage());
            }
        }.start();
    }

    /**
     * The toolbar's up arrow acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
