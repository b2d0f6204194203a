// Stand-in for ThirtyInch's RxTiPresenterDisposableHandler (net.grandcentrix.thirtyinch.rx2,
// thirtyinch-rx2), which the Maven registry doesn't serve: it holds the presenter's RxJava
// disposables and disposes them when the presenter is destroyed.
package net.grandcentrix.thirtyinch.rx2;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiPresenterState;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxTiPresenterDisposableHandler {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxTiPresenterDisposableHandler(TiPresenter presenter) {
        presenter.addLifecycleObserver((state, beforeLifecycleEvent) -> {
            if (state == TiPresenterState.DESTROYED && beforeLifecycleEvent) {
                disposables.dispose();
            }
        });
    }

    /**
     * There is no manageViewDisposables here; the real handler also offers it for disposables that
     * end when the view detaches.
     */
    public void manageDisposables(Disposable... disposables) {
        // Once the presenter is destroyed, the composite disposes what it is given at once.
        this.disposables.addAll(disposables);
    }
}
