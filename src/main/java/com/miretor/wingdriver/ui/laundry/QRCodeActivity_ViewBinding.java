/*
 * Binds QRCodeActivity's three view fields to their views in a source view by id, and clears them
 * again on unbind.
 */
package com.miretor.wingdriver.ui.laundry;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public class QRCodeActivity_ViewBinding implements Unbinder {
  public QRCodeActivity target;

  /**
   * Each lookup fails with the field name in its message when the id is missing or the view has
   * another type.
   */
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.tv_qrcode_title = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_title, "field 'tv_qrcode_title'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qrcode_title = null;
    target.iv_qrcode = null;
    target.progressBar = null;
  }
}
