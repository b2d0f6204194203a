/*
 * Collects the current, new and confirmation passwords and hands the current and new ones to a
 * listener once they pass checks. Tapping update runs validate, which checks the current password
 * with AccountUtils, then the new password's length, then whether it matches the confirmation,
 * setting or clearing an error on each field. Only on success is onUpdate called, and this handler
 * does not dismiss the dialog. Cancel dismisses without calling the listener.
 */
package app.account.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.miretor.wingdriver.accounts.AccountUtils
import com.sld.driver.R

/**
 * A dialog to update the account password.
 */
class UpdatePasswordDialog(context: Context, private val listener: PasswordUpdateListener) : Dialog(context, R.style.Update_Password_Theme_Dialog) {
    /**
     * Each getter calls requireViewById again on every access and throws if the id is absent, so
     * these work only after setContentView.
     */
    private val tvCancel: android.view.View get() = requireViewById(R.id.tvCancel)
    private val tvUpdate: android.view.View get() = requireViewById(R.id.tvUpdate)
    private val etCurrentPassword: android.widget.EditText get() = requireViewById(R.id.etCurrentPassword)
    private val etNewPassword: android.widget.EditText get() = requireViewById(R.id.etNewPassword)
    private val etConfirmPassword: android.widget.EditText get() = requireViewById(R.id.etConfirmPassword)

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        // Only outside touches are blocked; back can still cancel the dialog.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_update_password)

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvUpdate.setOnClickListener {
            if(validate()) {
                val currentPassword = etCurrentPassword.text.toString()
                val newPassword = etNewPassword.text.toString()
                listener.onUpdate(currentPassword, newPassword)
            }
        }
    }

    /**
     * Validates the update form.
     */
    private fun validate(): Boolean {
        // Checks stop at the first failure, so a wrong current password leaves the other fields'
        // errors as they were.
        if(AccountUtils.isPasswordMatch(context, etCurrentPassword.text.toString())) {
            etCurrentPassword.error = null

            // Counts characters, so "abcde" fails and "abcdef" passes.
            if(etNewPassword.text!!.length < 6 ) {
                etNewPassword.error = context.getString(R.string.min_pwd_length)
                return false
            } else etNewPassword.error = null

            if(etNewPassword.text!!.toString() != etConfirmPassword.text.toString()) {
                etConfirmPassword.error = context.getString(R.string.does_not_match_confirm_password)
                return false
            } else etConfirmPassword.error = null

            return true
        } else etCurrentPassword.error = context.getString(R.string.incorrect_current_password)

        // Reached only when the current password does not match.
        return false
    }

    /**
     * Listener on password updated.
     */
    public interface PasswordUpdateListener {
        /**
         * Function called on updated the password.
         * 
         * @param  currentPassword The current password
         * @param  newPassword The new password
         */
        fun onUpdate(currentPassword: String, newPassword: String)
    }

}
