/*
 * Binds the two required text views of NetworkActivity's layout onto its fields and clears them
 * again on unbind.
 */
package com.miretor.wingdriver.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public class NetworkActivity_ViewBinding implements Unbinder {
  public NetworkActivity target;

  public NetworkActivity_ViewBinding(NetworkActivity target, View source) {
    this.target = target;

    // Required lookups throw when the view id is missing, so a layout without either id fails at
    // binding time rather than later.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textView2 = null;
  }
}
