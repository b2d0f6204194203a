/*
 * Shows the jobs screen with a toolbar title and a back arrow, and its up button acts like the
 * back key. Other code opens it through start.
 */
package com.miretor.wingdriver.ui.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.BaseActivity2
import com.sld.driver.R

class JobListActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.job_list_activity)
        // The toolbar has to be set as the support action bar first, or supportActionBar stays
        // null and the calls below do nothing.
        setSupportActionBar(findViewById<Toolbar>(R.id.screen_default_toolbar))
        supportActionBar?.setTitle(R.string.jobs)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
        setStatusBarLight(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, JobListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
