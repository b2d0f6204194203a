/*
 * The nullable receiver makes a null activity a no-op; the top-level function gives Java callers a
 * plain static form.
 */
package com.miretor.wingdriver.utility.extension

import android.app.Activity

/**
 * Short toast on the activity; nothing when there is none.
 */
fun Activity?.showToastMessage(message: String) {
    this?.makeToast(message)
}

/**
 * Both functions compile to showToastMessage(Activity, String), so the JVM name keeps them from
 * clashing.
 */
@JvmName("showToastMessageOn")
fun showToastMessage(activity: Activity?, message: String) = activity.showToastMessage(message)
