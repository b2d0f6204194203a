/*
 * Fills OrderGroupViewHolder's name, count, inline list and toggle fields from the row layout, and
 * clears them again in unbind, which can be called only once. toggle is looked up with
 * findRequiredView and no cast, which matches its plain View type.
 */
package com.miretor.wingdriver.ui.delivery;

import android.view.View;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.FontTextView;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class OrderGroupViewHolder_ViewBinding implements Unbinder {
    public OrderGroupViewHolder target;

    public OrderGroupViewHolder_ViewBinding(OrderGroupViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", FontTextView.class);
        target.patch = Utils.findRequiredViewAsType(source, R.id.patchList, "field 'patch'", DynamicRecyclerView.class);
        target.toggle = Utils.findRequiredView(source, R.id.toggle, "field 'toggle'");
    }

    @Override
    public void unbind() {
        OrderGroupViewHolder target = this.target;
        // A repeated unbind throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.tvOrderCount = null;
        target.patch = null;
        target.toggle = null;
    }
}
