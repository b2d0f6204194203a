/*
 * Assigns the required title view from the row's source view to a SimpleViewHolder and clears it
 * again on unbind. unbind works only once and throws IllegalStateException if the target was
 * already cleared.
 */
package com.miretor.wingdriver.utility;

import android.view.View;

import com.sld.driver.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SimpleViewHolder_ViewBinding implements Unbinder {
  public SimpleViewHolder target;

  public SimpleViewHolder_ViewBinding(SimpleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
