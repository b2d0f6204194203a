/*
 * Shows a fixed list of five inflated batch-return rows with no data bound, and a tap on any row
 * invokes the callback without arguments.
 */
package app.ui.returns.batch.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sld.driver.R

class BatchReturnAdapter(val callback: () -> Unit)
    : RecyclerView.Adapter<BatchReturnViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BatchReturnViewHolder {
        return BatchReturnViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_order_return_batch, parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BatchReturnViewHolder,
        position: Int
    ) {
        // The listener is set on every bind, replacing any earlier one on a recycled row.
        holder.itemView.setOnClickListener { callback() }
    }

    override fun getItemCount(): Int = 5


}
