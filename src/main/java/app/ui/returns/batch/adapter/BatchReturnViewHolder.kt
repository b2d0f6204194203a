/*
 * Holds one inflated batch-return row view for BatchReturnAdapter.
 */
package app.ui.returns.batch.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BatchReturnViewHolder (
    val v: View
) : RecyclerView.ViewHolder(v) {}
