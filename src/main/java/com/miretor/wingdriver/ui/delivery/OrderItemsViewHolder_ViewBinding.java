/*
 * Assigns each view field of an OrderItemsViewHolder from the row layout and clears them again on
 * unbind. The constructor looks up every id with Utils.findRequiredViewAsType, which fails with
 * the quoted field description when a view is absent or of another type. unbind may run once only,
 * since a second call finds target null and throws.
 */
package com.miretor.wingdriver.ui.delivery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretor.wingdriver.utility.CircularTextView;
import com.google.android.material.card.MaterialCardView;
import com.sld.driver.R;

public class OrderItemsViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null and relies on that null to detect a repeated call.
     */
    public OrderItemsViewHolder target;

    /**
     * Must run on the inflated row before the holder's constructor reads leftActionBtn,
     * llBtnNavigate, llRightBtnNavigate, tvAddressType and tvDeadline, since those reads would
     * otherwise hit null fields.
     */
    public OrderItemsViewHolder_ViewBinding(OrderItemsViewHolder target, View view) {
        this.target = target;

        // Each id maps to exactly one field; the string names that field in the error raised when
        // the id is missing or the view has another type.
        target.tvIndex = Utils.findRequiredViewAsType(view, R.id.tv_index, "field 'tvIndex'", CircularTextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(view, R.id.tvAddressName, "field 'tvAddressName'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(view, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderNumberTitle = Utils.findRequiredViewAsType(view, R.id.tvOrderNumberTitle, "field 'tvOrderNumberTitle'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(view, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderNumber2 = Utils.findRequiredViewAsType(view, R.id.tvOrderNumber2, "field 'tvOrderNumber2'", TextView.class);
        target.rl_promise_date = Utils.findRequiredViewAsType(view, R.id.rl_promise_date, "field 'rl_promise_date'", RelativeLayout.class);
        // The deadline fields bind the ids tvDeadlineTitle1 and tvDeadline1, which differ from the
        // field names.
        target.tvDeadlineTitle = Utils.findRequiredViewAsType(view, R.id.tvDeadlineTitle1, "field 'tvDeadlineTitle'", TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(view, R.id.tvDeadline1, "field 'tvDeadline'", TextView.class);
        target.llButtons = Utils.findRequiredViewAsType(view, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(view, R.id.job_card_item, "field 'cardView'", MaterialCardView.class);
        target.btnNavigateOrFail = Utils.findRequiredViewAsType(view, R.id.btn_navigate, "field 'btnNavigateOrFail'", FrameLayout.class);
        target.btnStatus = Utils.findRequiredViewAsType(view, R.id.btn_status, "field 'btnStatus'", FrameLayout.class);
        target.llOrderNumber = Utils.findRequiredViewAsType(view, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
        target.layoutNumber = Utils.findRequiredViewAsType(view, R.id.layoutNumber, "field 'layoutNumber'", LinearLayout.class);
        target.layoutNumber2 = Utils.findRequiredViewAsType(view, R.id.layoutNumber2, "field 'layoutNumber2'", LinearLayout.class);
        target.tvAddressType = Utils.findRequiredViewAsType(view, R.id.tv_address_type, "field 'tvAddressType'", TextView.class);
        target.llBtnNavigate = Utils.findRequiredViewAsType(view, R.id.ll_btn_navigate, "field 'llBtnNavigate'", LinearLayout.class);
        // leftActionBtn and rightActionBtn bind ftv_navigate and ftv_status, the labels whose text
        // bind rewrites for each status.
        target.leftActionBtn = Utils.findRequiredViewAsType(view, R.id.ftv_navigate, "field 'leftActionBtn'", TextView.class);
        target.llRightBtnNavigate = Utils.findRequiredViewAsType(view, R.id.ll_right_btn_navigate, "field 'llRightBtnNavigate'", LinearLayout.class);
        target.rightActionBtn = Utils.findRequiredViewAsType(view, R.id.ftv_status, "field 'rightActionBtn'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(view, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvBring = Utils.findRequiredViewAsType(view, R.id.tv_bring, "field 'tvBring'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderItemsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own target reference before clearing fields, so any later unbind
        // fails the null check above.
        this.target = null;

        // Nulling every field releases the holder's references to the row views. The click
        // listeners set in the holder's constructor stay attached to the views.
        target.tvIndex = null;
        target.tvAddressName = null;
        target.tvOrderStatus = null;
        target.tvOrderNumberTitle = null;
        target.tvOrderNumber = null;
        target.tvOrderNumber2 = null;
        target.rl_promise_date = null;
        target.tvDeadlineTitle = null;
        target.tvDeadline = null;
        target.llButtons = null;
        target.cardView = null;
        target.btnNavigateOrFail = null;
        target.btnStatus = null;
        target.llOrderNumber = null;
        target.layoutNumber = null;
        target.layoutNumber2 = null;
        target.tvAddressType = null;
        target.llBtnNavigate = null;
        target.leftActionBtn = null;
        target.llRightBtnNavigate = null;
        target.rightActionBtn = null;
        target.tvOrderType = null;
        target.tvBring = null;
    }
}
