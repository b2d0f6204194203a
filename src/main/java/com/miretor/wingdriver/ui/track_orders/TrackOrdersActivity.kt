/*
 * Hosts TrackOrdersFragment in R.id.container. start launches it for a result using REQUEST_CODE
 * and an orderItemId extra of -1. onCreate reads that extra and passes it to the fragment through
 * showOrReplaceLast, keyed by the fragment's TAG.
 */
package com.miretor.wingdriver.ui.track_orders

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.fragment.base.BaseActivity
import com.miretor.wingdriver.utility.extension.showOrReplaceLast
import com.sld.driver.R

class TrackOrdersActivity(private val layoutId: Int = R.layout.activity_track_orders) : BaseActivity() {
    override fun getLayoutId() = layoutId


    companion object {

        /**
         * A mutable var, so any code that changes it also changes the request code that later
         * start calls use.
         */
        var REQUEST_CODE = 123

        fun start(activity: AppCompatActivity) {
            val intent = Intent(activity, TrackOrdersActivity::class.java).apply {
                putExtra("orderItemId", -1L)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = TrackOrdersFragment.TAG
        showOrReplaceLast(tag) {
            // start always supplies -1, so the 0 default applies only when the activity is
            // launched without that extra.
            add(R.id.container, TrackOrdersFragment.newInstance(intent.getLongExtra("orderItemId", 0L)), tag)
        }
    }
}
