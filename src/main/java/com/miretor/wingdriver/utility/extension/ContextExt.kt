/*
 * Context and activity helpers for dialogs, toasts and fragments. alert builds a non-cancelable
 * dialog in the app theme and runs the caller's block after that default, so the block can
 * override it. showAlert adds a title and shows the dialog. Toasts are posted to the UI thread and
 * are skipped for contexts that are not an Activity.
 */
package com.miretor.wingdriver.utility.extension

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.sld.driver.R

/**
 * Context utility methods
 */

fun Context.alert(init: AlertDialog.Builder.() -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.AppAlertDialogTheme).apply {
        setCancelable(false)
        init()
    }
    return builder.create()
}

fun Context.makeToast(resId: Int) {
    if(this is Activity) runOnUiThread { Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show() }
}

fun Context.makeToast(message: String) {
    if(this is Activity) runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
}

fun Context.showAlert(title: Int = R.string.error, init: AlertDialog.Builder.() -> Unit) {
    val dialog = alert {
        setTitle(title)
        init()
    }
    dialog.show()
}

/**
 * FRAGMENT
 */

inline fun AppCompatActivity.showOrReplaceLast(
    tag: String,
    replaceFunc: FragmentTransaction.() -> Unit
) {
    // Shows an existing hidden fragment with this tag. replaceFunc runs only when no such fragment
    // exists and the activity is not finishing. A visible existing fragment is left as it is.
    val fm = supportFragmentManager
    val fragment = fm.findFragmentByTag(tag)
    if (fragment != null && fragment.isHidden) {
        fm.beginTransaction()
            .apply {
                show(fragment)
            }
            .commit()
    }
    if (fragment == null && !isFinishing) {
        fm.beginTransaction()
            .apply {
                replaceFunc()
            }
            .commit()
    }
}
