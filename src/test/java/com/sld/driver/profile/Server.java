package com.sld.driver.profile;

import com.sld.driver.host.Host;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the backend stand-in holds for the driver who signed in last, read over its own API. */
final class Server {
    private Server() {
    }

    static JSONObject account() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.backendPort() + "/api/v1/driver/account").openConnection();
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String field(String key) {
        return account().optString(key);
    }
}
