/*
 * Hosts the edit-profile layout under a toolbar whose up arrow hides the soft keyboard and then
 * goes back. It is opened through start(), which launches it for a result so the calling screen
 * can react in onActivityResult.
 */
package com.miretor.wingdriver.ui.user_profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.fragment.base.BaseActivity
import app.util.ViewUtils
import com.sld.driver.R

class EditProfileActivity(private val layoutId: Int = R.layout.activity_edit_profile) : BaseActivity() {

    override fun getLayoutId(): Int = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar must become the support action bar before the calls below, otherwise
        // supportActionBar is null and every ?. call is skipped.
        findViewById<Toolbar>(R.id.toolbar).also { setSupportActionBar(it) }
        supportActionBar?.setTitle(getString(R.string.edit_profile))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
        showHideNavBar(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            // Hiding the keyboard first keeps it from staying open over the previous screen.
            currentFocus?.let { ViewUtils.hideKeyboard(it) }
            onBackPressed()
            // Returning true marks the up press as handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        // Request code 5 is checked in UserProfileFragment.onActivityResult
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, EditProfileActivity::class.java)
            activity.startActivityForResult(intent, 5)
        }

    }
}
