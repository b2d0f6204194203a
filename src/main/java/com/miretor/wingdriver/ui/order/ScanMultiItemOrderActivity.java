/*
 * Guides a courier through scanning every piece of one multi-piece order, counting matching scans
 * until the count reaches the order's piece count and then offering a button that closes the
 * screen with RESULT_OK. onCreate loads the order named by the "order_id" extra and clears its
 * pickup or delivery scanned flag. It fills orderList with one entry per piece and requests
 * permissions before taking the scanner fragment. Each detected barcode flows from
 * onBarcodeDetected through processScannedValue to matchScannedBarcode, which matches it locally
 * or, before the first success, looks it up on the server. countSuccessScan is the shared counter
 * that updateScanCount and ItemAdapter read to show progress.
 */
package com.miretor.wingdriver.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretor.wingdriver.data.CourierType;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.transfer.BarcodeReader2;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.order.dialog.GetOrderByBarcodeTask;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.MessageUtils;
import app.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the three BarcodeReader2.ScanListener callbacks, only onBarcodeDetected does any work; the
 * other two are empty.
 */
public class ScanMultiItemOrderActivity extends BaseActivity2 implements BarcodeReader2.ScanListener {
    /**
     * Request codes that tell onRequestPermissionsResult which request is answering; the
     * RC_STORAGE_PERM request also asks for the camera.
     */
    private static final int RC_STORAGE_PERM = 1002;
    private static final int RC_HANDLE_CAMERA_PERM = 1005;

    /**
     * Value that processScannedValue treats as a reset of the display rather than a scan; being
     * static and not final, it is shared by every instance.
     */
    public static String defaultOrderNumber = "0000000000";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.orderListLayout)
    public LinearLayout orderListLayout;
    @BindView(R.id.tvOrderCount)
    public TextView tvOrderScanCount;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.fab_driver)
    public FloatingActionButton fab_driver;

    /**
     * Holds pieceCount references to the same orderItem, one row per piece; it stays null if
     * onCreate returns before creating it.
     */
    public List<OrderItem> orderList;

    public BarcodeReader2 barcodeReader2;
    /**
     * Boxed, so it is null until onCreate reads the order's piece count.
     */
    public Integer pieceCount;

    public OrderItem orderItem;
    /**
     * Number of matching scans so far, starting at 0 in onCreate; it also decides how many leading
     * rows ItemAdapter shows as scanned.
     */
    public Integer countSuccessScan;

    /**
     * Sends RESULT_OK with an Intent that carries no extras, then closes; its only caller is the
     * fab_driver click listener, and updateScanCount shows that button once every piece is
     * counted.
     */
    public final void finishWithResult() {
        Intent data = new Intent();

        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Refreshes the progress text, the finish button, the scanned flags and the list after each
     * counted scan. Example: with pieceCount 3 and countSuccessScan 2, the text reads 2 of 3, the
     * button stays hidden, and rows 0 and 1 show as scanned.
     */
    public final void updateScanCount() {


        if (pieceCount >= countSuccessScan) {
            tvOrderScanCount.setText(String.format(getResources().getString(R.string.scanned_count_item), String.valueOf(countSuccessScan), String.valueOf(pieceCount)));
            // When every piece is counted, the finish button shows.
            if(pieceCount.equals(countSuccessScan)){
                ViewUtils.setGone(fab_driver, false);
            }

            // Every list entry is the same orderItem, so marking any one entry marks all of them.
            // The flag marked is the one for the current leg, as onCreate cleared it.
            boolean isPickup = getIntent().getBooleanExtra("is_pickup", false);
            for( int i=0; i< countSuccessScan; i++ ) {
                if(orderList.size() > i ) {
                    if (isPickup) {
                        orderList.get(i).setPickupScanned(true);
                    } else {
                        orderList.get(i).setScanned(true);
                    }
                }
            }
        }

        // A new adapter is built on every call instead of notifying the old one, so every row
        // rebinds and picks up the new countSuccessScan.
        recyclerView.setVisibility(View.VISIBLE);
        ItemAdapter adapter = new ItemAdapter(orderList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ScanMultiItemOrderActivity.this.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Shows the failed-scan message as a red toast with padded white text, pinned to the top
     * centre and moved 500 pixels down.
     */
    public final void showErrorToast() {
        Toast toast = Toast.makeText(this, R.string.message_text_barcode_result_no, Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.color.material_red_400);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        text.setPadding(10, 5, 10, 5);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.show();
    }

    /**
     * Same layout as showErrorToast, but with the success message and the enabled-button colour.
     */
    public final void showSuccessToast() {
        Toast toast = Toast.makeText(this, R.string.message_text_barcode_result_ok, Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.color.button_background_enabled_end);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        text.setPadding(10, 5, 10, 5);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.show();
    }

    /**
     * The toolbar's up arrow acts exactly like the system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_multi_item_order_view);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }

        setOptionsMenuEnabled(false);

        FontUtils.setTypeface("fonts/Blogger_Sans.otf", tvOrderScanCount);

        // Each early return leaves orderItem, pieceCount and countSuccessScan unset and the
        // scanner unattached.
        if (getIntent() == null) {
            return;
        }

        // The extra defaults to 0, which the next check treats as no order.
        Long orderId = getIntent().getLongExtra("order_id", 0L);

        if (orderId == 0) {
            return;
        }

        orderList = new ArrayList<>();
        orderItem = AbstractOrderItem.getById(orderId);

        if (orderItem == null) {
            return;
        }

        // Clearing the current leg's flag first means the order counts as scanned again only once
        // updateScanCount marks it.
        Boolean isPickup = getIntent().getBooleanExtra("is_pickup", false);

        if (isPickup) {
            orderItem.setPickupScanned(false);
        } else {
            orderItem.setScanned(false);
        }

        pieceCount = orderItem.getPiece_count();

        if(pieceCount <= 1) {
            finish();
        }
        // The same object is added pieceCount times, so the rows differ only by position.
        for( int i=0;i< pieceCount; i++    ) orderList.add(orderItem);

        ItemAdapter adapter = new ItemAdapter(orderList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        countSuccessScan = 0;
        fab_driver.setOnClickListener(view1 -> finishWithResult());

        // The default order number resets the display to zero scanned and hides the button; it
        // is never matched as a real barcode.
        processScannedValue(defaultOrderNumber);
        requestPermissionsAndStartScanner();
    }

    /**
     * When storage is missing, storage and camera are asked for together; otherwise only the
     * camera is requested. The scanner fragment is taken here only when both are already held, and
     * otherwise onRequestPermissionsResult takes it. Below API 23, neither branch makes a request.
     */
    public final void requestPermissionsAndStartScanner() {
        // Request storage and camera permissions before attaching the scanner.
        if (!DeviceUtils.hasStoragePermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RC_STORAGE_PERM);
            }
        } else if (!DeviceUtils.hasCameraPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
            }
        } else {
            barcodeReader2 = (BarcodeReader2) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The combined request must grant all three permissions, checked in the order they were
        // asked; a partial grant leaves barcodeReader2 null.
        if (requestCode == RC_STORAGE_PERM && grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            barcodeReader2 = (BarcodeReader2) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        } else if (requestCode == RC_HANDLE_CAMERA_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeReader2 = (BarcodeReader2) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        // Scanning stays paused while a value is handled; processScannedValue resumes it after.
        barcodeReader2.pauseScanning();

        // displayValue is the decoded text that goes on as the scanned value.
        String value = barcode.displayValue;
        // Only a matching scan raises the count, in matchScannedBarcode or after the order lookup.
        // Scans once every piece is counted are dropped without a toast.
        if(pieceCount <= countSuccessScan) {
            barcodeReader2.resumeScanning();
        } else {
            processScannedValue(value);
        }

    }

    @Override
    public void onMultipleBarcodesDetected(List<Barcode> barcodes) {

    }

    @Override
    public void onScanFinished() {

    }

    /**
     * The default value resets the display at once, while any other value is posted to the UI
     * thread. Scanning resumes as soon as matchScannedBarcode returns, so a server lookup it
     * started may still be pending when the next scan arrives.
     */
    public final void processScannedValue(String barcodeValue) {

        if(barcodeValue.equalsIgnoreCase(defaultOrderNumber)){
            // The total shown is orderList.size(), which equals pieceCount after onCreate's loop.
            tvOrderScanCount.setText(String.format(getString(R.string.scanned_count_item), "0", String.valueOf(orderList.size())));
            ViewUtils.setGone(fab_driver, true);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // An empty decoded value gets the error toast and never reaches matching.
                    if (TextUtils.isEmpty(barcodeValue)) {
                        showErrorToast();

                    } else {
                        matchScannedBarcode(barcodeValue);
                    }
                    barcodeReader2.resumeScanning();
                }
            });
        }
    }

    /**
     * A scan matches when orderItem accepts it as a barcode or when it equals the order or
     * shipment number. A non-match goes to the server only while nothing has been counted; after
     * the first match, any other value is rejected. Example: with pieceCount 2 and one piece
     * counted, an unknown label shows the error toast and the count stays at 1.
     */
    public final void matchScannedBarcode(String scannedValue) {
        if (orderItem.isValidBarcode(scannedValue) || scannedValue.equals(orderItem.getOrderNumber()) || scannedValue.equals(orderItem.getShipmentNumber())) {
            showSuccessToast();

            countSuccessScan++;
            updateScanCount();

            return;
        } else if (countSuccessScan == 0) {
            // Without a connection, the lookup is skipped and the count is unchanged.
            if (DeviceUtils.isNetworkConnected()) {
                lookupOrderByBarcode(scannedValue);
            } else {
                MessageUtils.showMessageRes(ScanMultiItemOrderActivity.this, R.string.no_internet_con);
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * Runs the lookup with a loading indicator and counts the scan only when the server returns an
     * order whose id matches orderItem; a null or different order gets the error toast.
     */
    public final void lookupOrderByBarcode(String barcode) {
        GetOrderByBarcodeTask getOrderByBarcodeTask = new GetOrderByBarcodeTask(this, userService, barcode) {
            @Override
            public void onSuccess(OrderItem order) throws Exception {
                super.onSuccess(order);

                if (order != null && order.getId() == orderItem.getId()  ) {
                    showSuccessToast();
                    countSuccessScan++;
                    updateScanCount();
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);

                // An IOException is reported as lost connectivity; any other failure is reported
                // as an unmatched scan.
                if (e instanceof IOException) {
                    MessageUtils.showMessageRes(ScanMultiItemOrderActivity.this, R.string.no_internet_con);
                } else {
                    showErrorToast();
                }
            }
        };

        getOrderByBarcodeTask.executeWithLoading();
    }

    /**
     * Row binder over orderList; updateScanCount replaces it with a new instance instead of
     * changing itemList.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        public List<OrderItem> itemList;

        public ItemAdapter(List<OrderItem> itemList) {
            super();
            this.itemList = itemList;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            OrderItem item = itemList.get(position);

            // The icon is set only when a courier type exists, and cleared otherwise; the "fbs" name
            // is checked only when the type is none of the three listed.
            if (item.getPackageItem().getCourierType() != null) {
                if (CourierType.BULLET.equals(item.getPackageItem().getCourierType())) {
                    holder.courierIcon.setImageResource(R.drawable.urgent_icon);
                } else if (CourierType.SAME_DAY.equals(item.getPackageItem().getCourierType())) {
                    holder.courierIcon.setImageResource(R.drawable.same_day_icon);
                } else if (CourierType.IN_5_DAYS.equals(item.getPackageItem().getCourierType())) {
                    holder.courierIcon.setImageResource(R.drawable.saver_icon);
                } else if ("fbs".equalsIgnoreCase(item.getPackageItem().getName())) {
                    holder.courierIcon.setImageResource(R.drawable.ic_fbs);
                } else {
                    holder.courierIcon.setImageResource(R.drawable.next_business_day);
                }
            } else {
                holder.courierIcon.setImageDrawable(null);
            }

            holder.orderNumber.setText(item.getOrderNumber());

            // The service line joins the courier type's text, the menu name and the capacity with
            // " | ", skipping the last two when they are null. Without a courier type, it falls
            // back to the package name.
            if(item.getPackageItem() != null && item.getPackageItem().getCourierType() != null) {

                String courier = item.getPackageItem().getCourierType().getText(ScanMultiItemOrderActivity.this);
                if (item.getPackageItem().getMenuName() != null) {
                    courier = courier + " | " + item.getPackageItem().getMenuName();
                }
                if (item.getPackageItem().getCapacity() != null) {
                    courier =  courier + " | " + item.getPackageItem().getCapacity();
                }
                holder.serviceText.setText(courier);
            } else {
                holder.serviceText.setText(item.getPackageItem().getName());
            }

            // Rows are marked by position rather than by item, since every row holds the same
            // order: the first countSuccessScan rows show as scanned.
            if(position < countSuccessScan) {
                holder.scanSuccessStatus.setVisibility(View.VISIBLE);
                holder.scanNotStatus.setVisibility(View.GONE);
            } else {
                holder.scanSuccessStatus.setVisibility(View.GONE);
                holder.scanNotStatus.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_order_item_view, parent, false);

            return new ItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView courierIcon;
            public TextView orderNumberTitle;
            public TextView orderNumber;
            public TextView serviceText;
            public TextView scanSuccessStatus;
            public TextView scanNotStatus;

            /**
             * Finds the row views once per holder and applies the custom font to every text view;
             * the icon is left as it is.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);

                this.courierIcon =  itemView.findViewById(R.id.image_status);
                this.orderNumberTitle = itemView.findViewById(R.id.tvOrderNumberTitle);
                this.orderNumber = itemView.findViewById(R.id.tvOrderNumber);
                this.serviceText = itemView.findViewById(R.id.tvService);
                this.scanSuccessStatus = itemView.findViewById(R.id.tvScanSuccessStatus);
                this.scanNotStatus = itemView.findViewById(R.id.tvScanNotStatus);


                FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", orderNumberTitle, orderNumber, serviceText,
                        scanSuccessStatus, scanNotStatus);
            }
        }
    }
}
