/*
 * Fills the seven view fields of a CompletedOrderListAdapter.ViewHolder from a row view by id,
 * failing on a missing or mistyped view, and nulls them on unbind. The holder's
 * addressTypeDefaultColors is not a view, so it is left for the adapter to set. The adapter's
 * getView fills its holders with its own findViewById calls.
 */
package com.miretor.wingdriver.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.CircularTextView;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class CompletedOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CompletedOrderListAdapter.ViewHolder target;

  public CompletedOrderListAdapter$ViewHolder_ViewBinding(CompletedOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // tvIndex is typed as CircularTextView, the view the adapter colors through setSolidColor.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", CircularTextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tvAddressName, "field 'tvAddressName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNumber2 = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber2, "field 'tvOrderNumber2'", TextView.class);
    target.layoutNumber2 = Utils.findRequiredViewAsType(source, R.id.layoutNumber2, "field 'layoutNumber2'", LinearLayout.class);
    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddressType'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletedOrderListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvAddressName = null;
    target.tvOrderStatus = null;
    target.tvOrderNumber2 = null;
    target.layoutNumber2 = null;
    target.tvAddressType = null;
    target.tvOrderType = null;
  }
}
