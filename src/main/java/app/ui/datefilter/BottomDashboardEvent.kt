/*
 * Immutable event value holding a single show/hide flag, compared by value.
 */
package app.ui.datefilter

data class BottomDashboardEvent(
    val isShow: Boolean
)
