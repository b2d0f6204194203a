/*
 * Shows the registration-complete screen with a back-arrow toolbar and closes it through
 * returnDriverResult, whether the bound click or the toolbar's home button fires. The driver
 * passed in under "user" is handed back to the caller as an OK result when present. onCreate must
 * inflate the layout before binding views and must install the toolbar before configuring the
 * action bar.
 */
package com.miretor.wingdriver.accounts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife
import butterknife.OnClick

import com.miretor.wingdriver.data.Driver
import com.sld.driver.R

import app.ui.logout.BaseActivity2

import java.io.Serializable

/**
 * Activity that shows a message about the registration status of the driver
 */
class RegistrationSuccessActivity : BaseActivity2() {

    @OnClick
    fun handleUpdating() {
        returnDriverResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.success_register)
        // Binding runs after setContentView so the annotated click handler can attach to views in
        // the inflated layout.
        ButterKnife.bind(this)
        val toolbar = findViewById<View>(R.id.screen_default_toolbar) as Toolbar
        // Installing the toolbar first is what lets the following getSupportActionBar calls return
        // it; each call is still null-checked.
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(R.string.application_complete)
        }
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        val supportActionBar2 = getSupportActionBar()
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeButtonEnabled(true)
        }
        val supportActionBar3 = getSupportActionBar()
        if (supportActionBar3 != null) {
            supportActionBar3.setHomeAsUpIndicator(R.drawable.ic_back_icon)
        }
        applyStatusBarColor(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the item delivered when the up arrow enabled in onCreate is tapped;
        // returning true marks it handled so the default handling is skipped.
        if (item.itemId == android.R.id.home) {
            returnDriverResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A result with the driver under "user" is set only when the launch intent carried one;
     * otherwise the activity finishes with no result.
     */
    fun returnDriverResult() {
        val user = getSerializableExtra("user") as Driver?
        if (user != null) {
            val resultIntent = Intent()
            resultIntent.putExtra("user", user as Serializable)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }
}
