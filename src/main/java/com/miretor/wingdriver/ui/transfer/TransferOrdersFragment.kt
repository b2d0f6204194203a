/*
 * Shows one direction of transfer groups, incoming or outgoing, chosen by the integer stored under
 * "type" in the fragment arguments. initViews loads the groups through the view model and redraws
 * the list and the empty-list label on each groupItemsEvent. Transfer results, swipe-to-refresh
 * and transferEvent all end in the same load call with the same incoming flag. A confirmed result
 * from TransferOrdersActivity is turned into a transferOrder call, and a finished transfer then
 * reloads the list through transferEvent.
 */
package com.miretor.wingdriver.ui.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery.adapters.TransferGroupAdapter
import app.delivery.listeners.TransferGroupListener
import app.payment.view.hide
import app.payment.view.show
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import com.miretor.wingdriver.R
import com.miretor.wingdriver.data.TransferGroupItem
import com.miretor.wingdriver.ui.transfer.vm.TransferOrdersFragmentViewModel

class TransferOrdersFragment(private val layoutId: Int = com.sld.driver.R.layout.fragment_transfer_orders) : BaseFragment(),
    TransferGroupListener {

    /**
     * INCOME (0) and OUTGOING (1) are the values stored under "type"; only a match with INCOME
     * makes a page incoming.
     */
    companion object {
        val INCOME = 0
        var OUTGOING = 1

        fun getIncome(): Int {
            return INCOME;
        }

        fun getOutgoing(): Int {
            return OUTGOING
        }

        /**
         * The direction travels in the arguments bundle, so it is read back lazily after creation
         * rather than held in a constructor field.
         */
        fun newInstance(transferType: Int): Fragment {
            val fragment = TransferOrdersFragment()
            val bundle = Bundle()
            bundle.putInt("type", transferType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is null only when there is no arguments bundle at all; a bundle without the key gives
     * 0, which equals INCOME.
     */
    private val type: Int? by lazy {
        arguments?.getInt("type")
    }

    /**
     * The detail screen receives the same incoming flag that the list was loaded with.
     */
    override fun onTransferGroupClicked(transferGroupItem: TransferGroupItem) {
        TransferOrderDetailActivity.start(
            activity as AppCompatActivity,
            transferGroupItem,
            type == INCOME
        )
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViews() {
        // A null type falls into this branch, so a fragment without arguments acts as the outgoing
        // list and offers the create button.
        if (type == null || type != INCOME) {
            requireView().findViewById<TextView>(R.id.tvCreateNewTransfer).also {
                it.show()
                it.setOnClickListener {
                    TransferOrdersActivity.start(activity as AppCompatActivity, null)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvCreateNewTransfer).also {
                it.hide()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvTransferOrders).also {
            it.layoutManager = LinearLayoutManager(context)
        }
        getViewModel().loadTransferOrdersGroup(type == INCOME)
        // Each emission builds a new adapter from it.list, so the list is replaced whole rather
        // than updated item by item.
        getViewModel().groupItemsEvent.observe(this, Observer {
            requireView().findViewById<RecyclerView>(R.id.rvTransferOrders).also { rvTransferOrders ->
                rvTransferOrders.adapter = TransferGroupAdapter(
                    this,
                    it.list,
                    type == getIncome()
                )
            }

            // The empty label follows it.total, not the size of it.list.
            if (it.total == 0) {
                requireView().findViewById<TextView>(R.id.tvEmptyList).show()
            } else {
                requireView().findViewById<TextView>(R.id.tvEmptyList).hide()
            }
        })
        // Any emission means a transfer finished, so the groups are loaded again for the same
        // direction.
        getViewModel().transferEvent.observe(this, Observer {
            getViewModel().loadTransferOrdersGroup(type == getIncome())
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // The spinner is stopped at once; loading progress is not tied to it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).also {
                it.isRefreshing = false
            }
            getViewModel().loadTransferOrdersGroup(type == getIncome())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from TransferOrdersActivity with data goes further; a missing
        // "exact_driver" gives -1, and a missing "order_ids" array skips the transfer.
        if (requestCode == TransferOrdersActivity.REQUEST_CODE && Activity.RESULT_OK == resultCode && data != null) {
            val driverId = data.getLongExtra("exact_driver", -1L)
            val orderIds = data.getLongArrayExtra("order_ids")
            orderIds?.let {
                getViewModel().transferOrder(
                    driverId,
                    it
                )
            }
        }
    }

    /**
     * ViewModelProviders returns the same instance for this fragment on every call, so the factory
     * runs only when that instance is first created.
     */
    override fun getViewModel(): TransferOrdersFragmentViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            TransferOrdersFragmentViewModel(rxUserService)
        }).get(TransferOrdersFragmentViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
