package com.sld.driver.orderjobs;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Host-side helpers of the order job tests: what a device starts, and the server's view of an order. */
final class ServerOrders {
    private ServerOrders() {
    }

    /**
     * Starts Picasso's manifest provider as a device does when the app starts (Robolectric creates
     * a manifest provider only when it is first asked for).
     */
    static void startPicasso() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.sld.driver.com.squareup.picasso").close();
    }

    static JSONObject order(BackendServer backend, long id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/v2/driver/order/" + id).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }
}
