/*
 * Binds a StateLayout to its empty-text label and reload button with Butter Knife, forwarding
 * debounced reload clicks to onReload. unbind clears those fields and the listener, and fails if
 * called twice.
 */
package com.miretor.wingdriver.utility;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.sld.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StateLayout_ViewBinding implements Unbinder {
  public StateLayout target;

  public View viewReload;

  public StateLayout_ViewBinding(final StateLayout target, View source) {
    this.target = target;

    View view;
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // findRequiredView throws if the layout has no view with this id, so the layout must provide
    // reload.
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onReload'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", MaterialButton.class);
    viewReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReload();
      }
    });
  }

  @Override
  public void unbind() {
    StateLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    };
    this.target = null;

    target.emptyText = null;
    target.reload = null;

    // The listener is removed through the stored view because target.reload has already been
    // nulled above.
    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}
