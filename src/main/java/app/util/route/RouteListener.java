package app.util.route;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Hears a route request's progress. The start and failure come under two names; implementing
 * either name is enough.
 */
public interface RouteListener {

    void onRouteFound(PolylineOptions polylineOptions, RouteResult route);

    default void onRoutingStart() {
        onRouteStarted();
    }

    default void onRoutingFailure() {
        onRouteFailed();
    }

    default void onRouteStarted() {
    }

    default void onRouteFailed() {
    }
}
