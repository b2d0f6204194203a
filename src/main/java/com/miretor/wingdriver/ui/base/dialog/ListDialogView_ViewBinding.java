/*
 * Wires a ListDialogView to its layout: the constructor finds the title, recycler and fast
 * scroller under source and stores them in the target's fields. unbind clears those fields, and it
 * may run only once per binding.
 */
package com.miretor.wingdriver.ui.base.dialog;

import android.view.View;

import com.sld.driver.R;
import butterknife.Unbinder;

import com.miretor.wingdriver.utility.FontTextView;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;

import butterknife.internal.Utils;

public class ListDialogView_ViewBinding implements Unbinder {
  public ListDialogView target;

  public ListDialogView_ViewBinding(ListDialogView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, com.sld.driver.R.id.recycler, "field 'recycler'", DynamicRecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, com.sld.driver.R.id.fastScroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    ListDialogView target = this.target;
    // target is set to null by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.fastScroller = null;
  }
}
