package com.sld.driver.sync;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.miretor.wingdriver.location.LocationUpdatesService;
import com.sld.driver.host.Host;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location check arms its alarm, the poller starts the location service, and the service uploads the device's fix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class LocationUploadTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start(Host.backendPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> uploaded() {
        Object list = backend.state().get("driver_locations");
        return list == null ? List.of() : (List<Map<String, Object>>) list;
    }

    @Test
    public void locationCheckUploadsTheDevicesFix() throws Exception {
        Host.signIn("driver1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.sld.driver.CHECK_LOCATION_SERVICE").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(300001, alarm.getIntervalMs());
        // The alarm fires: the poller starts the location service in the foreground.
        while (shadowOf(app).getNextStartedService() != null) {
            // services the sign-in started
        }
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LocationUpdatesService.class, start).create().startCommand(0, 1);

        // The device's GPS reports a fix.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2);
        fix.setLongitude(55.3);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        assertTrue(Host.runUntil(() -> !uploaded().isEmpty(), 10_000));
        assertEquals(25.2, ((Number) uploaded().get(0).get("lat")).doubleValue(), 1e-6);
    }
}
