/*
 * Reads the signed-in driver's account from the backend over HTTP, authorised with the token the
 * app keeps in AccountManager. Tests use it to check what the server holds rather than what the
 * screen shows. field reads one member of that account.
 */
package com.sld.driver.profile;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.sld.driver.host.Host;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the backend stand-in holds for the driver signed in on the phone, read over its API with the phone's token. */
final class Server {
    private Server() {
    }

    static JSONObject account() {
        try {
            // The port is fetched on every call, so requests follow the running backend.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.backendPort() + "/api/v1/driver/account").openConnection();
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            // Takes the first account of the app's type; with none, the index throws and the catch
            // wraps the exception.
            Account driver = accounts.getAccountsByType("com.sld.driver")[0];
            c.setRequestProperty("Authorization", "Bearer " + accounts.peekAuthToken(driver, "com.sld.driver"));
            try (InputStream in = c.getInputStream()) {
                // The account is the data member of the response body.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            }
        } catch (Exception e) {
            // Every failure becomes an unchecked IllegalStateException, so lambdas passed to
            // runUntil can call this.
            throw new IllegalStateException(e);
        }
    }

    static String field(String key) {
        // optString gives an empty string for a missing key, so a poll keeps waiting instead of
        // throwing.
        return account().optString(key);
    }
}
