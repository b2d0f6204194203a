/*
 * A () -> Date function object; each invoke returns a new Date holding the current time.
 */
package com.miretor.wingdriver.ui.track_orders

import java.util.Date

object TodayDateProvider : () -> Date {
    override fun invoke(): Date {
        return Date()
    }
}
