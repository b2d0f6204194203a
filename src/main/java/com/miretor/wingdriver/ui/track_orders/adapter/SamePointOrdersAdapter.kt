/*
 * Binds a list of orders into RecyclerView rows and turns a tap on either row button into the host
 * Activity's result. onCreateViewHolder inflates one row layout and OrderViewHolder looks up its
 * views once. onBindViewHolder then resets and fills each view for a position, because holders are
 * reused across rows. The order status and two settings sources decide button labels and colors,
 * and the deadline decides the countdown color and the index badge color. Both click listeners
 * return the order, a left/right flag and the driver location, then finish the Activity.
 */
package com.miretor.wingdriver.ui.track_orders.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.miretor.wingdriver.data.AddressType
import com.miretor.wingdriver.data.MarketplaceSettings
import com.miretor.wingdriver.data.OrderStatus
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.utility.CircularTextView
import com.google.android.gms.maps.model.LatLng
import com.sld.driver.R

import app.util.AppPrefs as PreferenceUtils
import app.util.DateUtils
import app.util.ViewUtils
import app.payment.view.hide
import app.payment.view.show

import java.util.ArrayList
import java.util.Date

/**
 * orders is read by position on every bind, so getItemCount and binding always follow its current
 * contents. driverLocation is passed back unchanged in every result bundle.
 */
class SamePointOrdersAdapter(private val context: Activity,
                              private val orders: ArrayList<OrderItem>,
                              private val driverLocation: LatLng) :
        RecyclerView.Adapter<SamePointOrdersAdapter.OrderViewHolder>() {

    /**
     * Read once when the adapter is built; arrivedStatusEnabled is force-unwrapped during binding,
     * so a null value there throws.
     */
    private val settings: MarketplaceSettings = PreferenceUtils.getMarketplaceSettings()

    /**
     * Each color below is resolved from resources on first use and then reused for every row.
     */
    private val businessAddressTypeColor by lazy {
        ContextCompat.getColor(context, R.color.material_amber_800)
    }

    private val residentialAddressTypeColor by lazy {
        ContextCompat.getColor(context, R.color.material_green_600)
    }

    private val indexActiveColor by lazy {
        ContextCompat.getColor(context, R.color.index_active)
    }

    private val indexUrgentColor by lazy {
        ContextCompat.getColor(context, R.color.material_red_500)
    }

    private val indexDefaultColor by lazy {
        ContextCompat.getColor(context, R.color.index_default)
    }

    /**
     * Fixed at first use, so every later bind compares deadlines against that same instant rather
     * than the current time.
     */
    private val today by lazy { Date() }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]

        // Visibility is reset on every bind because the holder may have shown a different order
        // before.
        hide(holder.layoutNumber2)
        show(holder.layoutNumber)
        show(holder.ll_buttons)

        if (OrderStatus.getInProgressStatuses().contains(order.status)) {

            show(holder.llBtnNavigate)

            // With arrived status enabled, statuses from the settings list get Fail plus Arrived,
            // and ARRIVED_TO_DELIVERY_ADDRESS gets Fail plus Complete. An in-progress status
            // matching neither branch leaves the button texts and backgrounds as they were.
            if (settings.arrivedStatusEnabled!!) {
                when {
                    OrderStatus.getInProgressStatusesForSettigs().contains(order.status) -> run {
                        holder.leftActionBtn.setText(R.string.fail_button)
                        holder.llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                        holder.llRightBtnNavigate.setBackgroundResource(R.color.main_bg)
                        holder.rightActionBtn.setText(R.string.arrived)
                    }

                    order.status == OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS -> run {
                        holder.leftActionBtn.setText(R.string.fail_button)
                        holder.llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                        holder.llRightBtnNavigate.setBackgroundResource(R.color.price_color)
                        holder.rightActionBtn.setText(R.string.complete)
                    }
                }
            } else {
                // Without the arrived step the right button goes straight to Complete; the right
                // button background is not set on this path.
                holder.leftActionBtn.setText(R.string.fail_button)
                holder.llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                holder.rightActionBtn.setText(R.string.complete)
            }
        } else {
            // Orders not in progress only offer Start, with the navigate/fail button hidden.
            hide(holder.llBtnNavigate)
            holder.rightActionBtn.setText(R.string.start)
        }

        holder.tvOrderNumber.text = order.orderNumber
        holder.tvOrderNumber2.text = order.orderNumber

        // Text and color are cleared to the layout defaults first so a recycled row cannot keep
        // the previous order's address type.
        holder.tvAddressType.text = null
        holder.tvAddressType.setTextColor(holder.addressTypeDefaultColors)
        if (OrderStatus.isPickup(order.status)) {
            // Pickup rows show the location from getLocation(true) and delivery rows the one from
            // getLocation(false); a null location throws here.
            val location = order.getLocation(true)!!

            holder.tvAddressName.text = location.address

            // Pickup address types keep the default text color; only delivery rows are colored by
            // type.
            location.addressType?.let {
                holder.tvAddressType.text = context.getString(it.stringRes)
            }
        } else {
            val location = order.getLocation(false)!!

            holder.tvAddressName.text = location.address

            if (location.addressType != null) {
                holder.tvAddressType.text = context.getString(location.addressType!!.stringRes)
                if (location.addressType!! == AddressType.BUSINESS) {
                    holder.tvAddressType.setTextColor(businessAddressTypeColor)
                } else {
                    holder.tvAddressType.setTextColor(residentialAddressTypeColor)
                }
            } else {
                holder.tvAddressType.text = "N/A"
            }
        }

        // Pad short addresses with trailing spaces
        if (holder.tvAddressName.text.length < 30) {
            // Ten spaces are appended, so a 12-character address becomes 22 characters and can
            // still be shorter than 30.
            holder.tvAddressName.text = holder.tvAddressName.text.toString() + "          "
        }

        // The cached deadlineTimeShow flag is force-unwrapped, so a missing value throws on bind.
        val deadlineTimeShow = PreferenceUtils.cachedSettings.deadlineTimeShow!!

        if (deadlineTimeShow && order.deadlineTime != null) {
            ViewUtils.setGone(holder.rl_promise_date, false)
            holder.tvDeadlineTitle.setText(R.string.deadline_in)

            holder.tvDeadline.text = DateUtils.formatTimeUntil(order.deadlineTime)

            // Thresholds: below 25 is red, 25 up to but not including 45 is amber, 45 and above is
            // green. For example, 24.5 gives red, 30 gives amber and 45 gives green; the > 24
            // check never excludes anything the first branch has not already taken.
            val remainingPercent: Double = DateUtils.percentRemaining(order.createdDate, order.deadlineTime)
            if (remainingPercent < 25) {
                holder.tvDeadline.setTextColor(Color.parseColor("#EF5350"))
            } else if (remainingPercent > 24 && remainingPercent < 45) {
                holder.tvDeadline.setTextColor(Color.parseColor("#e98c00"))
            } else {
                holder.tvDeadline.setTextColor(Color.parseColor("#4ea800"))
            }
        } else {
            ViewUtils.setGone(holder.rl_promise_date, true)
        }

        holder.tvOrderStatus.text = OrderStatus.getName(holder.tvOrderStatus.context, order.status)

        // The badge shows a 1-based position, so the first row reads 1.
        holder.tvIndex.text = (position + 1).toString()

        // Branch order matters: a deadline earlier than today (the stored instant) is urgent even
        // if it falls on the same day. A later deadline on the same calendar day is active. A
        // later day or no deadline uses the default color.
        when {
            order.deadlineTime != null && order.deadlineTime!!.before(today) -> run {
                holder.tvIndex.setSolidColor(indexUrgentColor)
            }
            order.deadlineTime != null && org.apache.commons.lang3.time.DateUtils.isSameDay(order.deadlineTime, today) -> run {
                holder.tvIndex.setSolidColor(indexActiveColor)
            }
            else -> {
                holder.tvIndex.setSolidColor(indexDefaultColor)
            }
        }

        // Order-type colors reuse the address-type colors: pickups green, deliveries amber.
        if (OrderStatus.isPickup(order.status)) {
            holder.tvOrderType.setTextColor(residentialAddressTypeColor)
            holder.tvOrderType.setText(R.string.nav_pickup)
        } else {
            holder.tvOrderType.setTextColor(businessAddressTypeColor)
            holder.tvOrderType.setText(R.string.nav_delivery)
        }

        // The left button reports isLeftButtonClicked true. The order captured is the one from
        // this bind, so the result describes the tapped row.
        holder.btnNavigateOrFail.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("order", order)
            bundle.putBoolean("isLeftButtonClicked", true)
            bundle.putParcelable("driverLocation", driverLocation)
            intent.putExtra("extra", bundle)
            context.setResult(Activity.RESULT_OK, intent);
            context.finish()
        }

        // The right button builds the same result with isLeftButtonClicked false; the caller tells
        // the two buttons apart only by this flag.
        holder.btnStatus.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("order", order)
            bundle.putBoolean("isLeftButtonClicked", false)
            bundle.putParcelable("driverLocation", driverLocation)
            intent.putExtra("extra", bundle)
            context.setResult(Activity.RESULT_OK, intent);
            context.finish()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return OrderViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.order_group_child, parent, false))
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    /**
     * View lookups happen once per holder; each cast throws if the layout holds a different view
     * type under that id.
     */
    inner class OrderViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val llBtnNavigate = v.findViewById(R.id.ll_btn_navigate) as LinearLayout
        val llRightBtnNavigate = v.findViewById(R.id.ll_right_btn_navigate) as View
        val leftActionBtn = v.findViewById(R.id.ftv_navigate) as TextView
        val rightActionBtn = v.findViewById(R.id.ftv_status) as TextView
        val tvOrderNumber = v.findViewById(R.id.tvOrderNumber) as TextView
        val tvOrderNumber2 = v.findViewById(R.id.tvOrderNumber2) as TextView
        val tvAddressName = v.findViewById(R.id.tvAddressName) as TextView
        val tvAddressType = v.findViewById(R.id.tv_address_type) as TextView
        /**
         * Captured from the freshly inflated layout before any bind changes it, so
         * onBindViewHolder can restore the default address-type color.
         */
        val addressTypeDefaultColors = tvAddressType.textColors
        val tvDeadlineTitle = v.findViewById(R.id.tvDeadlineTitle1) as TextView
        val tvDeadline = v.findViewById(R.id.tvDeadline1) as TextView
        val tvOrderStatus = v.findViewById(R.id.tvOrderStatus) as TextView
        val tvIndex = v.findViewById(R.id.tv_index) as CircularTextView
        val tvOrderType = v.findViewById(R.id.tv_order_type) as TextView
        val rl_promise_date = v.findViewById(R.id.rl_promise_date) as RelativeLayout
        val btnNavigateOrFail = v.findViewById(R.id.btn_navigate) as View
        val btnStatus = v.findViewById(R.id.btn_status) as View
        val layoutNumber2 = v.findViewById(R.id.layoutNumber2) as View
        val layoutNumber = v.findViewById(R.id.layoutNumber) as View
        val ll_buttons = v.findViewById(R.id.ll_buttons) as View
    }
}
