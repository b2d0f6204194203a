/*
 * Stand-in backend (stubs/backend): a plain replacement of the directions service the app asks for
 * driving routes (RouteTask, at the directions_base_url setting). It answers in the service's JSON
 * shape with the straight line from the origin through the waypoints to the destination: one leg
 * per pair of points, one step per leg, and each leg's great-circle length in metres.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DirectionsRoutes {
    private DirectionsRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "/maps/api/directions/json", r -> {
            List<double[]> points = new ArrayList<>();
            points.add(point(r.q("origin")));
            if (r.q("waypoints") != null) {
                for (String w : r.q("waypoints").split("\\|")) points.add(point(w));
            }
            points.add(point(r.q("destination")));
            List<Object> legs = new ArrayList<>();
            for (int i = 1; i < points.size(); i++) {
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("start_location", latLng(points.get(i - 1)));
                step.put("end_location", latLng(points.get(i)));
                Map<String, Object> leg = new LinkedHashMap<>();
                leg.put("distance", Map.of("value", Math.round(metres(points.get(i - 1), points.get(i)))));
                leg.put("steps", List.of(step));
                legs.add(leg);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "OK");
            out.put("routes", List.of(Map.of("legs", legs)));
            return new Raw(Json.write(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
    }

    /** A "lat,lng" parameter. */
    private static double[] point(String value) {
        String[] ll = value == null ? new String[0] : value.split(",");
        try {
            return new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
        } catch (RuntimeException e) {
            throw new Fail(400, "origin, destination and waypoints are lat,lng pairs: " + value);
        }
    }

    private static Map<String, Object> latLng(double[] p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lat", p[0]);
        m.put("lng", p[1]);
        return m;
    }

    /** Haversine distance on a sphere of the earth's mean radius. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
