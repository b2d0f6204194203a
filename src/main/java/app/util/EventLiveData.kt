/*
 * invoke() returns this same object upcast, so observers get no copy.
 */
package app.util

import androidx.lifecycle.LiveData

/**
 * An event stream for a view model: each value is delivered once. Invoking it gives the read-only
 * side to observe.
 */
class EventLiveData<T> : SingleLiveEvent<T>() {

    operator fun invoke(): LiveData<T> = this
}
