/*
 * Binds RecoverPasswordActivity's code field, register button and toolbar to views found in a
 * source view, and sends debounced button clicks to handleRegistration. The constructor does all
 * the binding up front. unbind reverses it, and throws IllegalStateException if it is run twice.
 */
package com.miretor.wingdriver.accounts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecoverPasswordActivity_ViewBinding implements Unbinder {
  public RecoverPasswordActivity target;

  public View btnRegisterView;

  public RecoverPasswordActivity_ViewBinding(final RecoverPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.codeText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeText'", EditText.class);
    // One lookup serves both the field and the click handler, so a missing btn_register fails with
    // a message that names both.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'registerButton' and method 'handleRegistration'");
    target.registerButton = Utils.castView(view, R.id.btn_register, "field 'registerButton'", Button.class);
    // The same view is kept here so unbind can remove the click listener without relying on the
    // activity's registerButton field, which unbind nulls first.
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleRegistration(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.screen_default_toolbar, "field 'toolbar'", Toolbar.class);
    ;
  }

  @Override
  public void unbind() {
    RecoverPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeText = null;
    target.registerButton = null;
    target.toolbar = null;
    ;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
