/*
 * Shows order items as RecyclerView rows, each inflated from one layout and filled with the order
 * number, an icon and a service line chosen from the package's courier type, and the amount with
 * its currency code. The adapter only reads the list it was given. A tap on a row's close icon
 * hands that row's item to the OrderItemListener, and the caller decides what to do with it.
 */
package app.delivery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delivery.listeners.OrderItemListener
import app.util.DeviceUtils
import com.miretor.wingdriver.data.CourierType
import com.miretor.wingdriver.db.model.OrderItem
import com.sld.driver.R

class OrderItemAdapter(
    private val list: List<OrderItem>,
    private val listener: OrderItemListener,
    private val context: Context
) : RecyclerView.Adapter<OrderItemAdapter.OrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_transfer_order, parent, false)
        return OrderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.ivClose.setOnClickListener {
            listener.onOrderClicked(list[position])
        }
        holder.tvOrderNumber.setText("Order#: " + list[position].orderNumber)

        var item = list[position]


        // Icon choice: BULLET, SAME_DAY and IN_5_DAYS each get their own icon. Any other courier
        // type gets the fbs icon when the package name is "fbs" in any letter case, and
        // next_business_day otherwise. The name check runs only when a courier type is set.
        if (item.packageItem.courierType != null) {
            if (CourierType.BULLET == item.packageItem.courierType) {
                holder.ivIndex.setImageResource(R.drawable.urgent_icon)
            } else if (CourierType.SAME_DAY === item.packageItem.courierType) {
                holder.ivIndex.setImageResource(R.drawable.same_day_icon)
            } else if (CourierType.IN_5_DAYS === item.packageItem.courierType) {
                holder.ivIndex.setImageResource(R.drawable.saver_icon)
            } else if ("fbs".equals(item.packageItem.name, ignoreCase = true)) {
                holder.ivIndex.setImageResource(R.drawable.ic_fbs)
            } else {
                holder.ivIndex.setImageResource(R.drawable.next_business_day)
            }
            // Builds the service line from the courier type's text, then appends menuName and
            // capacity when they are not null. For example, menu "Lunch" and capacity 5 give
            // "<type text> | Lunch | 5".
            if (item.packageItem != null && item.packageItem.courierType != null) {
                var text: String = item.packageItem.courierType.getText(context)
                if (item.packageItem.menuName != null) {
                    text += " | " + item.packageItem.menuName
                }
                if (item.packageItem.capacity != null) {
                    text += " | " + item.packageItem.capacity
                }
                holder.tvServiceType.setText(text)
            }
        } else {
            // Clearing the icon keeps a recycled row from showing the previous item's icon; the
            // package name stands in for the service line.
            holder.ivIndex.setImageDrawable(null)
            holder.tvServiceType.setText(item.packageItem.name)
        }


        val currency = item.currency
        // Shows the formatted amount followed by a space and the currency code.
        holder.tvAllAmount.setText(String.format("%s " + currency.code, DeviceUtils.formatBigDecimal(item.amount)))


    }

    override fun getItemCount(): Int = list.size

    /**
     * Looks up the row's views by id once, so each bind only sets values on them.
     */
    inner class OrderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvOrderNumber: TextView = v.findViewById(R.id.tvOrderNumber)
        val tvServiceType: TextView = v.findViewById(R.id.tvOrderServiceType)
        val tvAllAmount: TextView = v.findViewById(R.id.tvAllAmount)

        val ivIndex: ImageView = v.findViewById(R.id.iv_index)
        val ivClose: ImageView = v.findViewById(R.id.ivClose)
    }
}
