/*
 * Shows the driver's current duty status (on duty, on break or off duty), lets the driver change
 * it, opens a date picker, and starts QR-code or location check-in. onViewCreated wires every card
 * to onClick and restores the status saved in AppPrefs. A status card runs updateDutyStatus, whose
 * DutyStatusTask persists and repaints the new status only when the server call succeeds. A
 * successful check-in result is routed back through onActivityResult and sets on duty without a
 * server call. currentStatus is shared between painting and clicking, so a tap on the status
 * already shown sends nothing.
 */
package com.miretor.wingdriver.ui.roster

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.driver.profile.DutyStatusTask
import app.ui.BaseActivity2
import app.ui.base.extra.RosterViewModel
import app.ui.datefilter.BottomDashboardEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.util.AppPrefs
import app.util.FontUtils
import app.util.MessageUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.miretor.wingdriver.R.id as wid
import com.miretor.wingdriver.data.DutyStatuses
import com.miretor.wingdriver.data.client.RequestException
import com.miretor.wingdriver.ui.QRCodeScannerActivity
import com.google.android.material.card.MaterialCardView
import com.sld.driver.R
import java.io.IOException
import java.util.Calendar
import java.util.GregorianCalendar
import org.greenrobot.eventbus.EventBus

/**
 * The layout comes from the constructor argument; newInstance uses the default, so it always
 * inflates R.layout.roster_ciew.
 */
class RosterNewFragment constructor(private val layoutId: Int = R.layout.roster_ciew) :
        BaseFragment(), View.OnClickListener {

    /**
     * Written only by updateStatusViews. It is null until the first paint, so before that every
     * status card sends a request.
     */
    private var currentStatus: DutyStatuses? = null
    companion object {
        @JvmStatic
        fun newInstance(): Fragment = RosterNewFragment()
    }

    override fun getLayoutRes() = layoutId
    /**
     * The menu is invalidated only when the fragment is attached, because activity is null
     * otherwise and the safe call skips it.
     */
    override fun onRefreshMenu() {
        EventBus.getDefault().post(BottomDashboardEvent(false))
        activity?.invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 comes from startLocationCheckIn, and 2 is also accepted. Any other code,
        // or a result other than RESULT_OK such as a cancelled check-in, leaves the status
        // untouched.
        if ((requestCode == 2 || requestCode == 10) && resultCode == Activity.RESULT_OK) {
            AppPrefs.setStatusDuty(DutyStatuses.ON_DUTY.getValue())
            // getValue() and value read the same property, so the stored string and the looked-up
            // status match.
            val status: DutyStatuses = DutyStatuses.get(DutyStatuses.ON_DUTY.value)
            updateStatusViews(status)
        }
    }

    /**
     * Each status card only calls the server when its status differs from currentStatus. For
     * example, tapping on break while already on break does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cv_mySchedule -> {
                showDatePicker()            }
            R.id.cv_onDuty -> {
                if (DutyStatuses.ON_DUTY != currentStatus) {
                    updateDutyStatus(DutyStatuses.ON_DUTY.value)
                }
            }
            R.id.cv_onBreak -> {
                if (DutyStatuses.ON_BREAK != currentStatus) {
                    updateDutyStatus(DutyStatuses.ON_BREAK.value)
                }
            }
            R.id.cv_offDuty -> {
                if (DutyStatuses.OFF_DUTY != currentStatus) {
                    updateDutyStatus(DutyStatuses.OFF_DUTY.value)
                }
            }

            R.id.cv_checkInW_btn ->{
                scanQrCode()

            }
            R.id.cv_checkInL_btn ->{
                startLocationCheckIn()
            }
        }
    }

    /**
     * updateStatusViews relies on requireView, so the saved status can only be painted here, after
     * the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontUtils.setTypefaceForViews(
                "fonts/Blogger_Sans.otf", requireView().findViewById<TextView>(wid.tv_dutyStatusName),
                requireView().findViewById<TextView>(wid.tv_myScheduleTitle),
                requireView().findViewById<TextView>(wid.tv_onDutyText),
                requireView().findViewById<TextView>(wid.tv_onBreakText),
                requireView().findViewById<TextView>(wid.tv_offDutyText),
                requireView().findViewById<TextView>(wid.tv_checkInL),
                requireView().findViewById<TextView>(wid.tv_checkInW)
        )
        requireView().findViewById<MaterialCardView>(wid.cv_mySchedule).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(wid.cv_onDuty).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(wid.cv_onBreak).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(wid.cv_offDuty).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(wid.cv_checkInW_btn).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(wid.cv_checkInL_btn).setOnClickListener(this)

        // Turns the string saved by setStatusDuty back into a status. The same string form is
        // written by onActivityResult and updateDutyStatus.
        val status: DutyStatuses = DutyStatuses.get(AppPrefs.getStatusDuty())

        updateStatusViews(status)
    }

    override fun createViewModel(): RosterViewModel {
        // The creator is assigned a lambda and is never null, so RosterViewModel is always built through
        // ViewModelFactory.
        val creator: (() -> RosterViewModel)? = { RosterViewModel() }
        return if (creator == null) {
            ViewModelProviders.of(this).get(RosterViewModel::class.java)
        } else {
            ViewModelProviders.of(this, ViewModelFactory(creator)).get(RosterViewModel::class.java)
        }
    }

    /**
     * Records the status first so onClick compares against what is on screen, then paints one of
     * three states. Comparison is by identity on the enum constants. Any value other than ON_DUTY
     * or ON_BREAK, including null, falls to the red off-duty branch. It throws if the view is
     * gone, which is why the task callback checks view first.
     */
    private fun updateStatusViews(status: DutyStatuses?) {
        currentStatus = status
        if (DutyStatuses.ON_DUTY === status) {
            requireView().findViewById<TextView>(wid.tv_dutyStatusName).setText(R.string.duty_on_status)
            requireView().findViewById<LinearLayout>(wid.titleDutyStatusId).setBackgroundColor(Color.parseColor("#43A047"))
            requireView().findViewById<ImageView>(wid.iv_onDutyCheck).setImageResource(R.drawable.ic_checked_green)
            requireView().findViewById<ImageView>(wid.iv_onBreakCheck).setImageResource(R.drawable.ic_unchecked)
            requireView().findViewById<ImageView>(wid.iv_offDutyCheck).setImageResource(R.drawable.ic_unchecked)
        } else if (DutyStatuses.ON_BREAK === status) {
            requireView().findViewById<TextView>(wid.tv_dutyStatusName).setText(R.string.break_on_status)
            requireView().findViewById<LinearLayout>(wid.titleDutyStatusId).setBackgroundColor(Color.parseColor("#FF8F00"))
            requireView().findViewById<ImageView>(wid.iv_onDutyCheck).setImageResource(R.drawable.ic_unchecked)
            requireView().findViewById<ImageView>(wid.iv_onBreakCheck).setImageResource(R.drawable.ic_checked_orange)
            requireView().findViewById<ImageView>(wid.iv_offDutyCheck).setImageResource(R.drawable.ic_unchecked)
        } else {
            requireView().findViewById<TextView>(wid.tv_dutyStatusName).setText(R.string.duty_off_status)
            requireView().findViewById<LinearLayout>(wid.titleDutyStatusId).setBackgroundColor(Color.parseColor("#D32F2F"))
            requireView().findViewById<ImageView>(wid.iv_onDutyCheck).setImageResource(R.drawable.ic_unchecked)
            requireView().findViewById<ImageView>(wid.iv_onBreakCheck).setImageResource(R.drawable.ic_unchecked)
            requireView().findViewById<ImageView>(wid.iv_offDutyCheck).setImageResource(R.drawable.ic_checked_red)
        }
    }

    /**
     * Code 10 is one of the two request codes onActivityResult treats as a successful check-in.
     */
    private fun startLocationCheckIn() {
        startActivityForResult(Intent(activity, LocationCheckInActivity::class.java), 10)
    }

    /**
     * Both branches start the calendar at today and cap the picker at the current time, so no
     * future date can be chosen. The picked year, month and day are then copied into c.
     */
    private fun showDatePicker() {
        val c = GregorianCalendar()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val datePickerLayout = layoutInflater.inflate(R.layout.date_view, null)
            val datePicker = datePickerLayout.findViewById<DatePicker>(R.id.date_picker)
            datePicker.maxDate = System.currentTimeMillis()
            // If the fragment has no context, dialog is null and the !! below throws.
            val dialog = context?.let {
                val dialogBuilder = MaterialDialog.Builder(it)
                dialogBuilder.title(getString(R.string.date_of_birth))
                dialogBuilder.customView(datePickerLayout, false)
                // Because autoDismiss is false, neither button closes the dialog on its own. The
                // positive callback dismisses it after reading the picker, and the negative one
                // uses DismissDialogCallback.
                dialogBuilder.onPositive { materialDialog, _ ->
                    c.set(Calendar.YEAR, datePicker.year)
                    c.set(Calendar.MONTH, datePicker.month)
                    c.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                    materialDialog.dismiss()
                }
                dialogBuilder.onNegative(DismissDialogCallback.instance)
                dialogBuilder.autoDismiss(false)
                dialogBuilder.positiveText(R.string.done)
                dialogBuilder.negativeText(android.R.string.cancel)
                dialogBuilder.build()

            }
            dialog!!.show()
        } else {
            // The dialog opens on today's date from c. EmptyDateSetListener ignores the built-in
            // date-set callback, so the date is taken only through the positive button below.
            val datePickerDialog = context?.let { DatePickerDialog(it, R.style.MyDatePickerDialogTheme, EmptyDateSetListener.instance, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) }
            datePickerDialog?.apply {
                datePicker.maxDate = System.currentTimeMillis()
                show()
                // AlertDialog creates its buttons during show(), so getButton is only usable after
                // the show() call above.
                getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(this@RosterNewFragment.context!!, R.color.transparent))
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this@RosterNewFragment.context!!, R.color.main_bg))
                getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(this@RosterNewFragment.context!!, R.color.transparent))
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this@RosterNewFragment.context!!, R.color.main_bg))
                // Replacing the positive button's listener means DatePickerConfirmListener both
                // stores the date and dismisses the dialog.
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DatePickerConfirmListener(this, c))

            }
        }
    }

    /**
     * Above LOLLIPOP_MR1, camera access is a runtime permission. Without it, the method asks for
     * it with request code 1008 and returns without opening the scanner.
     */
    private fun scanQrCode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            val permission = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), 1008)
                return
            }
        }
        QRCodeScannerActivity.startScanner(activity)
    }

    /**
     * Passes activity, the inherited userService and the target status string into an anonymous
     * DutyStatusTask, and runUpdate starts it. Nothing is saved or repainted until onSuccess
     * reports true.
     */
    private fun updateDutyStatus(dutyStatus:String) {
        object : DutyStatusTask(activity, userService, dutyStatus) {
            override fun onSuccess(result: Boolean) {
                super.onSuccess(result)
                if (result) {
                    AppPrefs.setStatusDuty(dutyStatus)
                    val status: DutyStatuses = DutyStatuses.get(dutyStatus)
                    // The task can finish after the view is destroyed, and updateStatusViews would
                    // then throw. The preference is still saved, so the next onViewCreated paints
                    // the new status.
                    if (this@RosterNewFragment.view != null) updateStatusViews(status)
                } else {
                    MessageUtils.showMessageRes(this@RosterNewFragment.activity, R.string.error)
                }
            }

            /**
             * Maps failures to feedback. A 401 RequestException shows the already-logged dialog
             * when hosted by BaseActivity2 and otherwise finishes the activity. Other
             * RequestException statuses show the exception's message. IOException shows the
             * no-connection text, and anything else shows the generic error.
             */
            override fun onException(exception: Exception) {
                super.onException(exception)
                if (exception is RequestException) {
                    if (exception.status == 401) {
                        if (this@RosterNewFragment.activity is BaseActivity2) {
                            val baseActivity = (this@RosterNewFragment.activity as BaseActivity2?)!!
                            baseActivity.showAlreadyLoggedDialog(baseActivity)
                        } else {
                            this@RosterNewFragment.activity!!.finish()
                        }
                    } else {
                        MessageUtils.showMessage(this@RosterNewFragment.activity, exception.message)
                    }
                } else if (exception is IOException) {
                    MessageUtils.showMessageRes(this@RosterNewFragment.activity, R.string.no_internet_con)
                } else {
                    MessageUtils.showMessageRes(this@RosterNewFragment.activity, R.string.error)
                }
            }
        }.runUpdate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no state, so the single shared instance can serve every dialog.
     */
    internal class EmptyDateSetListener private constructor() : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(datePicker: DatePicker?, i: Int, i1: Int, i2: Int) {
            // The date is read by the positive button's click listener instead.
        }

        companion object {
            val instance = EmptyDateSetListener()
        }

    }

    /**
     * Writes into the calendar passed in, so the caller's c holds the chosen date. DatePicker and
     * Calendar both number months from 0, so March is stored as 2 with no conversion.
     */
    internal class DatePickerConfirmListener(private val dialog: DatePickerDialog, private val c: GregorianCalendar) : View.OnClickListener {
        override fun onClick(view: View) {
            c.set(Calendar.YEAR, dialog.datePicker.year)
            c.set(Calendar.MONTH, dialog.datePicker.month)
            c.set(Calendar.DAY_OF_MONTH, dialog.datePicker.dayOfMonth)
            dialog.dismiss()
        }
    }

    /**
     * Used as the negative callback because autoDismiss(false) leaves dismissing to the callbacks.
     * It holds no state, so one instance is shared.
     */
    internal class DismissDialogCallback private constructor() : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }

        companion object {
            val instance = DismissDialogCallback()
        }
    }

}
