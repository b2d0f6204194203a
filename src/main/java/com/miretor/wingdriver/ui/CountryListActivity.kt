/*
 * Shows the country list layout under a toolbar with a back arrow and a country title, and closes
 * when that arrow is tapped.
 */
package com.miretor.wingdriver.ui

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.sld.driver.R

import app.ui.BaseActivity2

class CountryListActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.country_list)
        setToolbar(findViewById<Toolbar>(R.id.screen_default_toolbar))
        supportActionBar?.setTitle(R.string.country_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
        applyStatusBarColor(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id belongs to the toolbar's up arrow, which onCreate enables; it is handled
        // like the back key, and returning true consumes it.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
