package app.util

import androidx.lifecycle.MutableLiveData

typealias AppLiveData<T> = MutableLiveData<T>
