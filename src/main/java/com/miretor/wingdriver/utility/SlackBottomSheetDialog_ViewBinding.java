/*
 * Binds a SlackBottomSheetDialog to its inflated views with Butter Knife. The constructor looks up
 * the title, message, cancel and ok views in source, stores them on the target, and routes clicks
 * on both buttons to the same onViewClicked method. unbind reverses that and may run only once per
 * binding.
 */
package com.miretor.wingdriver.utility;

import android.view.View;

import com.sld.driver.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SlackBottomSheetDialog_ViewBinding implements Unbinder {
  public SlackBottomSheetDialog target;

  /**
   * Kept so unbind can detach the click listener after the target's cancel field has been nulled.
   */
  public View viewCancel;

  public View viewOk;

  public SlackBottomSheetDialog_ViewBinding(final SlackBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.message = Utils.findRequiredViewAsType(source, com.sld.driver.R.id.message, "field 'message'", FontTextView.class);
    view = Utils.findRequiredView(source, com.sld.driver.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, com.sld.driver.R.id.cancel, "field 'cancel'", FontButton.class);
    viewCancel = view;
    // Both buttons share one handler, and the clicked view is passed so the dialog can tell cancel
    // from ok.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.sld.driver.R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, com.sld.driver.R.id.ok, "field 'ok'", FontButton.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SlackBottomSheetDialog target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    };
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancel = null;
    target.ok = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
