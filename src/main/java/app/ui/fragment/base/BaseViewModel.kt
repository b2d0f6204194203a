/*
 * Every state change goes through postValue, so worker threads may call showLoading, hideLoading
 * and onError. onError clears the loading state before posting the error, and subscriptions
 * registered through addDisposable end in onCleared.
 */
package app.ui.fragment.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * View model base: a loading state the screen shows (a string resource, or null when idle), errors
 * delivered once, and subscriptions disposed with the model.
 */
open class BaseViewModel : ViewModel() {

    val loading = MutableLiveData<Int?>()

    val error = SingleLiveEvent<Throwable>()

    val compositeDisposable = CompositeDisposable()

    fun showLoading(msg: Int) {
        loading.postValue(msg)
    }

    fun hideLoading() {
        loading.postValue(null)
    }

    fun onError(throwable: Throwable) {
        hideLoading()
        error.postValue(throwable)
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every held subscription while leaving the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }
}
