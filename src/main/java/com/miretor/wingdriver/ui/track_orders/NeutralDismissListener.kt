/*
 * A stateless MaterialDialog button callback that only dismisses the dialog it was invoked on,
 * shared as a single instance.
 */
package com.miretor.wingdriver.ui.track_orders

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object NeutralDismissListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
