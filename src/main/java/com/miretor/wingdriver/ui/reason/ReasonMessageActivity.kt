/*
 * Shows a tabbed screen for one ReasonMessageItem passed in the launching intent under the "item"
 * key. The toolbar title comes from the item's status through OrderStatus.getName. A ViewPager
 * gets a ReasonMessagePagerAdapter built from the item, and a TabLayout is tied to that pager.
 * Pressing the toolbar's up arrow only finishes the activity.
 */
package com.miretor.wingdriver.ui.reason

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.miretor.wingdriver.data.OrderStatus
import com.miretor.wingdriver.db.model.ReasonMessageItem
import com.google.android.material.tabs.TabLayout
import com.sld.driver.R
import app.tasks.reasons.ReasonMessagePagerAdapter
import app.ui.BaseActivity2
import app.util.TabPagerLinker

class ReasonMessageActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reason_message_view)
        // The toolbar must be installed as the support action bar first; otherwise
        // supportActionBar is null and every ?. call below does nothing.
        setSupportActionBar(findViewById<Toolbar>(R.id.screen_default_toolbar))

        // If the extra is missing, item is null: the title keeps its default and the pager is left
        // without an adapter.
        val item = intent.getParcelableExtra<ReasonMessageItem>("item")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (item != null) {
            supportActionBar?.title = OrderStatus.getName(this, item.status)
        }
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white_icon)
        setLightStatusBar(false)

        val viewPager = findViewById<ViewPager>(R.id.reason_view_pager)
        viewPager.adapter = if (item != null) ReasonMessagePagerAdapter(this, supportFragmentManager, item) else null
        val tabLayout = findViewById<TabLayout>(R.id.reason_sliding_tab)
        // setupWithViewPager runs before TabPagerLinker is attached, so the linker sees tabs
        // already built from the adapter.
        tabLayout.setupWithViewPager(viewPager)
        TabPagerLinker(tabLayout, viewPager).attach(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the up arrow enabled above reports; returning true marks the
        // press handled.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
