package app.util.route;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.miretor.wingdriver.utility.route.AbstractRouting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local stand-in for the directions service, which can't be reached: the route is the straight
 * line through the waypoints, and its length the sum of the great-circle distances. No network.
 */
public class RouteTask extends AbstractRouting {

    public RouteTask(TravelMode travelMode) {
        super(travelMode);
    }

    @Override
    public RouteTask setListener(RouteListener listener) {
        super.setListener(listener);
        return this;
    }

    @Override
    protected RouteResult computeRoute(LatLng... waypoints) {
        if (waypoints == null || waypoints.length < 2) {
            return null;
        }
        List<LatLng> points = new ArrayList<>(Arrays.asList(waypoints));
        if (points.contains(null)) {
            return null;
        }
        float[] leg = new float[1];
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, leg);
            metres += leg[0];
        }
        return new RouteResult(points, (int) Math.round(metres));
    }
}
