/*
 * Looks up the fragment's recycler, refresh layout, state layout and fast scroller by id in the
 * inflated layout, and assigns them to its @BindView fields. Each lookup throws at once on a
 * missing id or a wrong view type instead of leaving a field null. unbind clears the four fields
 * again and can run only once.
 */
package com.miretor.wingdriver.ui.delivery;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.StateLayout;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class CompletedOrdersFragment_ViewBinding implements Unbinder {
    public CompletedOrdersFragment target;

    public CompletedOrdersFragment_ViewBinding(CompletedOrdersFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", DynamicRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastScroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    }

    @Override
    public void unbind() {
        CompletedOrdersFragment target = this.target;
        // A second call throws instead of clearing again; target is nulled before the fields, so
        // this binding keeps no reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;
        target.stateLayout = null;
        target.fastScroller = null;
    }
}
