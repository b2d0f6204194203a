/*
 * ButterKnife binding for LocationCheckInActivity. The constructor fills the activity's address
 * card, address text and Done button from `source` by id, and findRequiredViewAsType fails if a
 * view is absent or of the wrong type. unbind clears those fields and the stored target.
 */
package com.miretor.wingdriver.ui.roster;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public class LocationCheckInActivity_ViewBinding implements Unbinder {
	public LocationCheckInActivity target;
	
	public LocationCheckInActivity_ViewBinding(LocationCheckInActivity target, View source) {
		this.target = target;
		
		target.cv_address = Utils.findRequiredViewAsType(source, R.id.cv_address, "field 'cv_address'", CardView.class);
		target.tv_address_map = Utils.findRequiredViewAsType(source, R.id.tv_address_map, "field 'tv_address_map'", TextView.class);
		target.btn_done_address = Utils.findRequiredViewAsType(source, R.id.btn_done_address, "field 'btn_done_address'", Button.class);
	}
	
	@Override
	public void unbind() {
		LocationCheckInActivity target = this.target;
		// A second unbind finds `target` already null and throws instead of silently clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.cv_address = null;
		target.tv_address_map = null;
		target.btn_done_address = null;
	}
}
