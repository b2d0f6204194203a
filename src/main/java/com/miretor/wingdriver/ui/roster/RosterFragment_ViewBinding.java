/*
 * Wires RosterFragment's views in two steps. The constructor looks each view up in source by id
 * and stores it in the fragment's field. Later, unbind nulls those fields so the fragment keeps no
 * views once its own are gone. The instance holds the fragment in target between the two calls,
 * and unbind may run only once.
 */
package com.miretor.wingdriver.ui.roster;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

/**
 * Butter Knife binding for RosterFragment: copies the roster_ciew views its @BindView fields name
 * from source (the host activity's window) into the fragment's fields.
 */
public class RosterFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by the first unbind; a null value marks the bindings as
	 * gone.
	 */
	public RosterFragment target;
	
	public RosterFragment_ViewBinding(RosterFragment target, View source) {
		this.target = target;
		
		// findRequiredViewAsType throws when the id is missing from source or the view is not of
		// the given class. The quoted text names the field in that message, so one missing or
		// mistyped view stops the whole binding.
		target.titleDutyStatusId = Utils.findRequiredViewAsType(source, R.id.titleDutyStatusId, "field 'titleDutyStatusId'", LinearLayout.class);
		target.cv_mySchedule = Utils.findRequiredViewAsType(source, R.id.cv_mySchedule, "field 'cv_mySchedule'", CardView.class);
		target.cv_onDuty = Utils.findRequiredViewAsType(source, R.id.cv_onDuty, "field 'cv_onDuty'", CardView.class);
		target.cv_onBreak = Utils.findRequiredViewAsType(source, R.id.cv_onBreak, "field 'cv_onBreak'", CardView.class);
		target.cv_offDuty = Utils.findRequiredViewAsType(source, R.id.cv_offDuty, "field 'cv_offDuty'", CardView.class);
		target.cv_checkInW_btn = Utils.findRequiredViewAsType(source, R.id.cv_checkInW_btn, "field 'cv_checkInW_btn'", CardView.class);
		target.cv_checkInL_btn = Utils.findRequiredViewAsType(source, R.id.cv_checkInL_btn, "field 'cv_checkInL_btn'", CardView.class);
		target.iv_onDutyCheck = Utils.findRequiredViewAsType(source, R.id.iv_onDutyCheck, "field 'iv_onDutyCheck'", ImageView.class);
		target.iv_onBreakCheck = Utils.findRequiredViewAsType(source, R.id.iv_onBreakCheck, "field 'iv_onBreakCheck'", ImageView.class);
		target.iv_offDutyCheck = Utils.findRequiredViewAsType(source, R.id.iv_offDutyCheck, "field 'iv_offDutyCheck'", ImageView.class);
		target.tv_dutyStatusName = Utils.findRequiredViewAsType(source, R.id.tv_dutyStatusName, "field 'tv_dutyStatusName'", TextView.class);
		target.tv_myScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_myScheduleTitle, "field 'tv_myScheduleTitle'", TextView.class);
		target.tv_onDutyText = Utils.findRequiredViewAsType(source, R.id.tv_onDutyText, "field 'tv_onDutyText'", TextView.class);
		target.tv_onBreakText = Utils.findRequiredViewAsType(source, R.id.tv_onBreakText, "field 'tv_onBreakText'", TextView.class);
		target.tv_offDutyText = Utils.findRequiredViewAsType(source, R.id.tv_offDutyText, "field 'tv_offDutyText'", TextView.class);
		target.tv_checkInL = Utils.findRequiredViewAsType(source, R.id.tv_checkInL, "field 'tv_checkInL'", TextView.class);
		target.tv_checkInW = Utils.findRequiredViewAsType(source, R.id.tv_checkInW, "field 'tv_checkInW'", TextView.class);
	}
	
	@Override
	public void unbind() {
		RosterFragment target = this.target;
		// A second unbind is an error: target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Every field set in the constructor is nulled here, in the same order. A field added to
		// one list needs a matching line in the other, or the fragment keeps a view after unbind.
		target.titleDutyStatusId = null;
		target.cv_mySchedule = null;
		target.cv_onDuty = null;
		target.cv_onBreak = null;
		target.cv_offDuty = null;
		target.cv_checkInW_btn = null;
		target.cv_checkInL_btn = null;
		target.iv_onDutyCheck = null;
		target.iv_onBreakCheck = null;
		target.iv_offDutyCheck = null;
		target.tv_dutyStatusName = null;
		target.tv_myScheduleTitle = null;
		target.tv_onDutyText = null;
		target.tv_onBreakText = null;
		target.tv_offDutyText = null;
		target.tv_checkInL = null;
		target.tv_checkInW = null;
	}
}
