/*
 * Passes a tap on a date range label to selectRange with the label's view id, and ignores taps on
 * the label that is already selected.
 */
package com.miretor.wingdriver.utility

import android.view.View

class RangeClickListener(
    index: Int,
    horizontalPadding: Int,
    verticalPadding: Int,
    private val rangeFilterView: DateRangeFilterView
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.isSelected) return

        with(rangeFilterView) { selectRange(v.id) }
    }
}
