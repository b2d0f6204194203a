/*
 * Shows one pickup job to a driver and moves it through its status steps. onCreate reads the job
 * from the launching Intent, fills the address header and requests the map. It then loads the
 * job's orders with OrderItemsTask, and when they arrive applyJobStatus builds the per-order
 * status list and sets which labels and buttons are visible. In onClick, taps advance the status
 * through updateJobStatus, open the scan screen, slide the map panel in or out, or start a failure
 * report. FailedJobReasonEvent messages from EventBus replace the per-order statuses and trigger
 * the final job update. The fields item, orderList and orderJobStatusDTOList are shared by all
 * these paths and by the nested JobOrderAdapter that lists the orders.
 */
package com.miretor.wingdriver.ui.job;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.CourierType;
import com.miretor.wingdriver.data.FailedJobReasonEvent;
import com.miretor.wingdriver.data.JobRefresh;
import com.miretor.wingdriver.data.JobUpdateDTO;
import com.miretor.wingdriver.data.OrderJobStatusDTO;
import com.miretor.wingdriver.data.OrderSignatureDTO;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.AbstractTempPhoneRecord;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.Currency;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.TempPhoneRecord;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

import app.job.actions.FailedOrderReasonDialog;
import app.job.actions.JobStatusUpdateTask;
import app.job.actions.OrderItemsTask;
import app.ui.BaseActivity2;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.LongConstants;
import app.util.MessageUtils;
import app.util.RxSchedulers;
import app.util.ViewUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Acts as the click listener for every button it registers in onCreate and as the map callback for
 * getMapAsync. It must also stay registered with EventBus for its whole life, because
 * onMessageEvent is how per-order results reach it.
 */
public class JobItemActivity extends BaseActivity2 implements View.OnClickListener, OnMapReadyCallback, LongConstants {

    @BindView(R.id.tvClientName)
    public TextView tvClientName;
    @BindView(R.id.tvAddressName1)
    public TextView tvAddressName1;
    @BindView(R.id.tvAddressName2)
    public TextView tvAddressName2;
    @BindView(R.id.tvOrderCount)
    public TextView tvOrderCount;
    @BindView(R.id.tvStatusName)
    public TextView tvStatusName;
    @BindView(R.id.statusButton)
    public Button statusButton;
    @BindView(R.id.btnLaserScan)
    public Button btnLaserScan;
    @BindView(R.id.iconCompany)
    public TextView iconCompany;


    //map views
    @BindView(R.id.tvClientNameMap)
    public TextView tvClientNameMap;
    @BindView(R.id.tvAddressName1Map)
    public TextView tvAddressName1Map;
    @BindView(R.id.tvAddressName2Map)
    public TextView tvAddressName2Map;
    @BindView(R.id.iconCompanyMap)
    public TextView iconCompanyMap;
    @BindView(R.id.failedJobButton)
    public ImageView failedJobButton;


    @BindView(R.id.showMapImageClose)
    public ImageView showMapImageClose;
    @BindView(R.id.dataLayout)
    public RelativeLayout dataLayout;
    @BindView(R.id.fab_show_map)
    public FloatingActionButton fabShowMap;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.textLayouts)
    public LinearLayout textLayouts;
    @BindView(R.id.orderListLayout)
    public LinearLayout orderListLayout;
    @BindView(R.id.toolbarLayout)
    public RelativeLayout toolbarLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.mapLayout)
    public RelativeLayout mapLayout;

    @BindView(R.id.phoneButton)
    public ImageView phoneCallButton;

    /**
     * The job being shown, read from the "order" Intent extra in onCreate. Its status decides what
     * onClick does next, and updateJobStatus overwrites that status after a successful server
     * update.
     */
    public OrderItem item;
    /**
     * The job's orders. The list starts empty and OrderItemsTask replaces the whole reference when
     * loading succeeds, so any adapter built earlier still points at the old, empty list.
     */
    public ArrayList<OrderItem> orderList = new ArrayList<>();
    /**
     * Per-order statuses that updateJobStatus sends to the server. populateOrderStatuses builds it
     * lazily from orderList, and onMessageEvent replaces it wholesale with the lists carried by
     * the event.
     */
    public ArrayList<OrderJobStatusDTO> orderJobStatusDTOList = new ArrayList<>();
    public Location pickupLocation;
    public Location dropLocation;
    /**
     * Shared between callSender, which sets it, and dialPhone, which normalises and dials it.
     * onRequestPermissionsResult also calls dialPhone again with whatever value is left here.
     */
    public String phoneNumber;
    public Currency currency;
    public SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs, so setMapLocationEnabled must not be reached before the map has
     * loaded.
     */
    public GoogleMap mGoogleMap;
    /**
     * The marker for the device's own location, kept so that each location change can remove the
     * previous marker before it adds a new one.
     */
    public Marker myMarker;
    /**
     * Starts as an empty object in onCreate. updateJobStatus attaches it only once it holds a
     * signature, which happens when an event supplies one.
     */
    public OrderSignatureDTO signatureDTO;


    /**
     * Looks up the map's child views with ids 1 and 2 and pins each to the top-right of its
     * RelativeLayout parent. Each view is skipped when it is missing or its layout params are not
     * RelativeLayout params.
     */
    public final void positionMapButtons() {
        View locationButton = findMapView(1);

        if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams locationButtonParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            // set top and right margins for the button
            locationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            locationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // applyDimension multiplies dp by the screen density and the int cast truncates. At
            // density 2.0 this gives 20 px, and 105 dp on the next line gives 210 px.
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics());

            locationButtonParams.rightMargin = rightMargin;
            locationButtonParams.topMargin = topMargin;

            // Setting the params again is needed so the changed rules and margins cause a new
            // layout pass.
            locationButton.setLayoutParams(locationButtonParams);
        }

        View zoomExpBtn = findMapView(2);

        if (zoomExpBtn != null && zoomExpBtn.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) zoomExpBtn.getLayoutParams();

            // set top and right margins for the button
            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // A 60 dp top margin keeps this view above the 105 dp one set earlier, so the two are
            // stacked at the same right edge.
            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

            rll.rightMargin = rightMargin;
            rll.topMargin = topMargin;

            zoomExpBtn.setLayoutParams(rll);
        }

    }

    /**
     * Clearing phoneNumber first means that an invalid sender phone leaves nothing behind for a
     * later dialPhone call to reuse.
     */
    public final void callSender() {
        phoneNumber = "";
        // The local variable hides the pickupLocation field, but both come from
        // item.getLocation(true).
        Location pickupLocation = item.getLocation(true);
        if (TextUtils.isEmpty(pickupLocation.getValidPhone())) {
            MessageUtils.showMessageRes(this, R.string.sender_phone_not_valid);
            return;
        }
        phoneNumber = pickupLocation.getValidPhone();
        // These names are stored on item so that dialPhone can copy them into the phone record it
        // saves.
        item.setCallerName("Sender(" + pickupLocation.getContactName() + ")");
        item.setCalledName("Sender: ");
        dialPhone();
    }

    /**
     * Asks for confirmation before calling the sender. Only the positive button leads on to
     * callSender; the negative button just dismisses the dialog.
     */
    public final void showCallConfirmDialog() {
        final View dialogLayout = getLayoutInflater().inflate(R.layout.confirm_call_dialog, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(JobItemActivity.this);
        builder.customView(dialogLayout, false);
        builder.positiveText(R.string.call)
                .negativeText(R.string.confirm_to_call_back_btn)
                .onPositive((dialog, which) -> {
                    callSender();
                }).onNegative((dialog, which) -> dialog.dismiss())
                .positiveColor(Color.parseColor("#2e3359"))
                .negativeColor(Color.parseColor("#2e3359")).build().show();
    }


    /**
     * Appends one unscanned status entry per order to orderJobStatusDTOList and shows the order
     * count, total amount and currency code. Because it appends rather than clears, applyJobStatus
     * calls it only while that list is empty. An empty orderList leaves both the list and the text
     * untouched.
     */
    public final void populateOrderStatuses() {
        if (orderList.size() > 0) {
            double totalAmount = 0;
            for (OrderItem item : orderList) {
                // The total is summed as a double. For example, amounts 10.50 and 4.25 give 14.75,
                // which is shown through DeviceUtils.formatDecimal together with the count "2".
                totalAmount += item.getAmount().doubleValue();
                OrderJobStatusDTO orderJobStatusDTO = new OrderJobStatusDTO();
                orderJobStatusDTO.setOrderNumber(item.getOrderNumber());
                orderJobStatusDTO.setOrderId(item.getId());
                orderJobStatusDTO.setStatus(item.getStatus());
                orderJobStatusDTO.setScanned(false);
                orderJobStatusDTOList.add(orderJobStatusDTO);
            }
            // currency is set in onCreate from the job item; it must be non-null here.
            tvOrderCount.setText(String.format(getString(R.string.job_incomplete_orders),
                    String.valueOf(orderList.size()), DeviceUtils.formatDecimal(totalAmount), currency.getCode()));
        }
    }

    /**
     * Writes the drop-off address, details and contact into both the header views and the map
     * overlay views. It uses the same views as showPickupLocation, so whichever of the two runs
     * last decides what is shown.
     */
    public final void showDropLocation() {

        if ((dropLocation != null) && (dropLocation.getAddress() != null)) {
            tvAddressName1.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(dropLocation.getAddress())));
            tvAddressName1Map.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(dropLocation.getAddress())));
        } else {
            tvAddressName1.setText("");
            tvAddressName1Map.setText("");
        }
        if ((dropLocation != null) && (dropLocation.getDetails() != null)) {
            tvAddressName2.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(dropLocation.getDetails())));
            tvAddressName2Map.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(dropLocation.getDetails())));
        } else {
            tvAddressName2.setText("");
            tvAddressName2Map.setText("");
        }

        // "O" is the fallback avatar letter when there is no contact name. Otherwise the first
        // character is upper-cased, so "north depot" gives "N".
        String createLetter = "O";
        if ((dropLocation != null) && !TextUtils.isEmpty(dropLocation.getContactName())) {
            tvClientName.setText(dropLocation.getContactName());
            tvClientNameMap.setText(dropLocation.getContactName());
            createLetter = dropLocation.getContactName().substring(0, 1).toUpperCase();
        } else {
            tvClientName.setText("");
            tvClientNameMap.setText("");
        }

        iconCompany.setText(createLetter);
        iconCompanyMap.setText(createLetter);

    }

    /**
     * Mirrors showDropLocation using the pickup location. Closing the map panel calls it, so after
     * that the header shows the pickup point instead of the drop-off shown at start-up.
     */
    public final void showPickupLocation() {

        if ((pickupLocation != null) && (pickupLocation.getAddress() != null)) {
            tvAddressName1.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(pickupLocation.getAddress())));
            tvAddressName1Map.setText(Html.fromHtml(DeviceUtils.stripLeadingComma(pickupLocation.getAddress())));
        } else {
            tvAddressName1.setText("");
            tvAddressName1Map.setText("");
        }
        if ((pickupLocation != null) && (pickupLocation.getDetails() != null)) {
            // Unlike the address and the drop-off details, pickup details go to Html.fromHtml
            // without DeviceUtils.stripLeadingComma.
            tvAddressName2.setText(Html.fromHtml(pickupLocation.getDetails()));
            tvAddressName2Map.setText(Html.fromHtml(pickupLocation.getDetails()));
        } else {
            tvAddressName2.setText("");
            tvAddressName2Map.setText("");
        }

        String createLetter = "O";
        if ((pickupLocation != null) && !TextUtils.isEmpty(pickupLocation.getContactName())) {
            tvClientName.setText(pickupLocation.getContactName());
            tvClientNameMap.setText(pickupLocation.getContactName());
            createLetter = pickupLocation.getContactName().substring(0, 1).toUpperCase();
        } else {
            tvClientName.setText("");
            tvClientNameMap.setText("");
        }

        iconCompany.setText(createLetter);
        iconCompanyMap.setText(createLetter);
    }


    /**
     * Needs mapFragment assigned and its view created. onCreate assigns mapFragment, and
     * positionMapButtons is reached only once location is enabled on the ready map.
     */
    public final View findMapView(int viewId) {
        return mapFragment.getView().findViewById(viewId);
    }


    /**
     * Shows the title panel inside the toolbar, which setGone(false) un-hides, and fills it with
     * the job's order number through the job_number format string.
     */
    public final void setupTitleBar() {
        RelativeLayout titleBar = toolbar.findViewById(R.id.titlePanel);
        ViewUtils.setGone(titleBar, false);
        TextView tvJobTitle = titleBar.findViewById(R.id.tvTitle);
        tvJobTitle.setText(String.format(getResources().getString(R.string.job_number), item.getOrderNumber()));
    }


    /**
     * Confirmation step before a failure report. Choosing fail opens the reason list, which
     * receives fromStartJob unchanged.
     */
    public final void showFailedDialog(Boolean fromStartJob) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.failed_alert_dialog_title)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(ContextCompat.getColor(this, R.color.text_color))
                .content(R.string.failed_alert_dialog_desc)
                .positiveText(R.string.fail_button)
                .positiveColor(Color.RED)
                .negativeColor(Color.parseColor("#7f8080"))
                .negativeText(R.string.cancel_upper)
                .onPositive((dialog, which) -> showReasonList(fromStartJob))
                .onNegative((dialog, which) -> dialog.dismiss())
                .build().show();
    }

    /**
     * Passes the current per-order statuses to FailedOrderReasonDialog. fromStartJob becomes
     * showCancelButton, and is_picked_failed is always true from this screen. No result is
     * returned here: status changes come back as a FailedJobReasonEvent handled in onMessageEvent.
     */
    public final void showReasonList(Boolean fromStartJob) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderList", orderJobStatusDTOList);
        bundle.putBoolean("showCancelButton", fromStartJob);
        bundle.putBoolean("is_picked_failed", true);

        FailedOrderReasonDialog dialog = new FailedOrderReasonDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "reason_list_dialog");
    }


    /**
     * Delays showing the map button by 500 ms so it appears only after slideDown and slideUp,
     * which both run for 500 ms, have finished.
     */
    public final void showFabAfterDelay() {
        // Same duration as the slide animation
        new Handler().postDelayed(() -> {
            FloatingActionButton floatingActionButton = ViewUtils.setGone(fabShowMap, false);
        }, 500);
    }


    /**
     * Turns the my-location layer, zoom controls and compass on or off together, then repositions
     * the built-in map buttons. setMyLocationEnabled needs a location permission, so the method
     * returns unless fine or coarse location is granted.
     */
    public final void setMapLocationEnabled(Boolean yes) {
        if (DeviceUtils.hasLocationPermission(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(yes);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(yes);
            mGoogleMap.getUiSettings().setCompassEnabled(yes);
            positionMapButtons();
        }
    }


    /**
     * Records the call before opening the dialer. An empty number does nothing, and a number
     * without a leading plus gets one, so "4412345" becomes "+4412345".
     */
    public final void dialPhone() {
        if (TextUtils.isEmpty(phoneNumber)) return;

        if (!phoneNumber.startsWith("+")) {
            phoneNumber = "+" + phoneNumber;
        }

        // The call flag and the number are stored on item as well as in the TempPhoneRecord built
        // below.
        item.setCall(true);
        item.setCalledPhoneNumber(phoneNumber);
        final TempPhoneRecord tempPhoneRecord = new TempPhoneRecord();
        tempPhoneRecord.setCalledName(item.getCalledName());
        tempPhoneRecord.setCallerName(item.getCallerName());
        tempPhoneRecord.setOrderId(item.getId());
        tempPhoneRecord.setNumber(phoneNumber);
        tempPhoneRecord.setTime(System.currentTimeMillis());


        // The dialer opens only after the record is saved. If the save fails, onError just logs it
        // and no dial screen appears.
        RxSchedulers.applySchedulers(tempPhoneRecord.save(tempPhoneRecord)).subscribe(new SingleObserver<TempPhoneRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(TempPhoneRecord value) {
                Timber.d("orderBarcodeItemSaved id:%s", value.getId());
                try {
                    String uri = "tel:" + phoneNumber;
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so the user still confirms it.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the dialer cannot be started, the record just saved is deleted so it does
                    // not stand for a call that never began.
                    AbstractTempPhoneRecord.delete(tempPhoneRecord);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error orderBarcodeSaved id:%s", item.getId());
            }
        });
    }


    /**
     * Sends the job status, the per-order statuses and any signature to the server. A null status
     * leaves the DTO's status unset.
     */
    public final void updateJobStatus(OrderStatus status) {
        JobUpdateDTO jobUpdateDTO = new JobUpdateDTO();
        jobUpdateDTO.setId(item.getId());
        if (status != null) {
            jobUpdateDTO.setStatus(status);
        }

        // An empty OrderSignatureDTO, as created in onCreate, is not sent; only one carrying a
        // signature is attached.
        if ((signatureDTO != null) && (signatureDTO.getSignature() != null)) {
            jobUpdateDTO.setSignatureDTO(signatureDTO);
        }

        jobUpdateDTO.setJobStatuses(orderJobStatusDTOList);
        // The anonymous task captures status. The job is changed locally only after the server
        // reports success.
        new JobStatusUpdateTask(this, userService, jobUpdateDTO) {


            @Override
            public void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // On a true result, item and the screen move to the new status, with refresh set
                // so the order rows follow it. If status is null, applyJobStatus matches no named
                // branch and falls into its final else.
                if (aBoolean) {
                    item.setStatus(status);
                    applyJobStatus(status, true);
                }
                // JobRefresh is posted on both success and failure, so EventBus subscribers reload
                // the job either way.
                EventBus.getDefault().post(new JobRefresh());
            }

            @Override
            public void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                Crashlytics.logException(ex);
                EventBus.getDefault().post(new JobRefresh());
                if (ex instanceof RequestException) {
                    RequestException release = (RequestException) ex;
                    // A 401 response means an authorisation failure, handled by the
                    // already-logged-in dialog instead of a message.
                    if (release.getStatus() == 401) {
                        showAlreadyLoggedDialog(JobItemActivity.this);
                    } else {
                        MessageUtils.showMessage(JobItemActivity.this, release.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(JobItemActivity.this, R.string.error);
                }
            }
        }.executeWithProgress();
    }


    /**
     * Moves every order and every status entry to the same status and rebuilds the adapter. This
     * is used for the job-wide steps (ACCEPTED, ON_PICK_UP, ARRIVED), where all orders change
     * together.
     */
    public final void updateAllOrderStatuses(OrderStatus status) {
        for (int i = 0; i < orderJobStatusDTOList.size(); i++) {
            orderJobStatusDTOList.get(i).setStatus(status);
        }

        for (int i = 0; i < orderList.size(); i++) {
            orderList.get(i).setStatus(status);
        }
        JobOrderAdapter rcAdapter = new JobOrderAdapter(orderList);
        recyclerView.setAdapter(rcAdapter);
    }


    /**
     * Copies each status entry onto the order with the same order number, compared
     * case-insensitively, so "ab12" matches "AB12". break stops at the first matching order, and
     * entries with no matching order are ignored.
     */
    public final void syncOrderStatuses() {
        for (OrderJobStatusDTO orderJobStatusDTO : orderJobStatusDTOList) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderJobStatusDTO.getOrderNumber().equalsIgnoreCase(orderList.get(i).getOrderNumber())) {
                    orderList.get(i).setStatus(orderJobStatusDTO.getStatus());
                    break;
                }
            }
        }
        JobOrderAdapter rcAdapter = new JobOrderAdapter(orderList);
        recyclerView.setAdapter(rcAdapter);
    }


    /**
     * Sets the status banner, its colour and the visibility of the action buttons for one job
     * status. refresh is false for the first call after the orders load, so the loaded order
     * statuses are kept. It is true after a server update, when the order rows are changed to
     * match.
     */
    public final void applyJobStatus(OrderStatus status, boolean refresh) {

        // The first call runs after OrderItemsTask has set orderList, so the status list is built
        // from the loaded orders.
        if (orderJobStatusDTOList.size() <= 0) {
            populateOrderStatuses();
        }

        // The laser scan button is hidden by default; only the ARRIVED branch shows it again.
        ViewUtils.setGone(btnLaserScan, true);

        // Jobs in these three states can't be worked yet, so every action button and the map
        // button are hidden.
        if (Arrays.asList(OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED_TO_COURIER, OrderStatus.NEW_ORDER)
                .contains(status)) {

            tvStatusName.setText(String.format(
                   getResources().getString(R.string.job_status_unassign), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#4556a4"));
            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(failedJobButton, true);
            ViewUtils.setGone(phoneCallButton, true);
            ViewUtils.setGone(fabShowMap, true);

        } else if (OrderStatus.ACCEPTED.equals(status)) {
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_assign), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#009788"));
            if (refresh) {
                updateAllOrderStatuses(status);
            }
            // The button names the next step: tapping it in onClick moves ACCEPTED to ON_PICK_UP.
            statusButton.setText(OrderStatus.getName(this, OrderStatus.ON_PICK_UP));
            statusButton.setBackgroundColor(Color.parseColor("#fdc010"));

            ViewUtils.setGone(fabShowMap, false);
            ViewUtils.setGone(statusButton, false);
            ViewUtils.setGone(failedJobButton, false);
            ViewUtils.setGone(phoneCallButton, false);

        } else if (OrderStatus.ON_PICK_UP.equals(status)) {
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_ontheway), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#fdc010"));
            if (refresh) {
                updateAllOrderStatuses(status);
            }
            statusButton.setText(OrderStatus.getName(JobItemActivity.this, OrderStatus.ARRIVED));
            statusButton.setBackgroundColor(Color.parseColor("#5e5377"));
            ViewUtils.setGone(statusButton, false);
            ViewUtils.setGone(failedJobButton, true);

        } else if (OrderStatus.ARRIVED.equals(status)) {
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_arrived), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#5e5377"));
            if (refresh) {
                updateAllOrderStatuses(status);
            }
            statusButton.setText(getResources().getString(R.string.job_status_pickedup_complete));
            statusButton.setBackgroundColor(Color.parseColor("#498fcd"));

            // The scan icon stays on statusButton after this, but every later branch hides the
            // button.
            statusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scan_icon, 0, 0, 0);
            ViewUtils.setGone(btnLaserScan, false);
            ViewUtils.setGone(statusButton, false);
            ViewUtils.setGone(failedJobButton, true);

        } else if (OrderStatus.PICKED_UP.equals(status)) {
            tvStatusName.setText(getResources().getString(R.string.status_picked_up).toUpperCase()
                    + " " + String.format(getResources()
                    .getString(R.string.job_status_other), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#2de3a0"));

            // From PICKED_UP on, orders can end in different statuses, so each order is synced
            // from its own status entry instead of being overwritten with the job status.
            if (refresh) {
                syncOrderStatuses();
            }

            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(fabShowMap, true);
            ViewUtils.setGone(failedJobButton, true);
            ViewUtils.setGone(phoneCallButton, true);
            ViewUtils.setGone(mapLayout, true);

        } else if (OrderStatus.COMPLETED.equals(status)) {

            if (refresh) {
                syncOrderStatuses();
            }

            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_picked_completed), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#8dbf4c"));

            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(fabShowMap, true);
            ViewUtils.setGone(failedJobButton, true);
            ViewUtils.setGone(phoneCallButton, true);
            ViewUtils.setGone(mapLayout, true);

        } else if (OrderStatus.PARTIAL_COMPLETE.equals(status)) {
            if (refresh) {
                syncOrderStatuses();
            }
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_partial_completed), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#00b3fd"));

            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(mapLayout, true);
            ViewUtils.setGone(fabShowMap, true);
            ViewUtils.setGone(failedJobButton, true);

        } else if (OrderStatus.ALL_FAILED.equals(status)) {
            if (refresh) {
                syncOrderStatuses();
            }
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_failed), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#EF5350"));
            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(fabShowMap, true);
            ViewUtils.setGone(failedJobButton, true);
            ViewUtils.setGone(mapLayout, true);

        } else {
            tvStatusName.setText(String.format(getResources()
                    .getString(R.string.job_status_other), String.valueOf(orderList.size())));
            tvStatusName.setBackgroundColor(Color.parseColor("#4556a4"));
            ViewUtils.setGone(statusButton, true);
            ViewUtils.setGone(failedJobButton, true);
            ViewUtils.setGone(phoneCallButton, true);
            ViewUtils.setGone(fabShowMap, true);
            ViewUtils.setGone(mapLayout, true);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.phoneButton:
                showCallConfirmDialog();
                break;
            case R.id.failedJobButton:
                showFailedDialog(true);
                break;
            case R.id.btnLaserScan:
                // The orders reach the scan screen through the static OrderDataHolder instead of
                // the Intent. The laserScan extra separates this entry from the statusButton path,
                // which leaves it out.
                if (OrderStatus.ARRIVED.equals(item.getStatus())) {
                    intent = new Intent(this, CompleteJobScanActivity.class);
                    intent.putExtra("jobId", item.getId());
                    CompleteJobScanActivity.OrderDataHolder.setData(orderList);
                    intent.putExtra("laserScan", true);
                    startActivity(intent);
                }
                break;
            case R.id.statusButton:
                // The status button moves the job one step forward: ACCEPTED goes to ON_PICK_UP
                // and ON_PICK_UP goes to ARRIVED, both through the server. ARRIVED opens the scan
                // screen instead.
                if (OrderStatus.ACCEPTED.equals(item.getStatus())) {
                    updateJobStatus(OrderStatus.ON_PICK_UP);
                } else if (OrderStatus.ON_PICK_UP.equals(item.getStatus())) {
                    updateJobStatus(OrderStatus.ARRIVED);
                } else if (OrderStatus.ARRIVED.equals(item.getStatus())) {
                    intent = new Intent(this, CompleteJobScanActivity.class);
                    intent.putExtra("jobId", item.getId());
                    CompleteJobScanActivity.OrderDataHolder.setData(orderList);
                    startActivity(intent);
                } else if (OrderStatus.PICKED_UP.equals(item.getStatus())) {

                }
                break;
            case R.id.dataLayout:
                // Tapping the header opens the map only for jobs that have moved past the
                // unassigned, assigned and new states.
                if (Arrays.asList(OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED_TO_COURIER, OrderStatus.NEW_ORDER)
                        .contains(item.getStatus())) {
                    return;
                }
                slideDown(orderListLayout);
                slideUp(mapLayout);
                setMapLocationEnabled(true);
                ViewUtils.setGone(fabShowMap, true);
                // While the map is open, the header's listener is removed and the view is disabled
                // so further taps do nothing. The close button restores both.
                dataLayout.setOnClickListener(null);
                ViewUtils.setDisabled(dataLayout, true);
                ViewUtils.setGone(recyclerView, true);
                break;
            case R.id.fab_show_map:
                slideDown(orderListLayout);
                slideUp(mapLayout);
                setMapLocationEnabled(true);
                ViewUtils.setGone(fabShowMap, true);
                ViewUtils.setGone(recyclerView, true);
                dataLayout.setOnClickListener(null);
                ViewUtils.setDisabled(dataLayout, true);
                break;
            case R.id.showMapImageClose:
                // Reverses the map opening and shows the pickup point in the header again. The map
                // button comes back through showFabAfterDelay, after the slide has finished.
                slideUp(orderListLayout);
                slideDown(mapLayout);
                setMapLocationEnabled(false);
                showFabAfterDelay();
                dataLayout.setOnClickListener(this);
                ViewUtils.setDisabled(dataLayout, false);
                ViewUtils.setGone(recyclerView, false);
                showPickupLocation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_item_view_1);
        // Binding must come before any use of the annotated views, including the listener setup
        // below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_icon);
        }

        setOptionsMenuEnabled(false);

        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", tvClientName, tvAddressName1,
                tvAddressName2, tvOrderCount, tvStatusName, statusButton, tvClientNameMap, tvAddressName1Map, tvAddressName2Map);

        fabShowMap.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        showMapImageClose.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        btnLaserScan.setOnClickListener(this);
        failedJobButton.setOnClickListener(this);
        phoneCallButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // An adapter over the still-empty list is set so the RecyclerView has one before the
        // orders load.
        JobOrderAdapter rcAdapter = new JobOrderAdapter(orderList);
        recyclerView.setAdapter(rcAdapter);

        // The "order" extra is required: everything after this line reads from item.
        item = getIntent().getParcelableExtra("order");
        signatureDTO = new OrderSignatureDTO();
        currency = item.getCurrency();
        pickupLocation = item.getLocation(true);
        dropLocation = item.getLocation(false);
        // Pickup is filled first and drop-off second, so the header starts on the drop-off
        // location.
        showPickupLocation();
        showDropLocation();


        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later with the map. Until then mGoogleMap stays null.
        mapFragment.getMapAsync(this);

        setupTitleBar();
        // Registration here is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

        new OrderItemsTask(this, userService, item.getId()) {
            @Override
            public void onSuccess(ArrayList<OrderItem> orderItems) throws Exception {
                super.onSuccess(orderItems);
                // A new adapter is needed because the old one still holds the previous list
                // reference.
                orderList = orderItems;
                JobOrderAdapter rcAdapter = new JobOrderAdapter(orderList);
                recyclerView.setAdapter(rcAdapter);
                applyJobStatus(item.getStatus(), false);
            }

            @Override
            public void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                // Without its orders the screen can't work, so a loading failure closes it.
                finish();
            }
        }.start();

    }


    /**
     * Moves the view down by its own height over 500 ms, then hides it with setGone once the
     * animation ends. For example, a view 600 px tall travels 600 px. A view not yet laid out has
     * height 0 and does not move.
     */
    public void slideDown(final View v) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, v.getHeight());
        animate.setDuration(500);
        // fillAfter keeps the view at the end position until the listener hides it.
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.setGone(v, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animate);
    }

    // animate view sliding up into place from below
    public void slideUp(View v) {
        // The view is made visible first, because a hidden view would not show the animation.
        v.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    @Override
    public void onDestroy() {
        // Unregistering from EventBus is wrapped so that any exception is only printed and
        // destruction goes on.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops a titled marker on the pickup point and centres the camera on it without changing the
     * zoom. With a location permission, the map starts with my-location and the compass off and
     * zoom controls on; setMapLocationEnabled changes these later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        LatLng sydney = new LatLng(pickupLocation.getLat(), pickupLocation.getLon());
        mGoogleMap.addMarker(new MarkerOptions().position(sydney)
                .title(getResources().getString(R.string.point_title_sender)));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

        if (DeviceUtils.hasLocationPermission(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(false);
        }

        // Each location change replaces the previous own-location marker, so at most one is on the
        // map at a time.
        mGoogleMap.setOnMyLocationChangeListener(location -> {
            if (myMarker != null) {
                myMarker.remove();
            }
            LatLng sydney1 = new LatLng(location.getLatitude(), location.getLongitude());
            myMarker = mGoogleMap.addMarker(new MarkerOptions().position(sydney1)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_pin_icon)));
        });

    }

    /**
     * Delivered on the main thread because it updates views through updateJobStatus. The event's
     * lists and signature replace the current ones before the update, so the server receives them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FailedJobReasonEvent jobEvent) {
        if (jobEvent != null) {
            orderJobStatusDTOList = jobEvent.getLists();
            signatureDTO = jobEvent.getSignatureDTO();

            // Results from the completed page become PICKED_UP for a pickup and COMPLETED
            // otherwise. Other results become ALL_FAILED when the event reports a failure and
            // PARTIAL_COMPLETE otherwise.
            if (jobEvent.isFromCompletedPage()) {
                if (jobEvent.isPickup()) {
                    updateJobStatus(OrderStatus.PICKED_UP);
                } else {
                    updateJobStatus(OrderStatus.COMPLETED);
                }
            } else {
                if (jobEvent.getHasFailed()) {
                    updateJobStatus(OrderStatus.ALL_FAILED);
                } else {
                    updateJobStatus(OrderStatus.PARTIAL_COMPLETE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen. The parameter here hides the item field.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1003, a granted first permission retries dialPhone with the number
        // still held in phoneNumber.
        if (requestCode == 1003 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }


    /**
     * Lists the job's orders with a service icon, order number, service name, status name and
     * amount still due. It keeps the list reference it is given and does not copy it.
     */
    public class JobOrderAdapter extends RecyclerView.Adapter<JobItemActivity.JobOrderAdapter.JobOrderViewHolder> {

        public List<OrderItem> orderList;

        public JobOrderAdapter(List<OrderItem> itemList) {
            this.orderList = itemList;
        }

        @Override
        public void onBindViewHolder(JobItemActivity.JobOrderAdapter.JobOrderViewHolder holder, int position) {
            OrderItem item = orderList.get(position);

            // The icon is chosen by courier type first and by the "fbs" package name second, with
            // next_business_day as the fallback. With no package item the image is left as it is.
            if (item.getPackageItem() != null) {
                if (CourierType.BULLET.equals(item.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.urgent_icon);
                } else if (CourierType.SAME_DAY.equals(item.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.same_day_icon);
                } else if (CourierType.IN_5_DAYS.equals(item.getPackageItem().getCourierType())) {
                    holder.statusImage.setImageResource(R.drawable.saver_icon);
                } else if ("fbs".equalsIgnoreCase(item.getPackageItem().getName())) {
                    holder.statusImage.setImageResource(R.drawable.ic_fbs);
                } else {
                    holder.statusImage.setImageResource(R.drawable.next_business_day);
                }
            }

            holder.orderNumberText.setText(item.getOrderNumber());

            String serviceType = item.getPackageItem() != null ? item.getPackageItem().getName() : "";
            holder.serviceText.setText(serviceType);
            holder.priceText.setText("");
            // statusText is filled from the order's own status, which updateAllOrderStatuses and
            // syncOrderStatuses change before they rebuild the adapter.
            holder.statusText.setText(OrderStatus.getName(JobItemActivity.this, item.getStatus()));

            //price value
            String defPriceItem = "0" + " " + item.getCurrency().getCode();
            // The amount due is the total charge minus the service charge, but only when that
            // service charge is marked paid. For example, a total of 25.00 with a paid service
            // charge of 5.00 shows 20.00; if the service charge is unpaid, it shows 25.00.
            BigDecimal paidSum = BigDecimal.ZERO;
            ChargeItem serviceItem = item.getChargeItem(ChargeType.SERVICE);
            if (serviceItem != null) {
                BigDecimal charge = serviceItem.getCharge();
                if (serviceItem.isPaid()) {
                    paidSum = charge;
                }
            }
            ChargeItem totalItem = item.getChargeItem(ChargeType.TOTAL);
            if (totalItem != null) {
                // With no TOTAL charge item, the default "0" followed by the currency code is
                // shown whatever the service charge is.
                defPriceItem = String.format("%s" + " " + item.getCurrency().getCode(), DeviceUtils.formatBigDecimal(totalItem.getCharge().subtract(paidSum)));
            }
            holder.priceText.setText(defPriceItem);
        }

        @Override
        public JobItemActivity.JobOrderAdapter.JobOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // create a new view
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.order_item_card_view, viewGroup, false);

            return new JobItemActivity.JobOrderAdapter.JobOrderViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }

        /**
         * Looks up the row's views once per holder and sets their font once. orderNumberTitle only
         * gets the typeface, because binding never changes its text.
         */
        public class JobOrderViewHolder extends RecyclerView.ViewHolder {
            public ImageView statusImage;
            public TextView orderNumberTitle;
            public TextView orderNumberText;
            public TextView serviceText;
            public TextView priceText;
            public TextView statusText;

            public JobOrderViewHolder(View itemView) {
                super(itemView);

                statusImage = itemView.findViewById(R.id.image_status);
                orderNumberTitle = itemView.findViewById(R.id.tvOrderNumberTitle);
                orderNumberText = itemView.findViewById(R.id.tvOrderNumber);
                serviceText = itemView.findViewById(R.id.tvService);
                priceText = itemView.findViewById(R.id.tvPrice);
                statusText = itemView.findViewById(R.id.tvStatusName);

                FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", orderNumberTitle, orderNumberText, serviceText, priceText, statusText);
            }
        }
    }

}
