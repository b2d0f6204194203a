/*
 * Binds the scan screen's views from an inflated view tree into public fields of
 * CompleteJobScanActivity, and clears them again. The constructor looks up each view by resource
 * id and assigns it to its field. unbind nulls the same fields, so the activity stops holding the
 * view tree. Calls must come in order: the constructor first, then unbind exactly once, because a
 * second unbind finds target null and throws.
 */
package com.miretor.wingdriver.ui.job;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class CompleteJobScanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  public CompleteJobScanActivity target;

  public CompleteJobScanActivity_ViewBinding(CompleteJobScanActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given description if the id is absent from
    // source or the view is not of the given class, so the layout must contain every id below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderListLayout = Utils.findRequiredViewAsType(source, R.id.orderListLayout, "field 'orderListLayout'", LinearLayout.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    // The field name and the id differ here: recyclerView is read from R.id.recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.fab_sign = Utils.findRequiredViewAsType(source, R.id.fab_sign, "field 'fab_sign'", FloatingActionButton.class);
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.failedLayout, "field 'failedLayout'", LinearLayout.class);
    target.textNotScanned = Utils.findRequiredViewAsType(source, R.id.textNotScanned, "field 'textNotScanned'", TextView.class);
    target.failedButton = Utils.findRequiredViewAsType(source, R.id.failedButton, "field 'failedButton'", Button.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.cameraLayout, "field 'cameraLayout'", RelativeLayout.class);
    target.cardAwb = Utils.findRequiredViewAsType(source, R.id.card_awb, "field 'cardAwb'", CardView.class);
    target.etAwb = Utils.findRequiredViewAsType(source, R.id.et_awb, "field 'etAwb'", EditText.class);
    // Unlike the other fields, scannerLayout is fetched as a plain View with no type check.
    target.scannerLayout = Utils.findRequiredView(source, R.id.scannerLayout, "field 'scannerLayout'");
  }

  @Override
  public void unbind() {
    CompleteJobScanActivity target = this.target;
    // Copying target into a local before nulling the field lets the method mark the binding as
    // released and still clear the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.orderListLayout = null;
    target.tvOrderCount = null;
    target.recyclerView = null;
    target.fab_sign = null;
    target.failedLayout = null;
    target.textNotScanned = null;
    target.failedButton = null;
    target.cameraLayout = null;
    target.cardAwb = null;
    target.etAwb = null;
    target.scannerLayout = null;
  }
}
