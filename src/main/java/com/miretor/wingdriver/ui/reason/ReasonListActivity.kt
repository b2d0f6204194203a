/*
 * Shows the failure reasons for a pickup or delivery attempt and hands the chosen one back to the
 * calling activity through setResult. onCreate reads the order extras and builds a fixed list of
 * OrderStatus entries for either the pickup or the delivery case. loadReasonMessages refreshes the
 * locally stored reason messages before bindReasonList shows that list. onItemClick then either
 * returns at once or routes to a reject-reason dialog, a date/time picker, a free-text dialog or
 * ReasonMessageActivity, whose result comes back through onActivityResult. Every return path puts
 * "ordinal_id" and, when present, the "order" parcel into the result intent, and some also add a
 * "rejectReason" string.
 */
package com.miretor.wingdriver.ui.reason

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.evernote.android.state.State
import com.miretor.wingdriver.data.OrderStatus
import com.miretor.wingdriver.data.SelectItem
import com.miretor.wingdriver.db.model.AbstractReasonMessageItem
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.db.model.ReasonMessageItem
import com.rengwuxian.materialedittext.MaterialEditText
import com.sld.driver.R
import app.tasks.reasons.ReasonListTask
import app.ui.BaseActivity2
import app.util.DeviceUtils
import app.util.LongConstants
import app.util.ViewUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Activity to display a list of reasons
 * for a failed pickup or delivery attempt.
 */
class ReasonListActivity : BaseActivity2(), LongConstants, AdapterView.OnItemClickListener {

    /**
     * Parcel taken from the "order" extra in onCreate; each result path copies it back under the
     * same key only when it is non-null.
     */
    private var orderItem: OrderItem? = null
    private var orderId: Long? = null
    /**
     * Last clicked reason, set in onItemClick; onActivityResult reads it to fill "ordinal_id"
     * after ReasonMessageActivity returns, so it must be set before that activity is launched.
     */
    private var item: SelectItem? = null
    /**
     * Marked for state saving, but onCreate always overwrites it from the "is_picked_failed"
     * extra, defaulting to false. Later reads use !!, so they depend on onCreate having run first.
     */
    @State
    @JvmField
    var isPickedFailed: Boolean? = null
    /**
     * Built by finishWithDeliveryTime and sent back as "rejectReason".
     */
    private var deliveryTime = ""
    /**
     * year through minute hold the picked date and time as written by either picker branch in
     * pickDeliveryDate. month keeps the zero-based Calendar value.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0

    /**
     * Display the supplied list of reasons.
     */
    private fun bindReasonList(d: ArrayList<SelectItem>) {
        // The list passed in is the fixed OrderStatus list from onCreate, not the server messages.
        // Those are only looked up later, in onItemClick.
        val adapter = SelectItemAdapter(this, d)
        val listView =  findViewById<ListView>(R.id.mobile_list)
        listView.adapter = adapter
        // Clicks go to this activity's onItemClick, which reads the SelectItem back through
        // parent.getItemAtPosition.
        listView.onItemClickListener = this@ReasonListActivity
    }

    /**
     * Refresh the stored reason messages from the server
     * when online, then display the supplied list.
     */
    private fun loadReasonMessages(d: java.util.ArrayList<SelectItem>) {
        // All three paths (offline, success and failure) end in bindReasonList(d), so the list is
        // always shown. When online, it appears only after the request completes.
        if (DeviceUtils.isNetworkConnected()) {
           object : ReasonListTask(this, userService) {
                override fun onSuccess(result: List<ReasonMessageItem>) {
                    super.onSuccess(result)
                    // An empty server result leaves the stored messages untouched, so an empty
                    // response never wipes the local copy.
                    if (result.isNotEmpty()) {
                        try {
                            // Stored messages are cleared before the new ones are saved, so the
                            // store holds only the latest server set. A failure here is caught, so
                            // saveItems still runs.
                            AbstractReasonMessageItem.deleteAll()
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        AbstractReasonMessageItem.saveItems(result)
                    }
                    bindReasonList(d)
                }
                /**
                 * On a network or server failure the list is shown anyway, and onItemClick falls
                 * back to whatever messages were stored earlier.
                 */
                override fun onException(e: Exception) {
                    super.onException(e)
                    bindReasonList(d)
                }
            }.start()
        } else {
            bindReasonList(d)
        }
    }

    /**
     * Lets the user pick the requested future delivery date and time.
     */
    private fun pickDeliveryDate(item: SelectItem) {
        val build = GregorianCalendar()
        val calendar = Calendar.getInstance()
        val thisYear = calendar.get(Calendar.YEAR)
        val thisMonth = calendar.get(Calendar.MONTH)
        val thisDay = calendar.get(Calendar.DAY_OF_MONTH)
        val thisHour = calendar.get(Calendar.HOUR_OF_DAY)
        val thisMinute = calendar.get(Calendar.MINUTE)
        // SDK 21 and above use the platform date dialog followed by a time dialog. Older versions
        // use one MaterialDialog with a custom layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The date dialog opens on today's date. Picking a date stores year, month and day at
            // once, then opens the time dialog.
            val pattern = DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                    DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                this@ReasonListActivity.year = year
                this@ReasonListActivity.month = monthOfYear
                this@ReasonListActivity.day = dayOfMonth
                // The time dialog starts at the current hour and minute, and false selects the
                // 12-hour view. Only a confirmed time calls finishWithDeliveryTime. Cancelling it
                // leaves the activity open with the new date fields already written.
                TimePickerDialog(this@ReasonListActivity, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    hour = hourOfDay
                    this@ReasonListActivity.minute = minute
                    finishWithDeliveryTime(item)
                }, thisHour, thisMinute, false).show()
            },  thisYear, thisMonth, thisDay)
            pattern.show()
            // getButton is called after show() because the dialog's buttons exist only once it is
            // shown. The null checks guard the case where a button is absent.
            val pButton = pattern.getButton(DialogInterface.BUTTON_POSITIVE)
            if (pButton != null) {
                pButton.setBackgroundColor(ContextCompat.getColor(this@ReasonListActivity, R.color.transparent))
                pButton.setTextColor(ContextCompat.getColor(this@ReasonListActivity, R.color.main_bg))
            }
            if (pattern.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                pattern.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(this@ReasonListActivity, R.color.transparent))
                pattern.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this@ReasonListActivity, R.color.main_bg))
            }
        } else {
            val inflater = getLayoutInflater()
            val inflate = inflater.inflate(R.layout.date_time_view, null)
            val datePicker = inflate.findViewById<DatePicker>(R.id.date_picker)
            ViewUtils.setGone(inflate.findViewById<TimePicker>(R.id.time_picker), true)
            // This branch limits the earliest selectable date to DeviceUtils.getMinDate().
            datePicker.minDate = DeviceUtils.getMinDate()
            val builder = MaterialDialog.Builder(this)
            builder.title(this@ReasonListActivity.getString(R.string.title_delivery_date))
            builder.customView(inflate, false)
            // This path stores the chosen date and time, dismisses the dialog and returns the result.
            builder.onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
                val timePicker = inflate.findViewById<TimePicker>(R.id.time_picker)
                build.set(Calendar.YEAR, datePicker.year)
                build.set(Calendar.MONTH, datePicker.month)
                build.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                this@ReasonListActivity.year = datePicker.year
                this@ReasonListActivity.month = datePicker.month
                this@ReasonListActivity.day = datePicker.dayOfMonth
                // Hour and minute come from the time_picker view of the same layout, so changes to
                // that view in date_time_view affect the returned time.
                hour = timePicker.currentHour
                this@ReasonListActivity.minute = timePicker.currentMinute
                dialog.dismiss()
                finishWithDeliveryTime(item)
            })
            // Cancel only dismisses the dialog and sets no result, so the activity stays on the
            // list.
            builder.onNegative(DismissDialogListener.dismissListener)
            // With cancelable(false), only the two buttons can close the dialog.
            builder.cancelable(false)
            builder.positiveText(R.string.done)
            builder.negativeText(R.string.cancel)
            builder.build().show()
        }
    }

    /**
     * Shared button callback that only dismisses. The private constructor limits instances to the
     * single one in the companion object.
     */
    private class DismissDialogListener private constructor() : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
            dialog.dismiss()
        }
        companion object {
            val dismissListener = DismissDialogListener()
        }
    }

    /**
     * Same dismiss-only behaviour as DismissDialogListener, used as the Cancel action of the
     * free-text reason dialog.
     */
    private class DismissOtherReasonListener :  MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, actio: DialogAction) {
            dialog.dismiss()
        }
        companion object {
            val dismissListener = DismissOtherReasonListener()
        }
    }

    /**
     * Display dialog for choosing the reason
     * the delivery was rejected.
     */
    private fun showDeliveryRejectDialog(item: SelectItem) {
        // Fixed sub-reasons for a rejected delivery. The tapped string itself is returned as
        // "rejectReason", so its text depends on the current locale's resources.
        val reasonList = java.util.ArrayList<String>()
        reasonList.add(getString(R.string.status_not_delivered_promise_date))
        reasonList.add(getString(R.string.status_not_match_desc))
        reasonList.add(getString(R.string.status_box_damaged_seal_opened))
        reasonList.add(getString(R.string.status_customer_needs_and_verify))
        reasonList.add(getString(R.string.status_customer_no_interested_product))
        reasonList.add(getString(R.string.status_customer_like_by_card))

        val inflater = getLayoutInflater()
        val inflate = inflater.inflate(R.layout.deliver_reject_dialog_view, null)
        val souqList = inflate.findViewById<ListView>(R.id.souqList)
        val listAdapter = StringReasonAdapter(this, R.layout.reason_item_layout, reasonList)
        val builder = MaterialDialog.Builder(this)
        builder.customView(inflate, false)
        // The dialog is built before the click listener is attached, so the listener can capture
        // it and close it with cancel() before finishing.
        val build = builder.build()
        souqList.adapter = listAdapter
        // A tap returns OK at once. There are no dialog buttons, so the result is set only through
        // a list tap.
        souqList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val returnIntent = Intent()
                returnIntent.putExtra("ordinal_id", item.id?.toInt())
                returnIntent.putExtra("rejectReason", reasonList.get(position))
                if (orderItem != null) {
                    returnIntent.putExtra("order", orderItem as Parcelable)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                build.cancel()
                finish()
            }
        }
        build.show()
    }

    /**
     * Dialog to display if "other reason" was selected.
     */
    private fun showOtherReasonDialog(item: SelectItem) {
        val inflater = getLayoutInflater()
        val inflate = inflater.inflate(R.layout.other_reason_dialog_view, null)
        val txtOtherReason = inflate.findViewById<MaterialEditText>(R.id.etOtherReason)
        val builder = MaterialDialog.Builder(this)
        builder.customView(inflate, false)
        builder.onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, btn: DialogAction) {
                // An empty entry turns the hint red, moves focus to the field and returns without
                // setting a result or finishing.
                if (TextUtils.isEmpty(txtOtherReason.text)) {
                    txtOtherReason.setHintTextColor(this@ReasonListActivity.resources.getColor(R.color.red_primary))
                    txtOtherReason.requestFocus()
                    return
                }
                val returnIntent = Intent()
                returnIntent.putExtra("ordinal_id", item.id?.toInt())
                // The typed text is returned as-is as "rejectReason".
                returnIntent.putExtra("rejectReason", txtOtherReason.getText().toString())
                if (orderItem != null) {
                    returnIntent.putExtra("order", orderItem as Parcelable)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
                DeviceUtils.hideKeyboard(inflate)
                dialog.dismiss()
            }
        })
        // Cancel closes only the dialog, and cancelable(false) stops outside taps from closing it.
        builder.onNegative(DismissOtherReasonListener.dismissListener)
        builder.cancelable(false)
        builder.positiveText(R.string.done)
        builder.negativeText(R.string.cancel)
        builder.build().show()
    }

    /**
     * Returns the selected delivery time as the reason and closes this activity.
     */
    private fun finishWithDeliveryTime(item: SelectItem) {
        // The month is shifted by one because Calendar months start at 0. For example, month 11,
        // day 3, hour 9, minute 5 gives "-12-3 9:5". No field is zero-padded, and hour is the 0–23
        // value.
        deliveryTime = "You selected date time : $year-" + (month + 1) + "-$day $hour:$minute"
        val returnIntent = Intent()
        // ordinal_id is the OrderStatus ordinal stored as the SelectItem id, here the
        // future-delivery entry.
        returnIntent.putExtra("ordinal_id", item.id?.toInt())
        if (orderItem != null) {
            returnIntent.putExtra("order", orderItem as Parcelable)
        }
        returnIntent.putExtra("rejectReason", deliveryTime)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 9 matches the startActivityForResult call in onItemClick. Only an OK result
        // from ReasonMessageActivity produces an OK result here.
        if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                val returnIntent = Intent()
                returnIntent.putExtra("ordinal_id", item?.id?.toInt())
                if (orderItem != null) {
                    returnIntent.putExtra("order", orderItem as Parcelable)
                }
                setResult(Activity.RESULT_OK, returnIntent)
            }
        }
        // finish() runs for every result. When no setResult call has happened, the caller receives
        // the default cancelled result.
        finish()
    }

    /**
     * Binds the reason list and renders the select options.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.reason_list_view)
        val toolbar = findViewById<Toolbar>(R.id.screen_default_toolbar)
        setToolbar(toolbar)
        // The flag picks both the toolbar title and which reason list is built below.
        isPickedFailed = intent.getBooleanExtra("is_picked_failed", false)
        orderId = intent.getLongExtra("order_id", 0)
        orderItem = intent.getParcelableExtra("order")
        val list = ArrayList<SelectItem>()
        // isPickedFailed was just assigned a non-null Boolean, so the !! here cannot fail.
        val title = if (isPickedFailed!!) resources.getString(R.string.btn_picked_up_attempt_failed) else resources.getString(R.string.btn_item_delivery_attempt_failed)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.title = title
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white_icon)
        applyStatusBarColor(false)
        // Each SelectItem id is an OrderStatus ordinal converted to Long. onItemClick converts it
        // back with getStatusByOrdinal and callers receive it as "ordinal_id", so reordering the
        // OrderStatus enum changes the ids sent back.
        if (isPickedFailed!!) {
            // Indices are added in sequence, which is the same as appending. An index larger than
            // the current size would throw IndexOutOfBoundsException.
            list.add(0, SelectItem(OrderStatus.SENDER_NOT_AVAILABLE.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_NOT_AVAILABLE)))
            list.add(1, SelectItem(OrderStatus.SENDER_MOBILE_SWITCHED_OFF.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_MOBILE_SWITCHED_OFF)))
            list.add(2, SelectItem(OrderStatus.SENDER_MOBILE_WRONG.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_MOBILE_WRONG)))
            list.add(3, SelectItem(OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED)))
            list.add(4, SelectItem(OrderStatus.PICKUP_REJECTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.PICKUP_REJECTED)))
            list.add(5, SelectItem(OrderStatus.BAD_SENDER_ADDRESS.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.BAD_SENDER_ADDRESS)))
            list.add(6, SelectItem(OrderStatus.NO_CAPACITY.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.NO_CAPACITY)))
            list.add(7, SelectItem(OrderStatus.SENDER_MOBILE_NO_RESPONSE.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_MOBILE_NO_RESPONSE)))
            list.add(8, SelectItem(OrderStatus.OUT_OF_PICKUP_AREA.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.OUT_OF_PICKUP_AREA)))
            list.add(9, SelectItem(OrderStatus.FUTURE_PICKUP_REQUESTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.FUTURE_PICKUP_REQUESTED)))
            list.add(10, SelectItem(OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES)))
            list.add(11, SelectItem(OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING)))
            list.add(12, SelectItem(OrderStatus.BAD_WEATHER_DURING_PICKUP.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.BAD_WEATHER_DURING_PICKUP)))
            list.add(13, SelectItem(OrderStatus.SENDER_NAME_MISSING.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.SENDER_NAME_MISSING)))
            // The two string literals differ, so this condition is always true. The pickup list
            // therefore always has 14 + 4 = 18 entries.
            if ("com.sld.driver" != "ae.laundry.laundrydriver") {
                list.add(14, SelectItem(OrderStatus.PARCEL_NOT_READY.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.PARCEL_NOT_READY)))
                list.add(15, SelectItem(OrderStatus.PROHIBITED_ITEMS.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.PROHIBITED_ITEMS)))
                list.add(16, SelectItem(OrderStatus.INCORRECT_PACKING.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.INCORRECT_PACKING)))
                list.add(17, SelectItem(OrderStatus.NO_AWB_PRINTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.NO_AWB_PRINTED)))
            }
        } else {
            list.add(0, SelectItem(OrderStatus.BAD_RECIPIENT_ADDRESS.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.BAD_RECIPIENT_ADDRESS)))
            list.add(1, SelectItem(OrderStatus.RECIPIENT_NOT_AVAILABLE.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_NOT_AVAILABLE)))
            list.add(2, SelectItem(OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF)))
            list.add(3, SelectItem(OrderStatus.RECIPIENT_MOBILE_WRONG.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_MOBILE_WRONG)))
            list.add(4, SelectItem(OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED)))
            list.add(5, SelectItem(OrderStatus.DELIVERY_REJECTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.DELIVERY_REJECTED)))
            list.add(6, SelectItem(OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE)))
            list.add(7, SelectItem(OrderStatus.FUTURE_DELIVERY_REQUESTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.FUTURE_DELIVERY_REQUESTED)))
            list.add(8, SelectItem(OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES)))
            list.add(9, SelectItem(OrderStatus.BAD_WEATHER_DURING_DELIVERY.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.BAD_WEATHER_DURING_DELIVERY)))
            list.add(10, SelectItem(OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED)))
            list.add(11, SelectItem(OrderStatus.NO_TIME_FOR_DELIVERY.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.NO_TIME_FOR_DELIVERY)))
            list.add(12, SelectItem(OrderStatus.OFFICE_CLOSED.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.OFFICE_CLOSED)))
            list.add(13, SelectItem(OrderStatus.RECIPIENT_WANTS_INSPECT_ITEM.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_WANTS_INSPECT_ITEM)))
            // The same always-true comparison, giving 14 + 5 = 19 delivery reasons.
            if ("com.sld.driver" != "ae.laundry.laundrydriver") {
                list.add(14, SelectItem(OrderStatus.COD_NOT_READY.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.COD_NOT_READY)))
                list.add(15, SelectItem(OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING)))
                list.add(16, SelectItem(OrderStatus.RECIPIENT_NAME_MISSING.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.RECIPIENT_NAME_MISSING)))
                list.add(17, SelectItem(OrderStatus.WRONG_SHIPMENT.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.WRONG_SHIPMENT)))
                list.add(18, SelectItem(OrderStatus.INCOMPLETE_PARCEL.ordinal.toLong(), OrderStatus.getName(this, OrderStatus.INCOMPLETE_PARCEL)))
            }
        }
        // Display is delegated so that the stored reason messages can be refreshed first.
        loadReasonMessages(list)
    }

    /**
     * Inflates a fresh row on every call, ignoring convertView, and shows only the SelectItem
     * name.
     */
    inner class SelectItemAdapter(context: Context, private val values: java.util.ArrayList<SelectItem>) : ArrayAdapter<SelectItem>(context, R.layout.reason_item_layout, values) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = inflater.inflate(R.layout.reason_item_layout, parent, false)
            val textView = rowView.findViewById<TextView>(R.id.label)
            textView.text = values[position].name
            return rowView
        }
    }

    /**
     * Used only by the reject-reason dialog. It always inflates reason_item_layout, whatever
     * resource id is passed to the constructor.
     */
    inner class StringReasonAdapter(myContext: Context, resource: Int, private val newList: List<String>) : ArrayAdapter<String>(myContext, resource, newList) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            val holder: ViewHolder

            // When convertView is not null, we can reuse it directly, there is no need
            // to reinflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            var view: View
            if (convertView == null) {
                holder = ViewHolder()
                val inflater = this@ReasonListActivity.getLayoutInflater()
                // Inflated with a null parent, so no layout parameters are taken from the
                // ListView.
                view = inflater.inflate(R.layout.reason_item_layout, null)
                holder.tvSname = view
                        .findViewById<TextView>(R.id.label)

                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }

            // tvSname is assigned in the branch above when the holder is created, so the !! holds
            // for any view built here.
            holder.tvSname!!.text = newList[position]

            return view
        }

    }

    /**
     * Holds the row's label so reused rows skip findViewById. It is stored in the row view's tag.
     */
    inner class ViewHolder {
        var tvSname: TextView? = null
    }

    /**
     * Handles a click on a reason list item.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The clicked reason is kept in the field so that onActivityResult can report it after
        // ReasonMessageActivity returns.
        item = parent.getItemAtPosition(position) as SelectItem
        val value = item!!.name
        // Every pickup failure reason returns at once with only the ordinal id. The special cases
        // below apply only to delivery failures.
        if (isPickedFailed!!) {
            val returnIntent = Intent()
            returnIntent.putExtra("ordinal_id", item?.id?.toInt())
            if (orderItem != null) {
                returnIntent.putExtra("order", orderItem as Parcelable)
            }
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else if (value.equals(OrderStatus.getName(this, OrderStatus.DELIVERY_REJECTED), ignoreCase = true)) {
            showDeliveryRejectDialog(item!!)
        } else if (value.equals(OrderStatus.getName(this, OrderStatus.FUTURE_DELIVERY_REQUESTED), ignoreCase = true)) {
            pickDeliveryDate(item!!)
        } else if (value.equals(OrderStatus.getName(this, OrderStatus.OTHER_REASON), ignoreCase = true)) {
            showOtherReasonDialog(item!!)
        } else {
            var reasonMessageItem: ReasonMessageItem? = null
            try {
                // Looks up a stored message for this status, which loadReasonMessages may have
                // refreshed. blockingFirst throws NoSuchElementException when nothing matches, and
                // the catch leaves reasonMessageItem null.
                reasonMessageItem = AbstractReasonMessageItem.getItem(OrderStatus.getStatusByOrdinal(item!!.id!!.toInt())).blockingFirst() as ReasonMessageItem
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            }
            // Without a stored message the reason is returned directly. With one,
            // ReasonMessageActivity is shown first, and its OK result is forwarded by
            // onActivityResult.
            if (reasonMessageItem == null) {
                val returnIntent = Intent()
                returnIntent.putExtra("ordinal_id", item?.id?.toInt())
                if (orderItem != null) {
                    returnIntent.putExtra("order", orderItem as Parcelable)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else {
                val mIntent = Intent(this, ReasonMessageActivity::class.java)
                mIntent.putExtra("item", reasonMessageItem)
                startActivityForResult(mIntent, 9)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) {
            android.R.id.home -> {
                // Back navigation finishes without a result, so the caller sees the reason
                // selection as cancelled.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
