/*
 * Shows a list of return batches in a RecyclerView, using the transfer orders layout by default.
 * initUI posts an event that hides the bottom dashboard, then attaches a BatchReturnAdapter. That
 * adapter's callback opens TransferOrdersActivity with an empty OrderItem and an empty list. Any
 * activity result shows a toast. The view model comes from a factory that builds an
 * OrderReturnViewModel.
 */
package com.miretor.wingdriver.ui.order.returnorder

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.datefilter.BottomDashboardEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.ui.returns.batch.adapter.BatchReturnAdapter
import app.ui.returns.batch.base.OrderReturnViewModel
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.ui.transfer.TransferOrdersActivity
import com.miretor.wingdriver.utility.extension.showToastMessage
import com.sld.driver.R
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus

class OrderReturnFragment(@param:LayoutRes
                          private val layoutId: Int = R.layout.fragment_transfer_orders) : BaseFragment() {
    override fun getLayoutId() = layoutId
    override fun initUI() {
        EventBus.getDefault().post(BottomDashboardEvent(false))
        // rvTransferOrders calls requireView, so this only works once the fragment's view exists;
        // it throws otherwise.
        rvTransferOrders.layoutManager = LinearLayoutManager(context)
        rvTransferOrders.adapter = BatchReturnAdapter { TransferOrdersActivity.start(activity as AppCompatActivity, OrderItem(), ArrayList()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.showToastMessage("return orders")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The provider is asked on each access. It keeps one OrderReturnViewModel per fragment, so the
     * factory runs only when none is stored yet.
     */
    override val mViewModel: OrderReturnViewModel
        get() = ViewModelProviders.of(this, ViewModelFactory { OrderReturnViewModel() }).get(OrderReturnViewModel::class.java)

    companion object {
        @JvmField val TAG = OrderReturnFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): Fragment {
            // The arguments bundle stays empty, so layoutId keeps its default.
            val fragment = OrderReturnFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

// The view of fragment_transfer_orders that this fragment reads, looked up in its root view.
private val OrderReturnFragment.rvTransferOrders get() = requireView().findViewById<RecyclerView>(R.id.rvTransferOrders)!!
