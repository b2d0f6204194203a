/*
 * Binds three optional views of an ImageViewActivity layout onto its fields and clears them again
 * on unbind.
 */
package com.miretor.wingdriver.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.ViewPagerView;
import com.sld.driver.R;
import com.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.Utils;

public final class ImageViewActivity_ViewBinding implements Unbinder {
  public ImageViewActivity target;

  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no view with that id, so
    // ImageViewActivity must null-check pager, toolbar and pageIndicator before using them.
    target.pager = Utils.findOptionalViewAsType(source, R.id.advertImage, "field 'pager'", ViewPagerView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.screen_default_toolbar, "field 'toolbar'", Toolbar.class);
    target.pageIndicator = Utils.findOptionalViewAsType(source, R.id.pageIndicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    // Unbind works only once: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.toolbar = null;
    target.pageIndicator = null;
  }
}
