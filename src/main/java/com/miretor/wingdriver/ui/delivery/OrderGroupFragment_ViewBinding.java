/*
 * Assigns OrderGroupFragment's @BindView fields from its inflated layout: the root frame, the
 * group list, the app-bar refresh layout, the state layout, the fast scroller, and the duty status
 * title row with its text. Each field is looked up by id and cast to its declared type, and the
 * lookup throws when an id is absent or the type does not match. unbind nulls the same seven
 * fields once, and after that the binding refuses further calls.
 */
package com.miretor.wingdriver.ui.delivery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.AppbarRefreshLayout;
import com.miretor.wingdriver.utility.StateLayout;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class OrderGroupFragment_ViewBinding implements Unbinder {
    public OrderGroupFragment target;

    public OrderGroupFragment_ViewBinding(OrderGroupFragment target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", DynamicRecyclerView.class);
        // Here refresh is an AppbarRefreshLayout, not the SwipeRefreshLayout bound in
        // CompletedOrdersFragment, so the fragment's field must have this type.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AppbarRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastScroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
        target.tv_dutyStatusName = Utils.findRequiredViewAsType(source, R.id.tv_dutyStatusName, "field 'tv_dutyStatusName'", TextView.class);
        target.titleDutyStatusId = Utils.findRequiredViewAsType(source, R.id.titleDutyStatusId, "field 'titleDutyStatusId'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderGroupFragment target = this.target;
        // Throws on repeated unbind, so each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.recycler = null;
        target.refresh = null;
        target.stateLayout = null;
        target.fastScroller = null;
        target.tv_dutyStatusName = null;
        target.titleDutyStatusId = null;
    }
}
