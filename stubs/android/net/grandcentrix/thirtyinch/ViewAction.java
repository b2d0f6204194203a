// Stand-in for ThirtyInch's ViewAction (net.grandcentrix.thirtyinch), which the Maven registry
// doesn't serve: a piece of work that TiPresenter.sendToView runs against the attached view.
package net.grandcentrix.thirtyinch;

public interface ViewAction<V> {

    void call(V view);
}
