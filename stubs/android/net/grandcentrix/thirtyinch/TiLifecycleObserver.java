// Stand-in for ThirtyInch's TiLifecycleObserver (net.grandcentrix.thirtyinch), which the Maven
// registry doesn't serve: told of each TiPresenter state change, before and after it happens.
package net.grandcentrix.thirtyinch;

public interface TiLifecycleObserver {

    void onChange(TiPresenterState state, boolean beforeLifecycleEvent);
}
