package app.util.route;

import com.google.android.gms.maps.model.LatLng;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.utility.route.AbstractRouting;
import com.sld.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppPrefs;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the directions service (at the directions_base_url setting, with the marketplace's geo API
 * key) for the route through the waypoints: the points of its steps, leg after leg, and its length,
 * the sum of the legs' distances.
 */
public class RouteTask extends AbstractRouting {

    private static final OkHttpClient client = new OkHttpClient();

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
        for (LatLng point : waypoints) {
            if (point == null) {
                return null;
            }
        }
        HttpUrl.Builder url = HttpUrl.get(App.getAppContext().getString(R.string.directions_base_url) + "/maps/api/directions/json").newBuilder()
                .addQueryParameter("origin", text(waypoints[0]))
                .addQueryParameter("destination", text(waypoints[waypoints.length - 1]))
                .addQueryParameter("mode", travelMode.name().toLowerCase(Locale.US));
        if (waypoints.length > 2) {
            StringBuilder via = new StringBuilder();
            for (int i = 1; i < waypoints.length - 1; i++) {
                via.append(i > 1 ? "|" : "").append(text(waypoints[i]));
            }
            url.addQueryParameter("waypoints", via.toString());
        }
        String key = AppPrefs.getMarketplaceSettings().getGeoApiContextKey();
        if (key != null) {
            url.addQueryParameter("key", key);
        }
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            JSONArray routes = body.optJSONArray("routes");
            if (!"OK".equals(body.optString("status")) || routes == null || routes.length() == 0) {
                return null;
            }
            List<LatLng> points = new ArrayList<>();
            int metres = 0;
            JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
            for (int i = 0; i < legs.length(); i++) {
                JSONObject leg = legs.getJSONObject(i);
                metres += leg.getJSONObject("distance").getInt("value");
                JSONArray steps = leg.getJSONArray("steps");
                for (int j = 0; j < steps.length(); j++) {
                    if (points.isEmpty()) {
                        points.add(latLng(steps.getJSONObject(j).getJSONObject("start_location")));
                    }
                    points.add(latLng(steps.getJSONObject(j).getJSONObject("end_location")));
                }
            }
            return new RouteResult(points, metres);
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    private static String text(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    private static LatLng latLng(JSONObject location) throws org.json.JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }
}
