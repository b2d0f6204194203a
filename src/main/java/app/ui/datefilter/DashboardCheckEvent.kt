/*
 * Immutable event value carrying one selected date range filter type.
 */
package app.ui.datefilter

import com.miretor.wingdriver.utility.DateRangeFilterView

data class DashboardCheckEvent(val dateRangeFilterType : DateRangeFilterView.DateRangeFilterType)
