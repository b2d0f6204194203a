/*
 * Hooks debounced clicks on the btn_register view in a source view to
 * RegistrationSuccessActivity.handleUpdating, without assigning any activity field. unbind removes
 * the listener and throws IllegalStateException on a second call, because the first call nulls
 * target.
 */
package com.miretor.wingdriver.accounts;

import android.view.View;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegistrationSuccessActivity_ViewBinding implements Unbinder {
  public RegistrationSuccessActivity target;

  public View btnRegisterView;

  public RegistrationSuccessActivity_ViewBinding(final RegistrationSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Only the click handler needs this view, so the description names the method alone. A missing
    // view fails here instead of returning null.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'handleUpdating'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleUpdating();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
