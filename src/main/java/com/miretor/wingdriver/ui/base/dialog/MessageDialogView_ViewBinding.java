/*
 * Binds a MessageDialogView to its layout: the constructor stores title, message and two buttons
 * in the target's fields and routes clicks on both buttons to the target's single onClick, which
 * must tell them apart by the view it receives. The button views are kept here so that unbind can
 * detach their listeners before dropping the references.
 */
package com.miretor.wingdriver.ui.base.dialog;

import android.view.View;

import com.sld.driver.R;
import butterknife.Unbinder;

import com.miretor.wingdriver.utility.FontButton;
import com.miretor.wingdriver.utility.FontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageDialogView_ViewBinding implements Unbinder {
  public MessageDialogView target;

  /**
   * Held only so unbind can remove this button's listener.
   */
  public View view7f0a00a2;

  public View view7f0a02e3;

  public MessageDialogView_ViewBinding(final MessageDialogView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.message = Utils.findRequiredViewAsType(source, com.sld.driver.R.id.message, "field 'message'", FontTextView.class);
    View view;
    view = Utils.findRequiredView(source, com.sld.driver.R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, com.sld.driver.R.id.cancel, "field 'cancel'", FontButton.class);
    view7f0a00a2 = view;
    // The debouncing listener drops clicks that follow one already being handled, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.sld.driver.R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, com.sld.driver.R.id.ok, "field 'ok'", FontButton.class);
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancel = null;
    target.ok = null;

    // Removing the listeners stops the buttons from keeping target reachable through the listeners
    // that capture it.
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
  }
}
