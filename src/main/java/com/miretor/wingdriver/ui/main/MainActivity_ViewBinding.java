/*
 * Extends the base activity binding with three MainActivity view fields. The constructor lets the
 * base bind its views first, then looks up the transfer layout and two text views. unbind clears
 * these three before handing off to the base unbind.
 */
package com.miretor.wingdriver.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretor.wingdriver.ui.base.BaseActivity_ViewBinding;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.transferLayout = Utils.findRequiredViewAsType(source, R.id.transferLayout, "field 'transferLayout'", LinearLayout.class);
    // transferSuccess is filled from the transferOrders id, so the field name and the id name
    // differ.
    target.transferSuccess = Utils.findRequiredViewAsType(source, R.id.transferOrders, "field 'transferSuccess'", TextView.class);
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.dismissButton, "field 'dismissButton'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferLayout = null;
    target.transferSuccess = null;
    target.dismissButton = null;

    super.unbind();
  }
}
