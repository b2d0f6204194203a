/*
 * Connects an order details activity to its layout in the ButterKnife style. The constructor finds
 * eighteen views inside the given root view and stores each one in a field of the activity, and
 * unbind later clears those fields. The constructor must run before the activity reads any of
 * these fields. unbind may be called only once, because the first call clears target and a second
 * call throws.
 */
package com.miretor.wingdriver.ui.order.v2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks the bindings as already
     * cleared.
     */
    public OrderDetailsActivity target;

    /**
     * Each lookup throws IllegalStateException when the id is absent from view or the view is not
     * of the requested class. The quoted description names the field in that error, so a layout
     * missing any of these ids fails here rather than later.
     */
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity orderDetailsActivity, View view) {
        this.target = orderDetailsActivity;
        orderDetailsActivity.btnReject = Utils.findRequiredViewAsType(view, R.id.btnReject, "field 'btnReject'", Button.class);
        orderDetailsActivity.btnAccept = Utils.findRequiredViewAsType(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
        orderDetailsActivity.btnToBeReturn = Utils.findRequiredViewAsType(view, R.id.btnToBeReturn, "field 'btnToBeReturn'", Button.class);
        // Several ids differ from their field names: pickUpFailed fills btnPickupFailed and
        // deliveryFailed fills btnDeliverFailed, and below, fab fills navigationBtn and fabCall
        // fills callBtn. A rename on either side must keep these pairs in step.
        orderDetailsActivity.btnPickupFailed = Utils.findRequiredViewAsType(view, R.id.pickUpFailed, "field 'btnPickupFailed'", Button.class);
        orderDetailsActivity.btnDeliverFailed = Utils.findRequiredViewAsType(view, R.id.deliveryFailed, "field 'btnDeliverFailed'", Button.class);
        orderDetailsActivity.btnRequestRecipientLocation = Utils.findRequiredViewAsType(view, R.id.btn_request_recipient_location, "field 'btnRequestRecipientLocation'", Button.class);
        orderDetailsActivity.frameLayout = Utils.findRequiredViewAsType(view, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
        orderDetailsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        orderDetailsActivity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        orderDetailsActivity.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // iconCompany is bound as a TextView, so the layout view with this id must be a TextView
        // or a subclass of it.
        orderDetailsActivity.iconCompany = Utils.findRequiredViewAsType(view, R.id.iconCompany, "field 'iconCompany'", TextView.class);
        orderDetailsActivity.tvClientName = Utils.findRequiredViewAsType(view, R.id.tvClientName, "field 'tvClientName'", TextView.class);
        orderDetailsActivity.tvAddressName1 = Utils.findRequiredViewAsType(view, R.id.tvAddressName1, "field 'tvAddressName1'", TextView.class);
        orderDetailsActivity.tvAddressName2 = Utils.findRequiredViewAsType(view, R.id.tvAddressName2, "field 'tvAddressName2'", TextView.class);
        orderDetailsActivity.navigationBtn = Utils.findRequiredViewAsType(view, R.id.fab, "field 'navigationBtn'", FloatingActionButton.class);
        orderDetailsActivity.callBtn = Utils.findRequiredViewAsType(view, R.id.fabCall, "field 'callBtn'", FloatingActionButton.class);
        orderDetailsActivity.fabWhatsapp = Utils.findRequiredViewAsType(view, R.id.fabWhatsapp, "field 'fabWhatsapp'", FloatingActionButton.class);
        orderDetailsActivity.fabDownloadPdf = Utils.findRequiredViewAsType(view, R.id.fabDownloadPdf, "field 'fabDownloadPdf'", FloatingActionButton.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OrderDetailsActivity orderDetailsActivity = this.target;
        if (orderDetailsActivity != null) {
            // target is cleared before the fields, so a repeated unbind reaches the throw below.
            this.target = null;
            // Setting every field to null means the activity keeps no references to these views
            // after unbind; code that reads them afterwards gets null.
            orderDetailsActivity.btnReject = null;
            orderDetailsActivity.btnAccept = null;
            orderDetailsActivity.btnToBeReturn = null;
            orderDetailsActivity.btnPickupFailed = null;
            orderDetailsActivity.btnDeliverFailed = null;
            orderDetailsActivity.btnRequestRecipientLocation = null;
            orderDetailsActivity.frameLayout = null;
            orderDetailsActivity.toolbar = null;
            orderDetailsActivity.appBarLayout = null;
            orderDetailsActivity.collapsingToolbarLayout = null;
            orderDetailsActivity.iconCompany = null;
            orderDetailsActivity.tvClientName = null;
            orderDetailsActivity.tvAddressName1 = null;
            orderDetailsActivity.tvAddressName2 = null;
            orderDetailsActivity.navigationBtn = null;
            orderDetailsActivity.callBtn = null;
            orderDetailsActivity.fabWhatsapp = null;
            orderDetailsActivity.fabDownloadPdf = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
