/*
 * Shows the orders in one transfer group between two drivers and lets the driver cancel, reject,
 * accept or add orders. The fragment reads the group and its direction from the host activity's
 * intent and asks the view model to load the group's order items. Each new list replaces the list
 * adapter. Actions go through a confirmation dialog or through TransferOrdersActivity before
 * calling a view model method. The view model's events then either reload the list or set
 * RESULT_OK and finish the activity.
 */
package com.miretor.wingdriver.ui.transfer

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.delivery.listeners.OrderItemListener
import app.delivery.adapters.OrderItemAdapter
import app.payment.view.hide
import app.payment.view.show
import com.miretor.wingdriver.data.ListWrapper
import com.miretor.wingdriver.data.TransferEvent
import com.miretor.wingdriver.data.TransferGroupItem
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.ui.transfer.vm.TransferOrderDetailFragmentViewModel
import com.miretor.wingdriver.utility.InfoDialog
import com.sld.driver.R
import android.widget.Button
import org.greenrobot.eventbus.EventBus

class TransferOrderDetailFragment(private val layoutId: Int = R.layout.fragment_transfer_order_detail) :
    BaseFragment(), OrderItemListener {

    /**
     * Read once, on first use. If there is no activity or the extra is missing, the cast of null
     * to a non-null type throws.
     */
    private val groupItem: TransferGroupItem by lazy { activity?.intent?.getSerializableExtra("groupItem") as TransferGroupItem }
    /**
     * When the extra is absent the screen behaves as outgoing; activity!! throws if the fragment
     * is detached on first access.
     */
    private val incoming: Boolean by lazy { activity!!.intent.getBooleanExtra("incoming", false) }

    /**
     * Holds the latest list from itemListEvent and is null until the first load arrives. Until
     * then orEmpty makes the bulk actions send an empty id array.
     */
    var orderItems: ArrayList<OrderItem>? = null
    /**
     * Only set on the incoming path of onActivityResult, and posted to EventBus when
     * acceptTransferEvent fires.
     */
    private var transferEvent: TransferEvent? = null

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun initViews() {
        setupToolbar()
        observeViewModel()
        setupRecyclerView()
        // Incoming groups can be accepted or rejected as a whole; outgoing groups can get more
        // orders or be cancelled as a whole.
        if (incoming) {
            show(btnAccept)
            hide(btnAddOrders)
            btnCancelAll.setOnClickListener {
                InfoDialog(requireContext(), object : InfoDialog.DialogActionListener {
                    override fun onConfirm() {
                        // Rejects every order currently shown, by id. On success
                        // rejectAllTransferEvent closes the screen.
                        getViewModel().rejectAllOrders(groupItem.targetDriver.id, groupItem.id, orderItems.orEmpty().map { it.id }.toLongArray())
                    }

                    override fun onCancel() {
                    }
                }).apply {
                    this.setLeftTitle(getString(R.string.close))
                    this.setRightTitle(getString(R.string.cancel), R.color.red_primary)

                    this.setBody(
                        if (incoming)
                            getString(R.string.are_you_want_sure_cancel_incoming_order)
                        else
                            getString(R.string.are_you_want_sure_cancel_outgoing_order)
                    )

                    this.setTitle(null)
                    this.show()
                }


            }
            // The picked driver and order ids come back through onActivityResult under
            // TransferOrdersActivity.REQUEST_CODE.
            btnAccept.setOnClickListener {
                TransferOrdersActivity.startAccept(
                    activity as AppCompatActivity,
                    groupItem.targetDriver.id,
                    orderItems
                )
            }
        } else {
            hide(btnAccept)
            show(btnAddOrders)
            btnAddOrders.setOnClickListener {
                TransferOrdersActivity.startAddOrders(
                    activity as AppCompatActivity,
                    groupItem.targetDriver.id
                )
            }
            // Same dialog as the incoming branch, but confirming cancels the orders instead of
            // rejecting them.
            btnCancelAll.setOnClickListener {

                InfoDialog(requireContext(), object : InfoDialog.DialogActionListener {
                    override fun onConfirm() {
                        getViewModel().cancelAllOrders(groupItem.targetDriver.id, groupItem.id, orderItems.orEmpty().map { it.id }.toLongArray())
                    }

                    override fun onCancel() {
                    }
                }).apply {
                    this.setLeftTitle(getString(R.string.close))
                    this.setRightTitle(getString(R.string.cancel), R.color.red_primary)

                    this.setBody(
                        if (incoming)
                            getString(R.string.are_you_want_sure_cancel_incoming_order)
                        else
                            getString(R.string.are_you_want_sure_cancel_outgoing_order)
                    )

                    this.setTitle(null)
                    this.show()
                }

            }
        }
    }

    override fun onOrderClicked(orderItem: OrderItem) {
        InfoDialog(requireContext(), object : InfoDialog.DialogActionListener {
            override fun onConfirm() {
                // count is read from the group passed in the intent, and this fragment never
                // changes it. With one order, removing it would empty the group, so the whole
                // group is cancelled and cancelAllTransferEvent closes the screen. Otherwise only
                // the clicked order is removed.
                if(groupItem.count==1){
                 getViewModel().cancelAllOrders(groupItem.targetDriver.id, groupItem.id, orderItems.orEmpty().map { it.id }.toLongArray())
             }else{
                    getViewModel().removeOrderItem(groupItem.targetDriver.id,groupItem.id,orderItem.id)
                }
            }

            override fun onCancel() {
            }
        }).apply {
            this.setLeftTitle(getString(R.string.close))
            this.setRightTitle(getString(R.string.cancel), R.color.red_primary)

            this.setBody(
                if (incoming)
                    getString(R.string.are_you_want_sure_cancel_incoming_order)
                else
                    getString(R.string.are_you_want_sure_cancel_outgoing_order)
            )

            this.setTitle(null)
            this.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the order selection: the chosen driver and the selected order ids
        if (requestCode == TransferOrdersActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to -1 when the activity sent no driver.
            val exactDriver = data.getLongExtra("exact_driver", -1)
            val orderIds = data.getLongArrayExtra("order_ids")
            // Without an order id array the result is ignored.
            orderIds?.let {
                if (incoming) {
                    getViewModel().acceptOrders(exactDriver, groupItem.id, it)
                    // The event's id carries the number of accepted orders; accepting 3 orders
                    // gives id 3. The name is the group's driver, not the target driver.
                    transferEvent = TransferEvent().apply {
                        id = it.size
                        name = groupItem.driver.name
                    }
                } else
                    getViewModel().addOrderItems(exactDriver, groupItem.id, it)
            }
        }
    }

    /**
     * ViewModelProviders keeps one instance per fragment, so each call returns the same view
     * model, and the factory runs only on the first call.
     */
    override fun getViewModel(): TransferOrderDetailFragmentViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            TransferOrderDetailFragmentViewModel(rxUserService)
        })[TransferOrderDetailFragmentViewModel::class.java]
    }

    private fun observeViewModel() {
        getViewModel().loadTransferOrderItems(groupItem.id)
        // Every emitted list builds a new adapter, so scroll state resets on reload. orderItems!!
        // requires the wrapper's list to be non-null.
        getViewModel().itemListEvent.observe(this, Observer<ListWrapper<OrderItem>> {
            orderItems = it.list
            rvTransferOrders.adapter =
                OrderItemAdapter(orderItems!!, this, requireContext())

        })
        // Any transfer change reloads the group from the view model, so the list always shows
        // server state rather than local edits.
        getViewModel().transferEvent.observe(this, Observer {
            getViewModel().loadTransferOrderItems(groupItem.id)
        })
        // Cancelling the whole group ends this screen; RESULT_OK tells the caller that something
        // changed.
        getViewModel().cancelAllTransferEvent.observe(this, Observer {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
        getViewModel().cancelTransferEvent.observe(this, Observer {
            getViewModel().loadTransferOrderItems(groupItem.id)
        })
        getViewModel().rejectAllTransferEvent.observe(this, Observer {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
        // Marks the event built in onActivityResult as successful and broadcasts it before
        // closing. This is only meaningful after an accept result has set transferEvent.
        getViewModel().acceptTransferEvent.observe(this, Observer {
            transferEvent?.setResult(true)
            EventBus.getDefault().post(transferEvent)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
        // Newly added orders appear only after this reload.
        getViewModel().addTransferOrderItemEvent.observe(this, Observer {
            getViewModel().loadTransferOrderItems(groupItem.id)
        })
    }

    private fun setupRecyclerView() {
        rvTransferOrders.layoutManager = LinearLayoutManager(context)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            // The toolbar from this fragment's layout becomes the activity's action bar, titled
            // with the target driver's name.
            setSupportActionBar(this@TransferOrderDetailFragment.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
            supportActionBar?.title = groupItem.targetDriver.name
            // Back navigation closes the whole activity rather than popping a fragment back stack.
            this@TransferOrderDetailFragment.toolbar.setNavigationOnClickListener {
                activity?.finish()
            }
        }
    }

    companion object {

    }
}

// The views of fragment_transfer_order_detail that this fragment reads, looked up in its root view.
private val TransferOrderDetailFragment.btnAccept get() = requireView().findViewById<Button>(R.id.btnAccept)!!
/**
 * Each access runs a fresh lookup. requireView throws if it is used before the view is created or
 * after it is destroyed, and !! throws if the layout lacks the id.
 */
private val TransferOrderDetailFragment.btnAddOrders get() = requireView().findViewById<Button>(R.id.btnAddOrders)!!
private val TransferOrderDetailFragment.btnCancelAll get() = requireView().findViewById<Button>(R.id.btnCancelAll)!!
private val TransferOrderDetailFragment.rvTransferOrders get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTransferOrders)!!
private val TransferOrderDetailFragment.toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
