/*
 * Stand-in for the directions web service that the app's route classes ask (app/util/route):
 * GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng[&waypoints=lat,lng|...]&mode=..&key=..
 * answered in that service's own shape (not the backend's envelope). It has no road map: its roads
 * run north-south and east-west, so each leg goes along the meridian to the next point's latitude,
 * then along that parallel; distances are great-circle metres. A request without a key is denied.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;

@SuppressWarnings("unchecked")
final class DirectionsRoutes {
    private DirectionsRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "/maps/api/directions/json", r -> {
            Map<String, Object> answer = obj("status", "OK", "routes", new ArrayList<>());
            List<double[]> points = new ArrayList<>();
            try {
                points.add(point(r.q("origin")));
                if (r.q("waypoints") != null) {
                    for (String w : r.q("waypoints").split("\\|")) {
                        // The real directions service reorders waypoints after optimize:true and
                        // keeps via: points inside one leg; here the given order stays, and every
                        // via: point ends a leg.
                        if (!w.startsWith("optimize:")) points.add(point(w.replace("via:", "")));
                    }
                }
                points.add(point(r.q("destination")));
            } catch (RuntimeException e) {
                answer.put("status", "INVALID_REQUEST");
            }
            if (r.q("key") == null) answer.put("status", "REQUEST_DENIED");
            if (answer.get("status").equals("OK")) {
                List<Object> legs = new ArrayList<>();
                for (int i = 1; i < points.size(); i++) legs.add(leg(points.get(i - 1), points.get(i)));
                ((List<Object>) answer.get("routes")).add(obj("legs", legs));
            }
            return new BackendServer.Raw(Json.write(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
    }

    private static double[] point(String latLng) {
        String[] p = latLng.split(",");
        if (p.length != 2) throw new IllegalArgumentException(latLng);
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private static Map<String, Object> leg(double[] from, double[] to) {
        double[] corner = {to[0], from[1]};
        List<Object> steps = new ArrayList<>();
        long metres = 0;
        for (double[][] step : new double[][][]{{from, corner}, {corner, to}}) {
            long length = Math.round(metres(step[0], step[1]));
            if (length == 0) continue;
            steps.add(obj("start_location", location(step[0]), "end_location", location(step[1]), "distance", obj("value", length)));
            metres += length;
        }
        if (steps.isEmpty()) steps.add(obj("start_location", location(from), "end_location", location(to), "distance", obj("value", 0L)));
        // The real service also returns distance text, durations and polylines; these legs carry
        // only metres, and the mode parameter is ignored.
        return obj("start_location", location(from), "end_location", location(to), "distance", obj("value", metres), "steps", steps);
    }

    private static Map<String, Object> location(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
