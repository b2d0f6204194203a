/*
 * Callbacks for one route request: only onRouteFound must be implemented, and the start and
 * failure notices do nothing by default.
 */
package app.util.route;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Hears a route request's progress.
 */
public interface RouteListener {

    void onRouteFound(PolylineOptions polylineOptions, RouteResult route);

    default void onRouteStarted() {
    }

    default void onRouteFailed() {
    }
}
