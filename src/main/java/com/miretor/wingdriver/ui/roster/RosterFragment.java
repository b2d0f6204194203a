/*
 * Shows the driver's duty status and lets it be changed to on duty, on break or off duty. Each
 * change is first sent to the server through DutyStatusTask. On success it is saved in AppPrefs
 * and redrawn as a coloured header with one checked icon. Two check-in routes are offered: a QR
 * scanner that asks for camera permission first, and LocationCheckInActivity. A RESULT_OK from
 * request code 2 or 10 marks the driver on duty locally. A date picker, limited to today or
 * earlier, writes the chosen day into a local calendar.
 */
package com.miretor.wingdriver.ui.roster;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.DutyStatuses;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.ui.QRCodeScannerActivity;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.BaseFragment;
import app.ui.datefilter.BottomDashboardEvent;
import app.driver.profile.DutyStatusTask;
import app.util.AppPrefs;
import app.util.FontUtils;
import app.util.MessageUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import static com.miretor.wingdriver.data.DutyStatuses.ON_BREAK;
import static com.miretor.wingdriver.data.DutyStatuses.ON_DUTY;

public class RosterFragment extends BaseFragment
	implements View.OnClickListener
{
	@BindView(R.id.titleDutyStatusId)
	public LinearLayout titleDutyStatusId;
	@BindView(R.id.cv_mySchedule)
	public CardView cv_mySchedule;
	@BindView(R.id.cv_onDuty)
	public CardView cv_onDuty;
	@BindView(R.id.cv_onBreak)
	public CardView cv_onBreak;
	@BindView(R.id.cv_offDuty)
	public CardView cv_offDuty;
	@BindView(R.id.cv_checkInW_btn)
	public CardView cv_checkInW_btn;
	@BindView(R.id.cv_checkInL_btn)
	public CardView cv_checkInL_btn;
	
	@BindView(R.id.iv_onDutyCheck)
	public ImageView iv_onDutyCheck;
	@BindView(R.id.iv_onBreakCheck)
	public ImageView iv_onBreakCheck;
	@BindView(R.id.iv_offDutyCheck)
	public ImageView iv_offDutyCheck;
	
	@BindView(R.id.tv_dutyStatusName)
	public TextView tv_dutyStatusName;
	@BindView(R.id.tv_myScheduleTitle)
	public TextView tv_myScheduleTitle;
	@BindView(R.id.tv_onDutyText)
	public TextView tv_onDutyText;
	@BindView(R.id.tv_onBreakText)
	public TextView tv_onBreakText;
	@BindView(R.id.tv_offDutyText)
	public TextView tv_offDutyText;
	@BindView(R.id.tv_checkInL)
	public TextView tv_checkInL;
	@BindView(R.id.tv_checkInW)
	public TextView tv_checkInW;
	
	/**
	 * Last status drawn by updateDutyStatus. onClick compares against it to skip re-sending the
	 * status already shown.
	 */
	public DutyStatuses currentStatus;
	
	public static RosterFragment newInstance() {
		return new RosterFragment();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 10 is the one openCheckInScreen uses. On RESULT_OK, ON_DUTY is stored and drawn
		// directly, with no changeDutyStatus call.
		if (requestCode == 2 || requestCode == 10)
		{
			if (resultCode == Activity.RESULT_OK) {
				AppPrefs.setStatusDuty(ON_DUTY.getValue());
				updateDutyStatus(DutyStatuses.get(ON_DUTY.getValue()));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cv_onDuty: {
				// Each status card only sends a request when it differs from `currentStatus`, so
				// tapping the active card does nothing.
				if (!ON_DUTY.equals(currentStatus)) {
					changeDutyStatus(ON_DUTY.getValue());
				}
			} break;
			case R.id.cv_onBreak: {
				if (!ON_BREAK.equals(currentStatus)) {
					changeDutyStatus(ON_BREAK.getValue());
				}
			} break;
			case R.id.cv_offDuty: {
				if (!DutyStatuses.OFF_DUTY.equals(currentStatus)) {
					changeDutyStatus(DutyStatuses.OFF_DUTY.getValue());
				}
			} break;
			case R.id.cv_mySchedule: {
				showScheduleDatePicker();
			} break;
			case R.id.cv_checkInW_btn: {
				openQrScanner();
			} break;
			case R.id.cv_checkInL_btn: {
				openCheckInScreen();
			} break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.roster_ciew, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds against the host activity rather than the passed view. requireNonNull throws if
		// the fragment is detached.
		ButterKnife.bind(this, Objects.requireNonNull(getActivity()));
		FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", tv_dutyStatusName,
				tv_myScheduleTitle, tv_onDutyText, tv_onBreakText, tv_offDutyText, tv_checkInL, tv_checkInW);
		
		cv_mySchedule.setOnClickListener(this);
		cv_onDuty.setOnClickListener(this);
		cv_onBreak.setOnClickListener(this);
		cv_offDuty.setOnClickListener(this);
		cv_checkInW_btn.setOnClickListener(this);
		cv_checkInL_btn.setOnClickListener(this);
		// Initial state comes from AppPrefs. An unknown stored value falls to the off-duty branch
		// of updateDutyStatus.
		updateDutyStatus(DutyStatuses.get(AppPrefs.getStatusDuty()));
		
		// Posts to the default EventBus. Any subscriber registered for BottomDashboardEvent
		// receives `false`.
		EventBus.getDefault().post(new BottomDashboardEvent(false));
	}
	
	public static void applyDutyStatus(final RosterFragment context, final DutyStatuses status) {
		context.updateDutyStatus(status);
	}
	
	/**
	 * Sets `currentStatus` first, then redraws. Anything other than ON_DUTY or ON_BREAK, including
	 * null, is shown as off duty, and exactly one of the three icons is checked.
	 */
	public final void updateDutyStatus(DutyStatuses status) {
		currentStatus = status;
		if (ON_DUTY.equals(currentStatus)) {
			tv_dutyStatusName.setText(R.string.duty_on_status);
			titleDutyStatusId.setBackgroundColor(Color.parseColor("#43A047"));
			iv_onDutyCheck.setImageResource(R.drawable.ic_checked_green);
			iv_onBreakCheck.setImageResource(R.drawable.ic_unchecked);
			iv_offDutyCheck.setImageResource(R.drawable.ic_unchecked);
		} else if (ON_BREAK.equals(currentStatus)) {
			tv_dutyStatusName.setText(R.string.break_on_status);
			titleDutyStatusId.setBackgroundColor(Color.parseColor("#FF8F00"));
			iv_onDutyCheck.setImageResource(R.drawable.ic_unchecked);
			iv_onBreakCheck.setImageResource(R.drawable.ic_checked_orange);
			iv_offDutyCheck.setImageResource(R.drawable.ic_unchecked);
		} else {
			tv_dutyStatusName.setText(R.string.duty_off_status);
			titleDutyStatusId.setBackgroundColor(Color.parseColor("#D32F2F"));
			iv_onDutyCheck.setImageResource(R.drawable.ic_unchecked);
			iv_onBreakCheck.setImageResource(R.drawable.ic_unchecked);
			iv_offDutyCheck.setImageResource(R.drawable.ic_checked_red);
		}
	}
	
	public final void openQrScanner() {
		// On API 23 and above without camera permission, it requests code 1008 through the
		// fragment and does not start the scanner in that branch.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
		    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
		    != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 1008);
		} else {
			QRCodeScannerActivity.startScanner(getActivity());
		}
	}
	
	public final void showScheduleDatePicker() {
		final GregorianCalendar calendar = new GregorianCalendar();
		
		// Below Lollipop a MaterialDialog wraps a plain DatePicker. autoDismiss(false) means each
		// button dismisses the dialog itself. Newer versions use a themed DatePickerDialog.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			View view = getLayoutInflater().inflate(R.layout.date_view, null);
			final DatePicker datePicker = view.findViewById(R.id.date_picker);
			// Caps the picker at the current moment, so future dates cannot be chosen.
			datePicker.setMaxDate(System.currentTimeMillis());
			MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(
					getContext()));
			builder.title(getString(R.string.date_of_birth));
			builder.customView(view, false);
			builder.onPositive((dialog, which) -> {
				calendar.set(Calendar.YEAR, datePicker.getYear());
				calendar.set(Calendar.MONTH, datePicker.getMonth());
				calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
				dialog.dismiss();
			});
			builder.onNegative((dialog, which) -> dialog.dismiss());
			builder.autoDismiss(false);
			builder.positiveText(R.string.done);
			builder.negativeText(android.R.string.cancel);
			MaterialDialog dialog = builder.build();
			dialog.show();
		} else {
			// The date-set callback is empty. The chosen date is read in the replaced
			// positive-button listener instead.
			final DatePickerDialog dpd = new DatePickerDialog(Objects.requireNonNull(
					getActivity()), R.style.MyDatePickerDialogTheme,
					(view, year, month, dayOfMonth) -> {
					},
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			
			dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
			dpd.show();
			// Buttons are fetched after show(), because an AlertDialog creates them only when
			// shown. Before that, getButton returns null.
			Button yes = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE);
			yes.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
			yes.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));
			Button no = dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE);
			no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
			no.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));
			// Replacing the positive listener stops the default handling. The selected date is
			// copied into `calendar`, and the dialog is then closed manually.
			yes.setOnClickListener(v -> {
				calendar.set(Calendar.YEAR, dpd.getDatePicker().getYear());
				calendar.set(Calendar.MONTH, dpd.getDatePicker().getMonth());
				calendar.set(Calendar.DATE, dpd.getDatePicker().getDayOfMonth());
				dpd.dismiss();
			});
		}
	}
	
	public final void openCheckInScreen() {
		Intent intent = new Intent(getActivity(), LocationCheckInActivity.class);
		// Request code 10 is matched in onActivityResult. A successful check-in there sets the
		// status to ON_DUTY.
		startActivityForResult(intent, 10);
	}
	
	public final void changeDutyStatus(final String status) {
		new DutyStatusTask(getActivity(), userService, status) {
			
			@Override
			public void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// Same error mapping as the check-in screen: a 401 shows the already-logged dialog
				// when the host is a BaseActivity2 and otherwise finishes the activity. Other
				// errors show a message.
				if (e instanceof RequestException) {
					RequestException re = (RequestException) e;
					if (re.getStatus() == 401) {
						if (RosterFragment.this.getActivity() instanceof BaseActivity2) {
							((BaseActivity2) RosterFragment.this.getActivity()).showAlreadyLoggedDialog(((BaseActivity2) RosterFragment.this.getActivity()));
						} else {
							RosterFragment.this.getActivity().finish();
						}
					} else {
						MessageUtils.showMessage(RosterFragment.this.getActivity(), re.getMessage());
					}
				} else if (e instanceof IOException) {
					MessageUtils.showMessageRes(RosterFragment.this.getActivity(), R.string.no_internet_con);
				} else {
					MessageUtils.showMessageRes(RosterFragment.this.getActivity(), R.string.error);
				}
			}	
		
			@Override
			public void onSuccess(Boolean s) throws Exception {
				super.onSuccess(s);
				// Saves the new status before redrawing, so AppPrefs and the screen agree. A false
				// result leaves both unchanged and shows an error.
				if (s) {
					AppPrefs.setStatusDuty(status);
					applyDutyStatus(RosterFragment.this, DutyStatuses.get(status));
				} else {
					MessageUtils.showMessageRes(RosterFragment.this.getActivity(), R.string.error);
				}
			}
		}.runUpdate();
		
	}
}
