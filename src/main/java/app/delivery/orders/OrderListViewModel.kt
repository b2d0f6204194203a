/*
 * Loads order groups through AbstractOrderItem.geOrderGroupItems and publishes the resulting list
 * on orderEvent. The two load calls differ only in the id they pass, 0 or a given one. The query
 * runs on an io thread and the result is delivered on the main thread, where the LiveData value is
 * set. The rxUserService passed in is not used by the code shown here.
 */
package app.delivery.orders

import app.ui.fragment.base.BaseViewModel
import app.util.EventLiveData
import com.miretor.wingdriver.data.client.RxUserService
import com.miretor.wingdriver.db.model.AbstractOrderItem
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderListViewModel(private val rxUserService: RxUserService) : BaseViewModel() {

    val orderEvent = EventLiveData<List<OrderGroupItem>>()

    fun loadAllOrderGroups() {
        // Setting orderEvent.value must happen on the main thread, which is why the result is
        // observed there after io work.
        Single.create(AllOrderGroupsSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list ->
                orderEvent.value = list
            }, LoadAllErrorHandler)
    }

    fun loadOrderGroupsById(id: Int) {
        Single.create(OrderGroupsByIdSource(id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list ->
                orderEvent.value = list
            }, LoadByIdErrorHandler)
    }


    private object AllOrderGroupsSource : SingleOnSubscribe<List<OrderGroupItem>> {
        override fun subscribe(emitter: SingleEmitter<List<OrderGroupItem>>) {
            // Passes id 0 and an empty string as the query arguments.
            emitter.onSuccess(AbstractOrderItem.geOrderGroupItems(0, ""))
        }
    }

    private class OrderGroupsByIdSource(private val id: Int) :
        SingleOnSubscribe<List<OrderGroupItem>> {
        override fun subscribe(emitter: SingleEmitter<List<OrderGroupItem>>) {
            emitter.onSuccess(AbstractOrderItem.geOrderGroupItems(id, ""))
        }
    }

    /**
     * A failed load leaves orderEvent unchanged, so observers get no event at all.
     */
    private object LoadAllErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Load errors are ignored.
        }
    }


    private object LoadByIdErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Load errors are ignored.
        }
    }

}
