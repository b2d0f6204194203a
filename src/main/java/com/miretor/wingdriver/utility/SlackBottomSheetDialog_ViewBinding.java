package com.miretor.wingdriver.utility;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;

import e.c.b;
import e.c.c_2;

/**
 * Holds the clicked views so unbind can remove the listeners attached in the constructor.
 */
public class SlackBottomSheetDialog_ViewBinding implements Unbinder {
  public SlackBottomSheetDialog target;

  public View viewCancel;

  public View viewOk;

  public SlackBottomSheetDialog_ViewBinding(final SlackBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.title = c_2.d(source, R.id.title, "field 'title'", FontTextView.class);
    target.message = c_2.d(source, com.sld.driver.R.id.message, "field 'message'", FontTextView.class);
    view = c_2.c(source, com.sld.driver.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = c_2.a(view, com.sld.driver.R.id.cancel, "field 'cancel'", FontButton.class);
    viewCancel = view;
    // Cancel and ok both call onViewClicked with the clicked view, so the handler tells them apart
    // by the view it gets.
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.c(source, com.sld.driver.R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = c_2.a(view, com.sld.driver.R.id.ok, "field 'ok'", FontButton.class);
    viewOk = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SlackBottomSheetDialog target = this.target;
    // Unbinding works only once. The first call clears target, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    };
    this.target = null;

    target.title = null;
    target.message = null;
    target.cancel = null;
    target.ok = null;

    // The anonymous listeners capture target, so they are detached to drop that reference.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
