/*
 * Assigns RegistrationWizard's toolbar field from the screen_default_toolbar view in a source
 * view, and clears it on unbind. A second unbind throws IllegalStateException because the first
 * one nulls target.
 */
package com.miretor.wingdriver.accounts;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public class RegistrationWizard_ViewBinding implements Unbinder {
  public RegistrationWizard target;

  public RegistrationWizard_ViewBinding(RegistrationWizard target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.screen_default_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RegistrationWizard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
