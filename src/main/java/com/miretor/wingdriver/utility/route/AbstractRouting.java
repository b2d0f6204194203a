/*
 * Subclasses supply computeRoute. execute calls onRouteStarted on the calling thread, runs
 * computeRoute on a new thread named route, and posts the outcome to the main looper. A
 * RuntimeException and a null result both end in onRouteFailed. The listener is read only at
 * delivery, so a listener set or cleared in the meantime decides who hears the result.
 */
package com.miretor.wingdriver.utility.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import app.util.route.RouteListener;
import app.util.route.RouteResult;

/**
 * A route request between waypoints: the listener hears the start at once, then the route (or
 * the failure) on the main thread once it has been worked out off it.
 */
public abstract class AbstractRouting {

    public enum TravelMode {
        BIKING, DRIVING, WALKING, TRANSIT
    }

    protected final TravelMode travelMode;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * called execute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RouteListener listener;

    protected AbstractRouting(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public AbstractRouting setListener(RouteListener listener) {
        this.listener = listener;
        // Returns this so the call can be chained with execute.
        return this;
    }

    /**
     * Works out the route through the waypoints, in order; null when there is none.
     */
    protected abstract RouteResult computeRoute(LatLng... waypoints);

    public void execute(final LatLng... waypoints) {
        if (listener != null) {
            listener.onRouteStarted();
        }
        // Each call starts its own thread, so concurrent requests may finish in any order.
        new Thread(() -> {
            RouteResult result;
            try {
                result = computeRoute(waypoints);
            } catch (RuntimeException e) {
                result = null;
            }
            final RouteResult route = result;
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (route == null) {
                    listener.onRouteFailed();
                } else {
                    listener.onRouteFound(route.getPolylineOptions(), route);
                }
            });
        }, "route").start();
    }
}
