/*
 * Loads grouped transfer orders for the sent or received side, and transfers selected orders to
 * another driver, both through RxUserService. Each call shows the loading message while running
 * and hides it when it ends, fails or is disposed. It also registers its subscription with the
 * base class's compositeDisposable. Results reach observers through groupItemsEvent and
 * transferEvent, and errors through onError.
 */
package com.miretor.wingdriver.ui.transfer.vm

import com.miretor.wingdriver.data.TransferGroupResponse
import com.miretor.wingdriver.data.client.RxUserService
import app.ui.fragment.base.BaseViewModel
import app.util.EventLiveData
import com.sld.driver.R
import io.reactivex.disposables.Disposable

class TransferOrdersFragmentViewModel(
    private val rxUserService: RxUserService
) : BaseViewModel() {
    private var orderGroupDisposable: Disposable? = null
    private var transferOrderDisposable: Disposable? = null
    val groupItemsEvent = EventLiveData<TransferGroupResponse>()
    val transferEvent = EventLiveData<Boolean>()

    fun loadTransferOrdersGroup(isSent: Boolean) {
        orderGroupDisposable = rxUserService
            .getTransferOrdersGroup(isSent)
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                // The TransferGroupResponse is posted unchanged, for the side chosen by isSent.
                groupItemsEvent.value = it
            }, {
                onError(it)
            })
        compositeDisposable.add(orderGroupDisposable!!)
    }

    fun transferOrder(toId: Long, ids: LongArray) {
        // Disposing the earlier transfer call first keeps only the latest request's result.
        transferOrderDisposable?.dispose()
        transferOrderDisposable = rxUserService
            .transferOrderToDriver(toId, ids.asList())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                // Success is reported only as true, and failures never set transferEvent.
                transferEvent.value = true
            }, {
                onError(it)
            })
        compositeDisposable.add(transferOrderDisposable!!)
    }
}
