/*
 * Loads one order, from the launching intent, the device's store or the server, and then fills the
 * header, the action buttons and the details fragment from its status through showOrder. The order
 * field is the state every handler reads. It stays null while a server fetch runs, and onClick
 * ignores taps until it is set. The status actions never change the order here: finishWithAction
 * packs it into the result and closes the screen. The location request, route, dial, WhatsApp and
 * waybill actions run from this screen and leave it open.
 */
package com.miretor.wingdriver.ui.order.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.order.details.OpenOrderDetailsFragment;
import com.sld.driver.R;

import app.order.dialog.AirWaybillTask;
import app.order.dialog.GetOrderTask;
import app.order.dialog.LocationRequestTask;
import app.ui.BaseActivity2;
import app.util.AppIntents;
import app.util.AppPrefs;
import app.util.MessageUtils;

/**
 * Details of one order: a header with the party and address the driver goes to next, the order's
 * full details (OpenOrderDetailsFragment) and the actions for its status. Opened from the order
 * lists for request 123; an action button closes it with RESULT_OK and an "extra" bundle holding
 * the order, the driver's last location and whether the left (reject or fail) button was pressed,
 * which the list carries out. A status notification opens it with only "order_id".
 */
public class OrderDetailsActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Views that showOrder and onClick work on; all ten clickable ones are given this activity as
     * their click listener in onCreate.
     */
    public Button btnReject;
    public Button btnAccept;
    public Button btnToBeReturn;
    public Button btnPickupFailed;
    public Button btnDeliverFailed;
    public Button btnRequestRecipientLocation;
    public FrameLayout frameLayout;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public TextView iconCompany;
    public TextView tvClientName;
    public TextView tvAddressName1;
    public TextView tvAddressName2;
    public FloatingActionButton navigationBtn;
    public FloatingActionButton callBtn;
    public FloatingActionButton fabWhatsapp;
    public FloatingActionButton fabDownloadPdf;

    /**
     * The order on screen. It is null until onCreate or the server fetch finds it, and every click
     * reads it.
     */
    public OrderItem order;

    /**
     * From an activity the details open for request 123, whose result that activity hands to its
     * order list; from any other context they open as a new task.
     */
    public static void launch(Context context, OrderItem order) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // The cast picks the Parcelable overload, which matches the getParcelableExtra read in
        // onCreate.
        intent.putExtra("order", (Parcelable) order);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 123);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Runs after setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Every one of these must be non-null here; a view missing from the layout makes
        // setOnClickListener throw.
        for (View button : new View[]{btnReject, btnAccept, btnToBeReturn, btnPickupFailed, btnDeliverFailed,
                btnRequestRecipientLocation, navigationBtn, callBtn, fabWhatsapp, fabDownloadPdf}) {
            button.setOnClickListener(this);
        }

        // The sources are tried in turn: the parceled order, then the stored order with order_id
        // (0 when that extra is absent), then the server.
        order = getIntent().getParcelableExtra("order");
        if (order != null) {
            // The details fragment is added only on a first creation; after a recreation the
            // fragment manager already holds the restored one.
            showOrder(savedInstanceState == null);
            return;
        }
        long orderId = getIntent().getLongExtra("order_id", 0);
        order = AbstractOrderItem.getById(orderId);
        if (order != null) {
            showOrder(savedInstanceState == null);
            return;
        }
        // An order not stored on the device yet is fetched from the server.
        new GetOrderTask(this, userService, orderId) {
            @Override
            public void onSuccess(OrderItem result) throws Exception {
                super.onSuccess(result);
                // A fetch that finds nothing closes the screen without a message, unlike a failed
                // fetch below.
                if (result == null) {
                    finish();
                    return;
                }
                order = result;
                // True here because no fragment exists yet: both earlier paths returned before the
                // fetch started.
                showOrder(true);
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                MessageUtils.showMessageRes(OrderDetailsActivity.this, R.string.order_not_found);
                finish();
            }
        }.executeWithLoading();
    }

    /**
     * The header shows where the driver goes next: the sender while the order is still to be
     * picked up, the recipient after that.
     */
    public final void showOrder(boolean addDetails) {
        // isPickup chooses which of the order's two locations feeds the header and the buttons'
        // visibility, and, in onClick, the route, call and WhatsApp targets.
        OrderStatus status = order.getStatus();
        boolean pickup = OrderStatus.isPickup(status);
        com.miretor.wingdriver.db.model.Location location = order.getLocation(pickup);

        collapsingToolbarLayout.setTitle("#" + order.getOrderNumber());
        // With no location, the header text keeps whatever the layout already shows.
        if (location != null) {
            // Company name first, contact name when it is empty; for example, an empty company and
            // the contact "north depot" give the name "north depot" and the badge "N".
            String name = !TextUtils.isEmpty(location.getCompanyName()) ? location.getCompanyName() : location.getContactName();
            tvClientName.setText(name);
            iconCompany.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase());
            tvAddressName1.setText(location.getAddress());
            tvAddressName2.setText(location.getDetails());
        }

        // The status sets may overlap, so each button is decided on its own. For example,
        // TO_BE_RETURNED shows btnToBeReturn and hides Accept and Deliver failed, and Reject stays
        // only if that status is also in the new set.
        boolean isNew = OrderStatus.getNewStatuses().contains(status);
        boolean isPickupStatus = OrderStatus.getPickupsStatuses().contains(status);
        boolean isDelivery = OrderStatus.getDeliveryStatuses().contains(status);
        boolean toBeReturned = status == OrderStatus.TO_BE_RETURNED;
        setShown(btnReject, isNew);
        setShown(btnAccept, (isNew || isPickupStatus || isDelivery) && !toBeReturned);
        setShown(btnToBeReturn, toBeReturned);
        setShown(btnPickupFailed, isPickupStatus);
        setShown(btnDeliverFailed, isDelivery && !toBeReturned);
        setShown(btnRequestRecipientLocation, isPickupStatus || isDelivery);
        // Route, call and WhatsApp are hidden without a target, which is what lets onClick use
        // location and its phone without null checks.
        setShown(navigationBtn, location != null);
        setShown(callBtn, location != null && !TextUtils.isEmpty(location.getPhone()));
        setShown(fabWhatsapp, location != null && !TextUtils.isEmpty(location.getPhone()));

        if (addDetails) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            OpenOrderDetailsFragment.newInstance(order, AppPrefs.getMarketplaceSettings()))
                    .commit();
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons leave no gap in the layout.
     */
    private static void setShown(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before the server fetch ends are dropped.
        if (order == null) {
            return;
        }
        // The same location that the header and the button visibility were built from.
        com.miretor.wingdriver.db.model.Location location = order.getLocation(OrderStatus.isPickup(order.getStatus()));
        switch (v.getId()) {
            case R.id.btnAccept:
            case R.id.btnToBeReturn:
                // Both count as the right button, so isLeftButtonClicked is false.
                finishWithAction(false);
                break;
            case R.id.btnReject:
            // pickUpFailed and deliveryFailed are the ids of btnPickupFailed and btnDeliverFailed.
            case R.id.pickUpFailed:
            case R.id.deliveryFailed:
                finishWithAction(true);
                break;
            case R.id.btn_request_recipient_location:
                // The screen stays open, and only a success is announced here.
                new LocationRequestTask(this, userService, order.getId(), false) {
                    @Override
                    public void onSuccess(Boolean result) throws Exception {
                        super.onSuccess(result);
                        MessageUtils.showMessageRes(OrderDetailsActivity.this, R.string.success_requestted);
                    }
                }.start();
                break;
            case R.id.fab:
                Location gps = AppPrefs.getGpsLocation();
                // openRoute gets the destination (the order's location) first, then the driver's
                // last saved GPS fix.
                AppIntents.openRoute(this, location.getLat(), location.getLon(), gps.getLatitude(), gps.getLongitude());
                break;
            case R.id.fabCall:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + location.getPhone())));
                break;
            case R.id.fabWhatsapp:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://wa.me/" + location.getPhone().replaceAll("[^0-9]", ""))));
                break;
            case R.id.fabDownloadPdf:
                // The air waybill comes as a label for a Zebra printer, handed to the app that prints it.
                new AirWaybillTask(userService, this, order.getId()) {
                    @Override
                    public void onSuccess(String label) throws Exception {
                        super.onSuccess(label);
                        // A null or empty label means there is nothing to share.
                        if (TextUtils.isEmpty(label)) {
                            MessageUtils.showMessageRes(OrderDetailsActivity.this, R.string.no_data);
                            return;
                        }
                        // A plain-text share carries the order number as its subject and as the
                        // chooser title, so the driver picks the app that receives the label.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, order.getOrderNumber());
                        share.putExtra(Intent.EXTRA_TEXT, label);
                        startActivity(Intent.createChooser(share, order.getOrderNumber()));
                    }
                }.start();
                break;
        }
    }

    /**
     * The list that opened the details carries out the action: the left button fails or rejects
     * the order, the right one moves it to its next status.
     */
    public final void finishWithAction(boolean isLeftButtonClicked) {
        // The result carries the driver's last saved fix, not a fresh reading, as a LatLng.
        Location gps = AppPrefs.getGpsLocation();
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putBoolean("isLeftButtonClicked", isLeftButtonClicked);
        bundle.putParcelable("driverLocation", new LatLng(gps.getLatitude(), gps.getLongitude()));
        Intent intent = new Intent();
        intent.putExtra("extra", bundle);
        // RESULT_OK is set only here. Leaving by back or the up arrow returns RESULT_CANCELED, and
        // the list then does nothing.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back instead of navigating to a parent, so no result is set.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
