/*
 * A pending flag, set on each main-thread setValue, gates delivery: every observer is wrapped, and
 * the first wrapper to run clears the flag with compareAndSet, so other observers and later
 * redeliveries skip the value.
 */
package app.util

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for events: each value set is delivered once, to one observer, and not again after a
 * configuration change.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    /** Set from a background thread (the view models' Rx callbacks), the value is handed to the main thread. */
    override fun setValue(value: T?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // postValue later calls setValue on the main thread, which takes the path below and
            // sets the flag.
            postValue(value)
            return
        }
        pending.set(true)
        super.setValue(value)
    }
}
