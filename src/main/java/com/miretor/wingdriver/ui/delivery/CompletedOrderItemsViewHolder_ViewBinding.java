package com.miretor.wingdriver.ui.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.CircularTextView;
import com.sld.driver.R;

import e.c.c_2;

public class CompletedOrderItemsViewHolder_ViewBinding implements Unbinder {
    public CompletedOrderItemsViewHolder target;

    public CompletedOrderItemsViewHolder_ViewBinding(CompletedOrderItemsViewHolder target, View source) {
        this.target = target;

        target.tvIndex = c_2.d(source, R.id.tv_index, "field 'tvIndex'", CircularTextView.class);
        target.tvAddressName = c_2.d(source, R.id.tvAddressName, "field 'tvAddressName'", TextView.class);
        target.tvOrderStatus = c_2.d(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderNumber2 = c_2.d(source, R.id.tvOrderNumber2, "field 'tvOrderNumber2'", TextView.class);
        target.layoutNumber2 = c_2.d(source, R.id.layoutNumber2, "field 'layoutNumber2'", LinearLayout.class);
        target.tvAddressType = c_2.d(source, R.id.tv_address_type, "field 'tvAddressType'", TextView.class);
        target.tvOrderType = c_2.d(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    }

    @Override
    public void unbind() {
        CompletedOrderItemsViewHolder target = this.target;
        // unbind may run only once. A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset, so the holder must not touch these views after unbinding.
        target.tvIndex = null;
        target.tvAddressName = null;
        target.tvOrderStatus = null;
        target.tvOrderNumber2 = null;
        target.layoutNumber2 = null;
        target.tvAddressType = null;
        target.tvOrderType = null;
    }
}
