/*
 * Ignores the date-set callback; EditProfileFragment gives it to DatePickerDialog and reads the
 * date in its own button listener.
 */
package com.miretor.wingdriver.ui.user_profile

import android.app.DatePickerDialog
import android.widget.DatePicker

object EmptyDateSetListener : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        /* no-op */
    }
}
