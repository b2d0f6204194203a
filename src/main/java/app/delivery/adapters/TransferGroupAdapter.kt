/*
 * Lists transfer groups in a RecyclerView, one row per group showing a 1-based index, the order
 * count and the other driver. The incoming flag, fixed at construction, picks the wording and
 * which driver each row names. A tap anywhere on a row hands that group to the
 * TransferGroupListener.
 */
package app.delivery.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delivery.listeners.TransferGroupListener
import com.miretor.wingdriver.data.TransferGroupItem
import com.sld.driver.R

class TransferGroupAdapter(
    private val listener: TransferGroupListener,
    private val list: List<TransferGroupItem>,
    private val incoming: Boolean
) :
    RecyclerView.Adapter<TransferGroupAdapter.TransferGroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferGroupViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_transfer_order_group, parent, false)
        return TransferGroupViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TransferGroupViewHolder, position: Int) {
        val context = holder.itemView.context
        // The index is 1-based, so position 0 shows "1".
        holder.tvIndex.text = (position +1).toString()
        holder.tvTransferOrderCount.text = String.format(context.getString(R.string.transfer_orders), list[position].count)
        // Incoming groups use the from_s text with the sending driver's name, and outgoing groups
        // use the to_s text with the target driver's name.
        holder.tvTransferOrderDriverInfo.text = String.format(context.getString(if (incoming) R.string.from_s else R.string.to_s), if (incoming) list[position].driver.name else list[position].targetDriver.name)
        holder.itemView.setOnClickListener {
            listener.onTransferGroupClicked(list[position])
        }
    }

    override fun getItemCount(): Int = list.size


    inner class TransferGroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvIndex: TextView = v.findViewById(R.id.tv_index)
        val tvTransferOrderCount: TextView = v.findViewById(R.id.tvTransferOrderCount)
        val tvTransferOrderDriverInfo: TextView = v.findViewById(R.id.tvTransferOrderDriverInfo)
    }
}
