/*
 * Lets a driver confirm the orders of a pickup job by scanning their barcodes, then either fail
 * the job through a reason dialog or collect the sender's unpaid cash service charges and move on
 * to the signature screen. Orders come from OrderDataHolder or from OrderItemsTask, and setupScan
 * builds a parallel status list from them. Codes arrive from the camera fragment (onScanned), from
 * an EMDK hardware scanner (onData) or from the hidden text field, and all go through
 * handleScannedOrder. That method fills scaneOrderList and marks the status list. EMDK resources
 * follow the activity lifecycle: they are acquired in onOpened and onResume and released in
 * onPause and onDestroy.
 */
package com.miretor.wingdriver.ui.job;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.CourierType;
import com.miretor.wingdriver.data.JobRefresh;
import com.miretor.wingdriver.data.OrderJobStatusDTO;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.PaymentDoneByType;
import com.miretor.wingdriver.data.PaymentType;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.Currency;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.miretor.wingdriver.ui.transfer.BarcodeReader2;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerInfo;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.job.actions.ChargeItemsTask;
import app.job.actions.FailedOrderReasonDialog;
import app.job.actions.OrderItemsTask;
import app.ui.BaseActivity2;
import app.util.AppPrefs;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.MessageUtils;
import app.util.SimpleTextWatcher;
import app.util.ViewUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance receives every callback it implements: EMDK manager open and close, scanner data,
 * status and connection changes, and camera scan results.
 */
public class CompleteJobScanActivity extends BaseActivity2 implements EMDKManager.EMDKListener, Scanner.DataListener,
        Scanner.StatusListener, BarcodeManager.ScannerConnectionListener, BarcodeReader2.ScanListener {

    /**
     * Sentinel code that setupScan passes to handleScannedOrder to reset the counter to "0 of N"
     * and show the failed layout. It is compared case-insensitively, so a scanned code equal to it
     * takes the same reset branch.
     */
    static String defaultOrderNumber = "0000000000";

    /**
     * Set in onOpened and cleared in onClosed or onDestroy. onResume re-acquires scanner resources
     * only while this is non-null, which keeps the camera path from touching EMDK.
     */
    private EMDKManager emdkManager = null;
    private BarcodeManager barcodeManager = null;
    /**
     * A null value means no device is held. enableScanner acquires one only when this is null, and
     * releaseScanner always nulls it.
     */
    private Scanner scanner = null;
    /**
     * Filled by loadSupportedDevices. scannerIndex selects the entry used both to open the device
     * and to filter connection changes.
     */
    private List<ScannerInfo> deviceList = null;
    /**
     * When true, the next IDLE status arms a single soft-trigger read and then clears the flag.
     */
    private boolean bSoftTriggerSelected = false;
    /**
     * When true, the next IDLE status applies decoder settings before the read is issued.
     */
    private boolean bDecoderSettingsChanged = false;
    /**
     * True while the selected scanner is reported disconnected. It stops the IDLE handler from
     * issuing a new read.
     */
    private boolean bExtScannerDisconnected = false;
    /**
     * Serialises enabling and releasing the scanner inside connection callbacks.
     */
    private final Object lock = new Object();
    private int scannerIndex = 0; // Keep the selected scanner
    /**
     * Last status text built in onStatus. It is prefixed to log lines about devices other than the
     * selected one.
     */
    private String statusString = "";
    /**
     * Camera barcode fragment, looked up only after permissions are held. It stays null otherwise,
     * and every use is null-checked.
     */
    private BarcodeReader2 barcodeReader2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_sign)
    FloatingActionButton fab_sign;
    @BindView(R.id.text_not_scanned)
    TextView textNotScanned;

    @BindView(R.id.failed_layout)
    LinearLayout failedLayout;

    @BindView(R.id.orderListLayout)
    LinearLayout orderListLayout;

    @BindView(R.id.scannerLayout)
    View scannerLayout;
    @BindView(R.id.cameraLayout)
    RelativeLayout cameraLayout;
    @BindView(R.id.etAwb)
    EditText etAwb;
    @BindView(R.id.card_awb)
    CardView cardAwb;


    /**
     * The job's orders. A scanned code must match one of these to be accepted.
     */
    private List<OrderItem> orderList; // full orderList
    /**
     * Orders accepted so far, in scan order. handleScannedOrder never adds the same order number
     * twice, ignoring case.
     */
    private List<OrderItem> scaneOrderList = new ArrayList<>(); // scaned orders
    /**
     * One entry per order, built in setupScan, carrying status and a scanned flag. Both the
     * failed-reason dialog and the signature screen receive it.
     */
    private ArrayList<OrderJobStatusDTO> orderDTOList; // all order status for combining orders on scan search


    private LinearLayoutManager layoutManager;

    /**
     * Single-instance holder for handing an order list to this activity without putting it in the
     * Intent.
     */
    public enum OrderDataHolder {
        INSTANCE;

        List<OrderItem> mObjectList;

        /**
         * True only while a list has been set and not yet taken.
         */
        public static boolean hasData() {
            return INSTANCE.mObjectList != null;
        }

        /**
         * Returns the list and clears the holder, so each list is consumed once. A recreated
         * activity then finds no data and loads the orders by job id instead.
         */
        public static List<OrderItem> getData() {
            List<OrderItem> orderList = INSTANCE.mObjectList;
            INSTANCE.mObjectList = null;
            return orderList;
        }

        public static void setData(List<OrderItem> data) {
            INSTANCE.mObjectList = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after the layout is set, or the bound fields stay null.
        setContentView(R.layout.complate_job_scan_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }
        setOptionsMenuEnabled(false);
        FontUtils.applyFont("fonts/Blogger_Sans.otf", tvOrderCount);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The lists start empty so size checks work before any data arrives.
        orderList = new ArrayList<OrderItem>();
        scaneOrderList = new ArrayList<OrderItem>();
        orderDTOList = new ArrayList<OrderJobStatusDTO>();
        if (getIntent() == null) {
            return;
        }
        // A job id of 0 stops setup after the holder check, leaving an empty screen.
        long jobItemID = getIntent().getLongExtra("jobId", 0);
        // True selects the hardware-scanner and text-field path; false selects the camera
        // fragment.
        boolean isfbs = getIntent().getBooleanExtra("laserScan", false);
        // Data from the holder takes priority. A fetch happens only when the holder is empty or
        // held an empty list.
        if (OrderDataHolder.hasData()) {
            orderList = OrderDataHolder.getData();
        }
        if (jobItemID == 0)
            return;
        // A failure closes the screen; on success orderList is replaced and the setup runs.
        if (orderList == null || orderList.size() == 0) {
            new OrderItemsTask(this, userService, jobItemID) {

                @Override
                public void onSuccess(ArrayList<OrderItem> resultValue) throws Exception {
                    super.onSuccess(resultValue);
                    // A null result is stored but skips setupScan, so no scan path or button
                    // listener is installed.
                    CompleteJobScanActivity.this.orderList = resultValue;
                    if (resultValue != null) {
                        CompleteJobScanActivity.this.setupScan(isfbs);
                    }
                }

                @Override
                public void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    CompleteJobScanActivity.this.finish();
                }
            }.start();
            return;
        }

        setupScan(isfbs);
    }

    /**
     * Expects orderList to be non-null. With an empty list nothing is set up: no status entries,
     * no listeners, no scanner.
     */
    private void setupScan(boolean isfbs) {
        if (orderList.size() > 0) {
            Double d = 0d;
            // Builds one unscanned status entry per order, holding the order's current status.
            for (OrderItem order : orderList) {
                d = d + order.getAmount().doubleValue();

                OrderJobStatusDTO jobStatusDTO = new OrderJobStatusDTO();
                jobStatusDTO.setOrderNumber(order.getOrderNumber());
                jobStatusDTO.setOrderId(order.getId());
                jobStatusDTO.setStatus(order.getStatus());
                jobStatusDTO.setScanned(false);
                orderDTOList.add(jobStatusDTO);
            }

            // Button listeners are attached only here, so the buttons do nothing until orders are
            // loaded.
            fab_sign.setOnClickListener(view -> {
                confirmPaymentReceive(getResources().getString(R.string.confirm_payment_receive));
            });
            failedButton.setOnClickListener(view -> {
                showFailedDialog();
            });
            // Resets the header to "0 of N", hides the sign button and shows the failed layout.
            handleScannedOrder(defaultOrderNumber);
            if (!isfbs) {
                ViewUtils.setGone(cardAwb, true);
                // Camera path: the manual-entry card is hidden, and the fragment is looked up once
                // permissions are in place.
                requestScannerPermissions();
            } else {
                try {
                    // The manager is delivered later through onOpened. A non-success status closes
                    // the screen immediately.
                    EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), this);
                    if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes the camera fragment so only the hardware scanner and the text field feed
                // codes on this path.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(getSupportFragmentManager().findFragmentById(R.id.barcode_scanner));
                ft.commit();
                ViewUtils.setGone(scannerLayout, true);
                // The field is made invisible but stays in the layout, so its watcher still runs
                // on text written into it.
                ViewUtils.setInvisible(etAwb, true);
                cameraLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                etAwb.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        String scanResult = editable.toString();
                        // Only text longer than 11 characters counts as a complete code. For
                        // example, a 12-character code is handled while 11 or fewer characters
                        // wait for more input. Clearing the field afterwards fires this watcher
                        // again with empty text, which the emptiness check ignores.
                        if (!TextUtils.isEmpty(scanResult) && scanResult.length() > 11) {
                            handleScannedOrder(scanResult);
                            etAwb.setText("");
                        }
                    }
                });
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Missing storage permission triggers a request for storage and camera together (request
     * 1002). Missing camera permission alone triggers request 1005. When both are held, the
     * fragment is looked up directly.
     */
    private void requestScannerPermissions() {
        if (!DeviceUtils.hasStoragePermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 1002);
            }
        } else if (!DeviceUtils.hasCameraPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA
                }, 1005);
            }
        } else {
            findBarcodeReader();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // Request 1002 needs all three grants. Any denial leaves barcodeReader2 null, so pause
            // and resume calls are skipped.
            if (grantResults.length >= 3
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                findBarcodeReader();
            }
        } else if (requestCode == 1005) {
            // Request 1005 asks only for the camera, so only the first grant is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findBarcodeReader();
            }
        }
    }

    private void findBarcodeReader() {
        // Resolves the fragment declared in the layout. It must run before the fragment is removed
        // on the hardware path.
        barcodeReader2 = (BarcodeReader2) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
    }

    @Override
    public void onScanCancelled() {

    }

    /**
     * Only single results are handled; multi-barcode results are ignored.
     */
    @Override
    public void onScannedMultiple(List<Barcode> list) {

    }

    @Override
    public void onScanned(Barcode barcode) {
        if (barcodeReader2 != null) {
            // Scanning is paused before handling so the same barcode is not reported again
            // meanwhile. Each non-sentinel branch of handleScannedOrder resumes it.
            barcodeReader2.pauseScanning();
        }
        String barcodeValue = barcode.displayValue;
        if (barcodeReader2 != null) {
            barcodeReader2.notifyScanned();
        }
        handleScannedOrder(barcodeValue);

    }

    /**
     * The sentinel branch updates views on the caller's thread. Real codes are handled inside
     * runOnUiThread because onData may call this from a scanner thread.
     */
    private void handleScannedOrder(String code) {
        if (code.equalsIgnoreCase(defaultOrderNumber)) {
            String message1 = String.format(this.getResources().getString(R.string.scanned_count), "0", String.valueOf(orderList.size()));
            tvOrderCount.setText(message1);
            ViewUtils.setGone(fab_sign, true);
            failedLayout.setVisibility(View.VISIBLE);
        } else {
            runOnUiThread(() -> {
                boolean isOrderFound = false;
                // An empty code is reported as not found and scanning resumes.
                if (!TextUtils.isEmpty(code)) {
                    for (OrderItem order : orderList) {
                        // Matching ignores case, and the loop stops at the first order with that
                        // number.
                        if (code.equalsIgnoreCase(order.getOrderNumber())) {
                            // A code already in the scanned list is reported and changes nothing.
                            // For example, scanning "ab1" after "AB1" shows the already-scanned
                            // toast.
                            if (scaneOrderList.size() > 0) {

                                boolean isFound = false;
                                for (OrderItem scan : scaneOrderList) {
                                    if (scan.getOrderNumber().equalsIgnoreCase(code)) {
                                        isFound = true;
                                        break;
                                    }
                                }
                                if (isFound) {
                                    showAlreadyScannedToast();
                                    if (barcodeReader2 != null) {
                                        barcodeReader2.resumeScanning();
                                    }
                                    return;
                                } else {
                                    // Both branches accept the order the same way: the order and
                                    // its status entry become PICKED_UP, and the order is appended
                                    // to the scanned list.
                                    isOrderFound = true;
                                    showScanOkToast();
                                    order.setStatus(OrderStatus.PICKED_UP); // PICKED_UP on scan
                                    markOrderPickedUp(order.getOrderNumber());
                                    scaneOrderList.add(order);
                                }
                            } else {
                                isOrderFound = true;
                                order.setStatus(OrderStatus.PICKED_UP); // PICKED_UP on scan
                                markOrderPickedUp(order.getOrderNumber());
                                showScanOkToast();
                                scaneOrderList.add(order);
                            }
                            break;
                        }
                    }
                    // A non-empty code that matches no job order is rejected without touching any
                    // list.
                    if (!isOrderFound) {
                        showNotFoundToast();
                        if (barcodeReader2 != null) {
                            barcodeReader2.resumeScanning();
                        }
                        return;
                    }
                } else {
                    showNotFoundToast();
                    if (barcodeReader2 != null) {
                        barcodeReader2.resumeScanning();
                    }
                    return;
                }

                // Header shows scanned versus total, for example "3" of "10".
                String message = String.format(getResources().getString(R.string.scanned_count), String.valueOf(scaneOrderList.size()), String.valueOf(orderList.size()));
                tvOrderCount.setText(message);

                // Once at least one order is scanned, signing becomes possible and the failed
                // option is hidden.
                ViewUtils.setGone(fab_sign, false);
                failedLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                // specify an adapter
                OrderItemAdapter mAdapter = new OrderItemAdapter(scaneOrderList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                if (barcodeReader2 != null) {
                    barcodeReader2.resumeScanning();
                }
            });
        }
    }

    @BindView(R.id.failedButton)
    Button failedButton;

    /**
     * Updates the first status entry whose number matches, ignoring case. This list is what later
     * screens see as scanned.
     */
    private void markOrderPickedUp(String code) {
        for (int i = 0; i < orderDTOList.size(); i++) {
            if (code.equalsIgnoreCase(orderDTOList.get(i).getOrderNumber())) {
                orderDTOList.get(i).setStatus(OrderStatus.PICKED_UP);
                orderDTOList.get(i).setScanned(true);
                break;
            }
        }
    }

    /**
     * Renders the scanned orders. It keeps a reference to the passed list rather than a copy.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderViewHolder> {
        private List<OrderItem> itemList;

        class OrderViewHolder extends RecyclerView.ViewHolder {

            ImageView statusImage;
            TextView orderNumberTitle;
            TextView orderNumber;
            TextView serviceText;
            TextView priceText;

            /**
             * Looks up the row views once per inflated row and applies the custom font to the four
             * text views.
             */
            OrderViewHolder(View itemView) {
                super(itemView);
                statusImage = (ImageView) itemView.findViewById(R.id.image_status);
                orderNumberTitle = (TextView) itemView.findViewById(R.id.tvOrderNumberTitle);
                orderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);
                serviceText = (TextView) itemView.findViewById(R.id.tvService);
                priceText = (TextView) itemView.findViewById(R.id.tvPrice);
                FontUtils.applyFonts("fonts/Blogger_Sans.otf", orderNumberTitle, orderNumber, serviceText, priceText);
            }
        }

        OrderItemAdapter(List<OrderItem> itemList) {
            this.itemList = itemList;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scaned_order_item_view, parent, false);
            return new OrderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            OrderItem orderItem = itemList.get(position);
            // Icon precedence: the three courier types first, then a package named "fbs",
            // otherwise the next-business-day icon. The icon is cleared when the courier type is null.
            if (orderItem.getPackageItem() != null && orderItem.getPackageItem().getCourierType() != null) {
                // Icons map BULLET to urgent, SAME_DAY to same day and IN_5_DAYS to saver.
                if (CourierType.BULLET.equals(orderItem.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.urgent_icon);
                } else if (CourierType.SAME_DAY.equals(orderItem.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.same_day_icon);
                } else if (CourierType.IN_5_DAYS.equals(orderItem.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.saver_icon);
                } else if ("fbs".equalsIgnoreCase(orderItem.getPackageItem().getName())) {
                    holder.statusImage.setImageResource(R.drawable.ic_fbs);
                } else {
                    holder.statusImage.setImageResource(R.drawable.next_business_day);
                }
            } else {
                holder.statusImage.setImageDrawable(null);
            }
            holder.orderNumber.setText(orderItem.getOrderNumber());
            // Without a courier type the service text is not set for this row.
            if (orderItem.getPackageItem() != null && orderItem.getPackageItem().getCourierType() != null) {
                // set delivery type with package menu name and capacity
                String deliveryText = orderItem.getPackageItem().getCourierType().getText(CompleteJobScanActivity.this);
                if (orderItem.getPackageItem().getMenuName() != null) {
                    deliveryText += " | " + orderItem.getPackageItem().getMenuName();
                }
                if (orderItem.getPackageItem().getCapacity() != null) {
                    deliveryText += " | " + orderItem.getPackageItem().getCapacity();
                }
                holder.serviceText.setText(deliveryText);
            }

            Currency currency = orderItem.getCurrency();
            // The currency code becomes part of the format string. For example, an amount
            // formatted as "12.50" with code "USD" shows "12.50 USD".
            holder.priceText.setText(String.format("%s " + currency.getCode(),
                    DeviceUtils.formatAmount(orderItem.getAmount())));
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    /**
     * Confirmation step before failing. Only the positive button continues, to the reason list.
     */
    private void showFailedDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.failed_alert_dialog_title);
        builder.titleGravity(GravityEnum.CENTER);
        builder.titleColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color));
        builder.content(R.string.failed_alert_dialog_desc);
        builder.positiveText(R.string.fail_button).positiveColor(Color.RED).negativeColor(Color.parseColor("#7f8080"))
                .negativeText(R.string.cancel_upper);
        builder.onPositive((dialog, which) -> showReasonListDialog());

        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    private void showReasonListDialog() {
        Bundle bundle = new Bundle();
        // The dialog receives the status list with the current scanned flags, plus two boolean
        // options.
        bundle.putSerializable("orderList", orderDTOList);
        bundle.putBoolean("showCancelButton", true);
        bundle.putBoolean("closeActivity", true);
        FailedOrderReasonDialog reasonListDialog = new FailedOrderReasonDialog();
        reasonListDialog.setArguments(bundle);
        reasonListDialog.show(getSupportFragmentManager(), "reason_list_dialog");
    }

    /**
     * Get signature from sender
     */
    private void openPickupSignature() {

        Intent detailIntent = new Intent(this, PickupSignatureJobActivity.class);
        // Passes the scanned count and status list, then finishes this screen so Back does not
        // return to it.
        detailIntent.putExtra("order_scan_count", scaneOrderList.size());
        detailIntent.putExtra("orderDTOList", orderDTOList);
        startActivity(detailIntent);
        finish();
    }

    /**
     * Gathers, from scanned orders only, the service charges a sender owes in cash and has not yet
     * paid.
     */
    private void confirmPaymentReceive(String message) {
        Currency currency = new Currency();
        // The app-wide currency is the default. Each qualifying order overwrites it, so the last
        // qualifying order's currency is displayed.
        currency.setCode(AppPrefs.getInstance().getCurrency());
        BigDecimal balanceSum = BigDecimal.ZERO;
        List<ReceiveChargeItem> chargeItems = new ArrayList<>();
        for (OrderItem orderItem : scaneOrderList) {
            // Qualifies an order only if it is cash, payer is SENDER and its SERVICE charge is not
            // marked paid.
            if (orderItem.getPaymentType() == PaymentType.CASH && PaymentDoneByType.SENDER.equals(orderItem.getPayer()) && !orderItem.isChargeItemPaid(ChargeType.SERVICE)) {
                currency = orderItem.getCurrency();
                if (orderItem.getChargeItems() != null) {
                    // Takes only the first SERVICE charge item of each qualifying order, because
                    // of the break. For example, two qualifying orders with service charges 5 and
                    // 7.5 give a balance of 12.5 and two receive items.
                    for (ChargeItem chargeItem : orderItem.getChargeItems()) {
                        if (orderItem.getPayer() == PaymentDoneByType.SENDER && ChargeType.SERVICE.equals(chargeItem.getChargeType())) {
                            // add charge to balance if charge item is sender and not paid before
                            balanceSum = balanceSum.add(chargeItem.getCharge());

                            ReceiveChargeItem item = new ReceiveChargeItem();
                            item.setChargeId(chargeItem.getId());
                            item.setOrderId(orderItem.getId());
                            item.setChargeType(ChargeType.SERVICE);
                            item.setPaid(true);
                            item.setPayer(PaymentDoneByType.SENDER);
                            chargeItems.add(item);
                            break;
                        }
                    }
                }
            }
        }
        // compareTo returning less than 1 means the sum is zero or negative. With nothing to
        // collect, the flow goes straight to the signature screen.
        if (balanceSum.compareTo(BigDecimal.ZERO) < 1) {
            openPickupSignature();
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sender_recieve_dialog, null);
        TextView totalAmount = (TextView) dialogView.findViewById(R.id.totalAmount);
        totalAmount.setText(String.format("%s " + currency.getCode(),
                DeviceUtils.formatAmount(balanceSum)));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(message);
        builder.customView(dialogView, false);
        builder.positiveText(R.string.yes_receive).negativeText(R.string.no_receive);
        // Touching outside does not close the dialog, so the driver must answer Yes or No.
        builder.canceledOnTouchOutside(false);
        builder.titleColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color));
        builder.titleGravity(GravityEnum.CENTER);
        // ChargeItemsTask opens the signature when it returns a non-null result.
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            submitReceivedCharges(chargeItems);
        });
        // Declining closes only the dialog. The driver stays on the scan screen and no signature
        // screen opens.
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.positiveColor(Color.parseColor("#2e3359")).negativeColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    /**
     * Reports the collected charges as paid. A non-null result continues to the signature screen.
     */
    private void submitReceivedCharges(List<ReceiveChargeItem> receiveChargeItems) {
        new ChargeItemsTask(this, userService, receiveChargeItems) {

            @Override
            public void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                if (result != null) {
                    openPickupSignature();
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (e instanceof RequestException) {
                    RequestException requestException = (RequestException) e;
                    // Status 401 shows the shared "logged in elsewhere" dialog through the hosting
                    // activity. Any other request error shows its server message.
                    if (requestException.getStatus() == 401) {
                        BaseActivity2 activity2 = (BaseActivity2) getContext();
                        activity2.showAlreadyLoggedDialog(activity2);
                    } else {
                        showMessageDialog(requestException.getMessage());
                    }
                } else if (e instanceof IOException) {
                    // Network I/O failures show the no-connection message, and that dialog also
                    // closes the screen.
                    showMessageDialog(getString(R.string.no_internet_con));
                } else {
                    MessageUtils.showMessage(CompleteJobScanActivity.this, R.string.error);
                }
            }
        }.execute();
    }

    /**
     * Pressing OK posts a JobRefresh event so other screens reload the job, then closes this
     * screen.
     */
    private void showMessageDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(message);
        builder.positiveText(android.R.string.ok);
        builder.titleColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color));
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            EventBus.getDefault().post(new JobRefresh());
            finish();
        });
        builder.positiveColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    /**
     * The three result toasts differ only in message and background colour resource. Each is shown
     * top-centre, offset 500 pixels down.
     */
    private void showScanOkToast() {
        Toast toast = Toast.makeText(
                CompleteJobScanActivity.this, R.string.message_text_barcode_result_ok,
                Toast.LENGTH_SHORT);

        toast.getView().setBackgroundResource(R.color.button_background_enabled_end);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        text.setPadding(10, 5, 10, 5);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.show();
    }

    private void showNotFoundToast() {
        Toast toast = Toast.makeText(
                CompleteJobScanActivity.this, R.string.message_text_barcode_result_no,
                Toast.LENGTH_SHORT);

        toast.getView().setBackgroundResource(R.color.material_red_400);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        text.setPadding(10, 5, 10, 5);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.show();
    }

    private void showAlreadyScannedToast() {
        Toast toast = Toast.makeText(
                CompleteJobScanActivity.this, R.string.message_text_barcode_result_already,
                Toast.LENGTH_SHORT);

        toast.getView().setBackgroundResource(R.color.button_background_pressed_end);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        text.setPadding(10, 5, 10, 5);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.show();
    }

    /**
     * Scanner state and errors go only to the Timber debug log, never to the UI.
     */
    private void logScannerMessage(String message) {
        timber.log.Timber.d("Scanner: %s", message);
    }

    /**
     * The barcode feature is acquired, devices are listed and both flags reset. Any old scanner is
     * released first so enableScanner's null check opens a fresh device.
     */
    @Override
    public void onOpened(EMDKManager emdkManager) {
        // Set EMDKManger object
        this.emdkManager = emdkManager;

        // Initialize scanner
        initBarcodeManager();

        // Load supported devices
        loadSupportedDevices();

        bSoftTriggerSelected = false;
        bExtScannerDisconnected = false;

        // Enable scanner
        releaseScanner();
        enableScanner();
    }

    /**
     * Called when EMDK closes its side. The manager is released and dropped so onResume stops
     * re-acquiring resources.
     */
    @Override
    public void onClosed() {
        // Release all the resources
        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }
    }

    /**
     * Only successful collections are handled, and each decoded value goes through the same
     * matching as camera scans. The text field is then cleared on the UI thread.
     */
    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        if ((scanDataCollection != null)
                && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
            List<ScanDataCollection.ScanData> scanDatas = scanDataCollection.getScanData();
            for (ScanDataCollection.ScanData data : scanDatas) {
                String barcode = data.getData();
                handleScannedOrder(barcode);
            }
            runOnUiThread(() -> etAwb.setText(""));
        }
    }

    @Override
    public void onStatus(StatusData statusData) {
        // The IDLE branch re-arms the scanner after every read. It picks the trigger type, applies
        // pending decoder settings and then issues read(). A read already pending or a
        // disconnected scanner skips the read.
        StatusData.ScannerStates state = statusData.getState();

        switch (state) {
            case IDLE:
                statusString = statusData.getFriendlyName() + " is enabled and idle...";
                logScannerMessage(statusString);
                if (bSoftTriggerSelected) {
                    scanner.triggerType = Scanner.TriggerType.SOFT_ONCE;
                    bSoftTriggerSelected = false;
                } else {
                    scanner.triggerType = Scanner.TriggerType.HARD;
                }
                if (bDecoderSettingsChanged) {
                    applyDecoderSettings();
                    bDecoderSettingsChanged = false;
                }
                if (!(scanner.isReadPending()) && !bExtScannerDisconnected) {
                    try {
                        scanner.read();
                    } catch (ScannerException e) {
                        logScannerMessage(e.getMessage());
                    }
                }
                break;
            case WAITING:
                statusString = "Scanner is waiting for trigger press...";
                logScannerMessage(statusString);
                break;
            case SCANNING:
                statusString = "Scanning...";
                logScannerMessage(statusString);
                break;
            case DISABLED:
                statusString = statusData.getFriendlyName() + " is disabled.";
                logScannerMessage(statusString);
                break;
            case ERROR:
                statusString = "An error has occurred.";
                logScannerMessage(statusString);
                break;
            default:
                break;
        }
    }

    // Update the scan device
    @Override
    public void onConnectionChange(ScannerInfo scannerInfo,
                                   BarcodeManager.ConnectionState connectionState) {
        String status;
        String scannerName = "";

        String statusMinus = connectionState.toString();
        String scannerNameMinus = scannerInfo.getFriendlyName();

        // With no devices listed the name stays empty and, unless the reporting device's name is
        // also empty, the change is treated as another device's.
        if (deviceList.size() != 0) {
            scannerName = deviceList.get(scannerIndex).getFriendlyName();
        }

        if (scannerName.equalsIgnoreCase(scannerNameMinus)) {
            switch (connectionState) {
                case CONNECTED:
                    bSoftTriggerSelected = false;
                    synchronized (lock) {
                        enableScanner();
                        bExtScannerDisconnected = false;
                    }
                    break;
                case DISCONNECTED:
                    bExtScannerDisconnected = true;
                    synchronized (lock) {
                        releaseScanner();
                    }
                    break;
            }
            status = scannerNameMinus + ":" + statusMinus;
            logScannerMessage(status);
        } else {
            bExtScannerDisconnected = false;
            status = statusString + " " + scannerNameMinus + ":" + statusMinus;
            logScannerMessage(status);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the hardware path has a manager. On that path this restores what onPause released;
        // the camera path does nothing here.
        if (emdkManager != null) {
            //Acquire the barcode manager resources
            initBarcodeManager();

            //Enumerate scanner devices
            loadSupportedDevices();

            //Enable the scanner
            enableScanner();
        }
    }

    @Override
    public void onDestroy() {
        // Full release of the manager, unlike onPause which frees only the barcode feature.
        super.onDestroy();
        //Clean up the objects created by EMDK manager
        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }
    }

    @Override
    public void onPause() {
        // The scanner and the barcode feature are released whenever the screen leaves the
        // foreground. The manager itself is kept for onResume.
        super.onPause();

        // The application is in background
        // Release the barcode manager resources
        releaseScanner();
        releaseEmdk();
    }

    /**
     * Requires emdkManager to be set. It registers this activity for connection changes of barcode
     * devices.
     */
    private void initBarcodeManager() {
        barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

        // Add connection listener
        if (barcodeManager != null) {
            barcodeManager.addConnectionListener(this);
        }
    }

    private void releaseEmdk() {
        if (emdkManager != null) {
            // Releases only the barcode feature, so a later onResume can call initBarcodeManager
            // again on the same manager.
            emdkManager.release(EMDKManager.FEATURE_TYPE.BARCODE);
        }
    }

    private void loadSupportedDevices() {
        if (barcodeManager != null) {
            deviceList = barcodeManager.getSupportedDevicesInfo();
        }
    }

    /**
     * Does nothing while a scanner is held. It opens the device at scannerIndex, attaches both
     * listeners and enables it. If enabling fails the device is released, so the next call can
     * retry.
     */
    private void enableScanner() {
        if (scanner == null) {

            if ((deviceList != null) && (deviceList.size() != 0)) {
                if (barcodeManager != null) {
                    scanner = barcodeManager.getDevice(deviceList.get(scannerIndex));
                }
            } else {
                logScannerMessage("Failed to get the specified scanner device! Please close and restart the application.");
                return;
            }

            if (scanner != null) {
                // Add event listeners
                scanner.addDataListener(this);
                scanner.addStatusListener(this);

                try {
                    // Enable the scanner
                    scanner.enable();
                } catch (ScannerException e) {
                    logScannerMessage(e.getMessage());
                    releaseScanner();
                }
            } else {
                logScannerMessage("Failed to initialize the scanner device.");
            }
        }
    }

    /**
     * Disables before releasing. Any error is logged and the reference is cleared regardless, so
     * enableScanner can open a new device.
     */
    private void releaseScanner() {
        if (scanner != null) {
            try {
                // Release the scanner
                scanner.disable();
                scanner.release();
            } catch (Exception e) {
                logScannerMessage(e.getMessage());
            }
            scanner = null;
        }
    }

    /**
     * Enables EAN-8, EAN-13, Code 39 and Code 128 and writes the config back. The IDLE handler
     * calls it before issuing a read.
     */
    private void applyDecoderSettings() {
        if (scanner == null) {
            return;
        }

        try {
            // Get scanner config
            ScannerConfig config = scanner.getConfig();

            //EAN 8
            config.decoderParams.ean8.enabled = true;

            //EAN 13
            config.decoderParams.ean13.enabled = true;

            //Code 39
            config.decoderParams.code39.enabled = true;

            //Code 128
            config.decoderParams.code128.enabled = true;

            scanner.setConfig(config);
        } catch (ScannerException e) {
            logScannerMessage(e.getMessage());
        }
    }
}
