/*
 * Dismisses the material dialog whose button was pressed; the birth date picker uses it for its
 * cancel button.
 */
package com.miretor.wingdriver.ui.user_profile

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object DismissClickListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
