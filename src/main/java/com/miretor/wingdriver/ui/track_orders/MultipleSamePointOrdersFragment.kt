/*
 * Lists the orders passed in arguments, together with the driver's location, in a RecyclerView
 * through SamePointOrdersAdapter. The orders and location are read lazily from the arguments
 * Bundle written by newInstance. The adapter is then built on first use, so arguments must be set
 * before onRefreshViews reaches setupRecyclerView. Each refresh turns on the options menu and
 * clears it. It also installs the layout's toolbar as the action bar, with an up arrow that pops
 * the fragment back stack.
 */
package com.miretor.wingdriver.ui.track_orders

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.delivery.orders.OrderListViewModel
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.ui.track_orders.adapter.SamePointOrdersAdapter
import com.google.android.gms.maps.model.LatLng
import com.sld.driver.R
import androidx.recyclerview.widget.RecyclerView

class MultipleSamePointOrdersFragment(private val layoutId: Int = R.layout.fragment_multiple_same_point_order) : BaseFragment() {
    override fun getLayoutId() = layoutId

    private val orders by lazy {
        // Both lazy reads return null if the key is missing, and the adapter's !! then throws on
        // first use.
        arguments!!.getParcelableArrayList<OrderItem>("orders")
    }

    private val driverLocation by lazy {
        arguments!!.getParcelable<LatLng>("driverLocation")
    }

    private val orderAdapter: SamePointOrdersAdapter by lazy {
        // Built once per fragment instance, and it needs an attached activity as well as both
        // arguments present.
        SamePointOrdersAdapter(activity!!, orders!!, driverLocation!!)
    }

    companion object {

        val TAG = MultipleSamePointOrdersFragment::class.java.simpleName

        fun newInstance(filterType: Int, orders: List<OrderItem>, driverLocation: LatLng): Fragment {
            return MultipleSamePointOrdersFragment().apply {
                arguments = Bundle().apply {
                    putInt("filterType", filterType)
                    // The cast requires callers to pass an actual ArrayList; any other List
                    // implementation throws ClassCastException here.
                    putParcelableArrayList("orders", orders as ArrayList<OrderItem>)
                    putParcelable("driverLocation", driverLocation)
                }
            }
        }
    }

    override fun onRefreshViews() {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
        setupToolbar()
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items already placed in the menu before this fragment's turn,
        // leaving the toolbar with only the navigation arrow.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateViewModel(): OrderListViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            OrderListViewModel(rxUserService)
        }).get(OrderListViewModel::class.java)
    }

    private fun setupRecyclerView() {
        rvOrders.apply {
            layoutManager = LinearLayoutManager(context!!)
            adapter = orderAdapter
        }

    }

    private fun setupToolbar() {
        // The host must be an AppCompatActivity, or this cast throws.
        val mActivity = activity as AppCompatActivity
        mActivity.setSupportActionBar(toolbar)
        //Setup Toolbar
        mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
    }
}

// The views of fragment_multiple_same_point_order that this fragment reads, looked up in its root view.
private val MultipleSamePointOrdersFragment.rvOrders get() = requireView().findViewById<RecyclerView>(R.id.rvOrders)!!
private val MultipleSamePointOrdersFragment.toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
