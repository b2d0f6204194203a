package app.util

typealias EventLiveData<T> = SingleLiveEvent<T>
