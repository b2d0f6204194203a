/*
 * Connects an AvatarLayout to its inflated views: the constructor looks up the required avatar
 * view, stores it in the target's field and routes its clicks to target.onClick through a
 * debouncing listener. unbind reverses this and works only once; a second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.miretor.wingdriver.utility;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.sld.driver.R;

public class AvatarLayout_ViewBinding implements Unbinder {
  public AvatarLayout target;

  /**
   * Kept so that unbind removes the click listener from the same view it was set on.
   */
  public View view7f0a006b;

  public AvatarLayout_ViewBinding(final AvatarLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ShapedImageView.class);
    view7f0a006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AvatarLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;

    view7f0a006b.setOnClickListener(null);
    view7f0a006b = null;
  }
}
