/*
 * Copies the job detail screen's views into public fields of JobItemActivity and releases them
 * again. The constructor looks up each field in source by resource id and checks its type. unbind
 * nulls every field the constructor set, along with the binding's own reference to the activity.
 * The views fall into two groups. The main data layout holds the client name, the address lines,
 * the status, the order list and the action buttons. The map layout has a close image and its own
 * separate text views for the company icon, the client and the two address lines.
 */
package com.miretor.wingdriver.ui.job;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sld.driver.R;

import butterknife.internal.Utils;

public class JobItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, so a later unbind can tell the binding is
   * already released.
   */
  public JobItemActivity target;

  /**
   * Precondition: source must contain every id below with the matching view class, or binding
   * stops at the first mismatch with an exception that quotes the field description.
   */
  public JobItemActivity_ViewBinding(JobItemActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", RelativeLayout.class);
    target.textLayouts = Utils.findRequiredViewAsType(source, R.id.textLayouts, "field 'textLayouts'", LinearLayout.class);
    // iconCompany is bound as a TextView rather than an image view; its map counterpart
    // iconCompanyMap is bound the same way.
    target.iconCompany = Utils.findRequiredViewAsType(source, R.id.iconCompany, "field 'iconCompany'", TextView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tvClientName, "field 'tvClientName'", TextView.class);
    target.tvAddressName1 = Utils.findRequiredViewAsType(source, R.id.tvAddressName1, "field 'tvAddressName1'", TextView.class);
    target.tvAddressName2 = Utils.findRequiredViewAsType(source, R.id.tvAddressName2, "field 'tvAddressName2'", TextView.class);
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tvStatusName, "field 'tvStatusName'", TextView.class);
    target.orderListLayout = Utils.findRequiredViewAsType(source, R.id.orderListLayout, "field 'orderListLayout'", LinearLayout.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    // recyclerView is looked up by R.id.recycler, not by an id that matches its field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.statusButton = Utils.findRequiredViewAsType(source, R.id.statusButton, "field 'statusButton'", Button.class);
    target.btnLaserScan = Utils.findRequiredViewAsType(source, R.id.btnLaserScan, "field 'btnLaserScan'", Button.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.showMapImageClose = Utils.findRequiredViewAsType(source, R.id.showMapImageClose, "field 'showMapImageClose'", ImageView.class);
    target.iconCompanyMap = Utils.findRequiredViewAsType(source, R.id.iconCompanyMap, "field 'iconCompanyMap'", TextView.class);
    target.tvClientNameMap = Utils.findRequiredViewAsType(source, R.id.tvClientNameMap, "field 'tvClientNameMap'", TextView.class);
    target.tvAddressName1Map = Utils.findRequiredViewAsType(source, R.id.tvAddressName1Map, "field 'tvAddressName1Map'", TextView.class);
    target.tvAddressName2Map = Utils.findRequiredViewAsType(source, R.id.tvAddressName2Map, "field 'tvAddressName2Map'", TextView.class);
    // failedJobButton and phoneCallButton are ImageViews, and phoneCallButton is read from
    // R.id.phoneButton; this binding attaches no click listeners to any view.
    target.failedJobButton = Utils.findRequiredViewAsType(source, R.id.failedJobButton, "field 'failedJobButton'", ImageView.class);
    target.phoneCallButton = Utils.findRequiredViewAsType(source, R.id.phoneButton, "field 'phoneCallButton'", ImageView.class);
    target.fabShowMap = Utils.findRequiredViewAsType(source, R.id.fab_show_map, "field 'fabShowMap'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    JobItemActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a field added there needs a
    // matching null assignment here; the order of the lines has no effect.
    target.toolbarLayout = null;
    target.toolbar = null;
    target.dataLayout = null;
    target.textLayouts = null;
    target.iconCompany = null;
    target.tvClientName = null;
    target.tvAddressName1 = null;
    target.tvAddressName2 = null;
    target.tvStatusName = null;
    target.orderListLayout = null;
    target.tvOrderCount = null;
    target.recyclerView = null;
    target.statusButton = null;
    target.btnLaserScan = null;
    target.mapLayout = null;
    target.showMapImageClose = null;
    target.iconCompanyMap = null;
    target.tvClientNameMap = null;
    target.tvAddressName1Map = null;
    target.tvAddressName2Map = null;
    target.failedJobButton = null;
    target.phoneCallButton = null;
    target.fabShowMap = null;
  }
}
