/*
 * Screen for a transfer group's details, with its content coming from the layout and its
 * fragments. start launches it for a result and passes the group and an incoming flag as extras.
 * Any activity result is handed on to every attached fragment.
 */
package com.miretor.wingdriver.ui.transfer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.fragment.base.BaseActivity
import com.miretor.wingdriver.data.TransferGroupItem
import com.sld.driver.R

/**
 * Because every constructor parameter has a default, there is a no-argument constructor for the
 * system to create the activity with.
 */
class TransferOrderDetailActivity( private val layoutId: Int = R.layout.activity_transfer_order_detail): BaseActivity() {
    override fun getLayoutId() = layoutId

    companion object {
        var requestCode = 1001

        fun start(activity: AppCompatActivity, transferGroupItem: TransferGroupItem, isIncoming: Boolean){
            val intent = Intent(activity, TransferOrderDetailActivity::class.java)
            intent.putExtra("groupItem", transferGroupItem)
            intent.putExtra("incoming", isIncoming)
            activity.startActivityForResult(intent, requestCode) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
