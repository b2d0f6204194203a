package app.util;

import androidx.annotation.NonNull;

import i.c.g_2;
import i.c.r.b.a;

/**
 * Callers must use the returned stream, since the argument only feeds two chained calls.
 */
public class RxSchedulers {

    @NonNull
    public static <T> g_2<T> applySingle(g_2<T> single) {
        return single.x(i.c.x.a.a()).p(a.a());
    }

    @NonNull
    public static <T> i.c.m_2<T> applyObservable(i.c.m_2<T> observable) {
        return observable.p(i.c.x.a.a()).m(a.a());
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
