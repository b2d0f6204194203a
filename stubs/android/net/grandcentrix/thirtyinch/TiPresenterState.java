// Stand-in for ThirtyInch's TiPresenter.State (net.grandcentrix.thirtyinch), which the Maven
// registry doesn't serve: the steps of a presenter's life. It stands outside TiPresenter here
// because a nested State would hide the @State annotation that the project's presenters use.
package net.grandcentrix.thirtyinch;

public enum TiPresenterState {
    INITIALIZED, VIEW_DETACHED, VIEW_ATTACHED, DESTROYED
}
