/*
 * Immutable holder for a route's point list and its length, built by RouteTask.
 */
package app.util.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * A found route: its points and its length in metres.
 */
public class RouteResult {
    private final List<LatLng> points;
    private final int distanceValue;

    public RouteResult(List<LatLng> points, int distanceValue) {
        this.points = points;
        this.distanceValue = distanceValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public PolylineOptions getPolylineOptions() {
        // Each call builds new PolylineOptions over the same points, so styling one set of options
        // leaves the others unchanged.
        return new PolylineOptions().addAll(points);
    }
}
