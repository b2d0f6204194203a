package app.util;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Callers must use the returned stream, since the argument only feeds two chained calls.
 */
public class RxSchedulers {

    /**
     * Work on a background thread, result on the main thread.
     */
    @NonNull
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work on a background thread, result on the main thread.
     */
    @NonNull
    public static <T> io.reactivex.Single<T> applySchedulers(io.reactivex.Single<T> single) {
        return single.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
