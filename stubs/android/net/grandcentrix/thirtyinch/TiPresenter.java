// Stand-in for ThirtyInch's TiPresenter (net.grandcentrix.thirtyinch), which the Maven registry
// doesn't serve. A presenter is created, gets its view attached and detached, and is destroyed
// once. sendToView runs an action on the main thread against the attached view; while no view is
// attached the actions are queued and run, in order, when the next view attaches.
package net.grandcentrix.thirtyinch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class TiPresenter<V extends TiView> {

    private final LinkedList<ViewAction<V>> pendingActions = new LinkedList<>();
    private final List<TiLifecycleObserver> observers = new ArrayList<>();
    private TiPresenterState state = TiPresenterState.INITIALIZED;
    private V view;

    /**
     * There are no onCreate, onAttachView, onDetachView or onDestroy hooks as in the real
     * TiPresenter, so subclasses follow the state only through addLifecycleObserver.
     */
    public final void create() {
        if (state == TiPresenterState.INITIALIZED) {
            moveTo(TiPresenterState.VIEW_DETACHED);
        }
    }

    public final void attachView(V view) {
        if (state == TiPresenterState.DESTROYED || view == null) {
            return;
        }
        if (state == TiPresenterState.INITIALIZED) {
            create();
        }
        if (this.view != null && this.view != view) {
            detachView();
        }
        this.view = view;
        moveTo(TiPresenterState.VIEW_ATTACHED);
        runPendingActions();
    }

    public final void detachView() {
        if (state != TiPresenterState.VIEW_ATTACHED) {
            return;
        }
        view = null;
        moveTo(TiPresenterState.VIEW_DETACHED);
    }

    public final void destroy() {
        if (state == TiPresenterState.DESTROYED) {
            return;
        }
        detachView();
        pendingActions.clear();
        moveTo(TiPresenterState.DESTROYED);
    }

    public V getView() {
        return view;
    }

    public void sendToView(ViewAction<V> action) {
        if (state == TiPresenterState.DESTROYED) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendToView(action));
            return;
        }
        if (view != null && pendingActions.isEmpty()) {
            action.call(view);
        } else {
            pendingActions.add(action);
            runPendingActions();
        }
    }

    public void addLifecycleObserver(TiLifecycleObserver observer) {
        observers.add(observer);
    }

    private void runPendingActions() {
        while (view != null && !pendingActions.isEmpty()) {
            pendingActions.poll().call(view);
        }
    }

    private void moveTo(TiPresenterState newState) {
        for (TiLifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onChange(newState, true);
        }
        state = newState;
        for (TiLifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onChange(newState, false);
        }
    }
}
