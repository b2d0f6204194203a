/*
 * Binds the five layout views that ScanMultiItemOrderActivity declares with @BindView onto its
 * fields, and clears those fields again on unbind.
 */
package com.miretor.wingdriver.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

public class ScanMultiItemOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and held until unbind; null means the bindings were already cleared.
     */
    public ScanMultiItemOrderActivity target;

    /**
     * Each lookup is required, so a view missing from source or of the wrong type makes
     * findRequiredViewAsType throw, naming the field.
     */
    public ScanMultiItemOrderActivity_ViewBinding(ScanMultiItemOrderActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.orderListLayout = Utils.findRequiredViewAsType(source, R.id.orderListLayout, "field 'orderListLayout'", LinearLayout.class);
        target.tvOrderScanCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderScanCount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.fab_driver = Utils.findRequiredViewAsType(source, R.id.fab_driver, "field 'fab_driver'", FloatingActionButton.class);


    }

    @Override
    public void unbind() {
        ScanMultiItemOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;

        target.orderListLayout = null;
        target.tvOrderScanCount = null;
        target.recyclerView = null;
        target.fab_driver = null;

    }
}
