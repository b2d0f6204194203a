/*
 * Runs the transfer-order actions of RxUserService for one transfer: loading its items, and
 * rejecting, accepting, cancelling, adding or removing orders between two ids. Each action keeps
 * its own Disposable, disposes the previous one before subscribing, and adds the new subscription
 * to the base class's compositeDisposable. Results reach observers only through the EventLiveData
 * fields, and failures go to onError instead.
 */
package com.miretor.wingdriver.ui.transfer.vm

import com.miretor.wingdriver.data.ListWrapper
import com.miretor.wingdriver.data.client.RxUserService
import com.miretor.wingdriver.db.model.OrderItem
import app.ui.fragment.base.BaseViewModel
import app.util.EventLiveData
import com.sld.driver.R
import io.reactivex.disposables.Disposable

class TransferOrderDetailFragmentViewModel(
    private val rxUserService: RxUserService
) : BaseViewModel() {
    private var transferOrderDisposable: Disposable? = null
    private var cancelAllTransferDisposable: Disposable? = null
    private var cancelTransferDisposable: Disposable? = null
    private var addTransferOrderItemDisposable: Disposable? = null
    private var acceptTransferDisposable: Disposable? = null
    private var rejectAllTransferDisposable: Disposable? = null
    private var orderItemDiposable: Disposable? = null
    val itemListEvent = EventLiveData<ListWrapper<OrderItem>>()
    val transferEvent = EventLiveData<Boolean>()
    val cancelAllTransferEvent = EventLiveData<Boolean>()
    val rejectAllTransferEvent = EventLiveData<Boolean>()
    val cancelTransferEvent = EventLiveData<Boolean>()
    val addTransferOrderItemEvent = EventLiveData<Boolean>()
    val acceptTransferEvent = EventLiveData<Boolean>()

    /**
     * Disposing first means a repeated reject drops the earlier call, so its result never reaches
     * rejectAllTransferEvent.
     */
    fun rejectAllOrders(fromId: Long, toId: Long, ids: LongArray) {
        rejectAllTransferDisposable?.dispose()
        // doOnSubscribe shows the loading message when the call starts, and doFinally hides it
        // after success, error or disposal, so disposing the old call hides loading before the new
        // call shows it again.
        rejectAllTransferDisposable = rxUserService
            .rejectOrders(fromId, toId, ids.toList())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                // Only success writes here, so observers see true and never false.
                rejectAllTransferEvent.value = true
            }, {
                onError(it)
            })
        // The field keeps the same subscription so the next call can dispose it.
        compositeDisposable.add(rejectAllTransferDisposable!!)
    }

    fun acceptOrders(fromId: Long, toId: Long, orderIds: LongArray) {
        acceptTransferDisposable?.dispose()
        // asList wraps the array as a view, while the other methods copy it with toList; the
        // service gets a List<Long> either way.
        acceptTransferDisposable = rxUserService
            .acceptOrders(fromId, toId, orderIds.asList())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                acceptTransferEvent.value = true
            }, {
                onError(it)
            })
        compositeDisposable.add(acceptTransferDisposable!!)
    }

    fun addOrderItems(fromId: Long, toId: Long, ids: LongArray) {
        addTransferOrderItemDisposable?.dispose()
        addTransferOrderItemDisposable = rxUserService
            .addOrderItems(fromId, toId, ids.toList())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                addTransferOrderItemEvent.value = true
            }, {
                onError(it)
            })
        compositeDisposable.add(addTransferOrderItemDisposable!!)
    }

    fun cancelAllOrders(fromId: Long, toId: Long, ids: LongArray) {
        cancelAllTransferDisposable?.dispose()
        cancelAllTransferDisposable = rxUserService
            .cancelOrders(fromId, toId, ids.toList())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                cancelAllTransferEvent.value = true
            }, {
                onError(it)
            })
        compositeDisposable.add(cancelAllTransferDisposable!!)
    }

    /**
     * Wraps the single id in a one-element list for removeOrderItems and reports success on
     * cancelTransferEvent.
     */
    fun removeOrderItem(fromId: Long, toId: Long, id: Long) {
        cancelTransferDisposable?.dispose()
        cancelTransferDisposable = rxUserService
            .removeOrderItems(fromId, toId, listOf(id))
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                cancelTransferEvent.value = true
            }, {
                onError(it)
            })
        compositeDisposable.add(cancelTransferDisposable!!)
    }

    /**
     * A new load disposes the earlier one, so an older response cannot overwrite itemListEvent
     * after a newer request.
     */
    fun loadTransferOrderItems(transferId: Long) {
        orderItemDiposable?.dispose()
        orderItemDiposable = rxUserService
            .getTransferOrderItems(transferId)
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                // The loaded ListWrapper is passed to observers unchanged.
                itemListEvent.value = it
            }, {
                onError(it)
            })
        compositeDisposable.add(orderItemDiposable!!)
    }
}
