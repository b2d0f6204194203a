/*
 * Builds a horizontal strip of five tappable labels for picking a date range and keeps one of them
 * highlighted. Each label's view id is its index plus one, which matches the ids in
 * DateRangeFilterType, so selectRange, the click listener and state restore all work with that id.
 * When a listener is registered, selectRange restyles every label, records the new range and
 * reports it. The chosen id is saved into DateRangeSavedState and reselected on restore.
 */
package com.miretor.wingdriver.utility

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import com.sld.driver.R

class DateRangeFilterView(context: Context, set: AttributeSet) : LinearLayout(context, set) {

    /**
     * Must hold at least five entries, because each label reads rangeTypes[i] for i from 0 to 4.
     */
    val rangeTypes = resources.getStringArray(R.array.date_ranges)
    private var listener: RangeChangeListener? = null
    private var dateRange = DateRangeFilterType.ONE_DAY
    private val rangeTexts: Array<TextView> = Array(5) { i ->
        val padding8 = ViewUtils.dpToPx(context, 8f)
        val padding11 = ViewUtils.dpToPx(context, 11f)
        val textView = TextView(context).apply {
            // Ids 1 to 5 line up with the DateRangeFilterType ids, and selectRange matches labels
            // by this id.
            id = i + 1
            text = rangeTypes[i]
            setPadding(padding11, padding8, padding11, padding8)
            setTextColor(ContextCompat.getColor(context, R.color.text_color_light))
            setOnClickListener(RangeClickListener(i, padding11, padding8, this@DateRangeFilterView))
        }
        textView
    }

    /**
     * This runs after the property initializers above, so rangeTexts is already filled when
     * buildViews adds the labels.
     */
    init {
        buildViews()
    }

    private fun buildViews() {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_corner_stroke)
        rangeTexts.forEach { textView ->
            addView(textView)
        }
        // Highlights ONE_DAY at startup. No listener can be set yet, so nothing is reported.
        selectRange(dateRange.id)
    }

    fun selectRange(id: Int) {
        rangeTexts.forEach { textView ->
            if (textView.id == id) {
                // An already selected label ends the loop here, so no labels are restyled after it
                // and no repeat callback fires.
                if (textView.isSelected) return
                with(textView) {
                    isSelected = true
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.bg_corner_stroke_selected)
                }

                // dateRange changes only inside this block. Without a listener, the saved state
                // keeps the earlier range.
                listener?.let {
                    dateRange = DateRangeFilterType.fromId(id)
                    it.onDateRangeChanged(dateRange)
                }
            } else {
                with(textView) {
                    isSelected = false
                    setTextColor(ContextCompat.getColor(context, R.color.text_color_light))
                    // Resets the background to the theme's borderless selectable drawable by
                    // reading the attribute's resource id, with 0 as the fallback. The typed array
                    // is recycled after the read.
                    setBackgroundResource(context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless)).run {
                        getResourceId(0, 0).also {
                            recycle()
                        }
                    })
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is DateRangeSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        dateRange = DateRangeFilterType.fromId(state.rangeType)
        // Example: restoring id 3 after init has selected ONE_DAY deselects labels 1 and 2,
        // selects label 3 and reports ONE_MONTH if a listener is set. Restoring id 1 returns early
        // because that label is already selected.
        selectRange(dateRange.id)
        invalidate()
    }

    override fun onSaveInstanceState(): Parcelable? = DateRangeSavedState(super.onSaveInstanceState()).apply {
        rangeType = dateRange.id
    }

    fun setDateRangeChangeListener(rangeFilterListener: RangeChangeListener) {
        listener = rangeFilterListener
    }

    interface RangeChangeListener {
        fun onDateRangeChanged(rangeType: DateRangeFilterType)
    }

    enum class DateRangeFilterType(val id: Int) {
        ONE_DAY(1),
        ONE_WEEK(2),
        ONE_MONTH(3),
        ONE_Q(4),
        ONE_YEAR(5);


        companion object {
            /**
             * Any id outside 1 to 4 maps to ONE_YEAR, so both 0 and 9 give ONE_YEAR.
             */
            fun fromId(id: Int) = when (id) {
                1 -> ONE_DAY
                2 -> ONE_WEEK
                3 -> ONE_MONTH
                4 -> ONE_Q
                else -> ONE_YEAR
            }
        }
    }
}
