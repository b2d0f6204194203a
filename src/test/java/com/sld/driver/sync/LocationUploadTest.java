/*
 * Follows the location upload chain under Robolectric, with DeviceFusedLocation in place of the
 * fused client. A broadcast or sign-in arms a repeating alarm, firing that alarm starts
 * LocationUpdatesService, and fixes simulated on LocationManager reach the backend's
 * driver_locations list. The config instruments the Play services location package so the shadow
 * can replace its static method. Nothing runs services by itself, so each test drains the shadow
 * application's queues, sends the alarm's PendingIntent and builds the service from the intent
 * that was started. The second test ends the session on the server, renews the token, logs out,
 * and checks each time that the service stops.
 */
package com.sld.driver.sync;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.miretor.wingdriver.location.LocationUpdatesService;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location check arms its alarm, the poller starts the location service, and the service uploads the device's fix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class LocationUploadTest {
    /**
     * A fresh backend for each test instance; uploaded reads its state.
     */
    @Rule
    public final Backend backend = new Backend();

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> uploaded() {
        // Before any upload the key is absent, and an empty list is returned in its place.
        Object list = backend.state().get("driver_locations");
        return list == null ? List.of() : (List<Map<String, Object>>) list;
    }

    @Test
    public void locationCheckUploadsTheDevicesFix() throws Exception {
        Host.signIn("driver1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // Sent to the app's own package, so only its receiver gets it.
        app.sendBroadcast(new Intent("com.sld.driver.CHECK_LOCATION_SERVICE").setPackage(app.getPackageName()));
        // Idling delivers the broadcast, so the alarm is set before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(300001, alarm.getIntervalMs());
        // The alarm fires: the poller starts the location service in the foreground.
        while (shadowOf(app).getNextStartedService() != null) {
            // services the sign-in started
        }
        // The queue was drained first, so the next started service is the one this alarm caused.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services; this creates the service and delivers the
        // intent with start id 1.
        Robolectric.buildService(LocationUpdatesService.class, start).create().startCommand(0, 1);

        // The fix is sent on both providers, so whichever one the service listens to receives it.
        deviceFix(25.2);
        assertTrue(Host.runUntil(() -> !uploaded().isEmpty(), 10_000));
        // Cast to Number, so any numeric type the state keeps is accepted.
        assertEquals(25.2, ((Number) uploaded().get(0).get("lat")).doubleValue(), 1e-6);
    }

    /** The alarm fires: the poller's intent for the location service, as the system hands it on. */
    private Intent firePoller(Application app, ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Draining both queues first means the next entries are the ones this alarm caused.
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before
        }
        while (shadowOf(app).getNextStoppedService() != null) {
            // services stopped before
        }
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null when no service start followed the alarm.
        return shadowOf(app).getNextStartedService();
    }

    /** A request to the server from outside the app; returns the HTTP code. */
    private int call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.backendPort() + path).openConnection();
        c.setRequestMethod(method);
        // Uses the token the app stored, so the request acts as the phone's own session.
        c.setRequestProperty("Authorization", "Bearer " + accounts().peekAuthToken(driver(), "com.sld.driver"));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; the body is never read.
        return c.getResponseCode();
    }

    private static AccountManager accounts() {
        return AccountManager.get(RuntimeEnvironment.getApplication());
    }

    private static android.accounts.Account driver() {
        // Throws ArrayIndexOutOfBoundsException once the driver has logged out and no account is
        // left.
        return accounts().getAccountsByType("com.sld.driver")[0];
    }

    /** The phone gets a new token for the driver, as its authenticator does, so the server takes its requests again. */
    private void renewToken() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.backendPort() + "/api/v1/driver/authenticate").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Signs in with the same credentials as the tests.
        c.getOutputStream().write("{\"username\":\"driver1\",\"password\":\"secret1\"}".getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            String token = new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("id_token");
            // Stored where the app, call and Server read it.
            accounts().setAuthToken(driver(), "com.sld.driver", token);
        }
    }

    /**
     * Static, so the count runs across calls and tests and every fix time is later than the one
     * before.
     */
    private static int fixes;

    /** Ten seconds on, the device reports a fix (GPS or network, whichever the service listens to). */
    private void deviceFix(double lat) {
        // Moves the main looper's clock on 10 s before the fixes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(55.3);
            fix.setAccuracy(5);
            // The first fix is stamped now + 10 s and the second now + 20 s, so no fix is older
            // than one already sent.
            fix.setTime(System.currentTimeMillis() + 10_000L * ++fixes);
            // Elapsed time matches the device clock that was just moved on.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Each provider is enabled before its fix is simulated.
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(fix);
        }
    }

    @Test
    public void serviceStopsOn401AndAfterLogout() throws Exception {
        Activity main = Host.signIn("driver1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // Signing in arms the location check: MainActivity's "end" broadcast reaches MyLocationReceiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The alarm is read once and fired again later through the same PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        ServiceController<LocationUpdatesService> service =
                Robolectric.buildService(LocationUpdatesService.class, firePoller(app, alarm)).create().startCommand(0, 1);

        // The server ends the phone's session and answers 401: the service stops itself, and the system destroys it.
        assertEquals(200, call("GET", "/api/v1/logout", null));
        deviceFix(25.1);
        // isStoppedBySelf shows that stopSelf was called; the controller still holds the service.
        assertTrue(Host.runUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 10_000));
        // The phone gets a new token, so the server would take a fix, but the stopped service sends none.
        renewToken();
        // Destroying it here does the system's part after stopSelf.
        service.destroy();
        deviceFix(25.2);
        // The 2 s wait must end with no upload.
        assertFalse(Host.runUntil(() -> !uploaded().isEmpty(), 2_000));

        // The next alarm starts it again, and it uploads.
        ServiceController<LocationUpdatesService> again =
                Robolectric.buildService(LocationUpdatesService.class, firePoller(app, alarm)).create().startCommand(0, 1);
        deviceFix(25.3);
        // Exactly one upload: the fix at 25.3, with nothing left over from 25.2.
        assertTrue(Host.runUntil(() -> uploaded().size() == 1, 10_000));

        // The driver logs out: at the next alarm the poller stops the service.
        Host.openDrawer(main);
        Host.tap(main.findViewById(R.id.logout));
        // Logout is complete once the app's account has been removed.
        assertTrue(Host.runUntil(() -> AccountManager.get(app).getAccountsByType("com.sld.driver").length == 0, 10_000));
        // With no account left, firing the alarm starts nothing.
        assertNull(firePoller(app, alarm));
        // The poller stopped the service instead.
        assertEquals(LocationUpdatesService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
