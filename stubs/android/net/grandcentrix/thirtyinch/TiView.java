// Stand-in for ThirtyInch's TiView (net.grandcentrix.thirtyinch), which the Maven registry doesn't
// serve: the marker type of a view that a TiPresenter drives.
package net.grandcentrix.thirtyinch;

public interface TiView {
}
