/*
 * Replaces LocationServices.getFusedLocationProviderClient under Robolectric with a dynamic proxy
 * over the platform LocationManager. Each registered LocationCallback gets a LocationListener that
 * wraps every fix in a one-element LocationResult. LISTENERS maps each callback to its listener,
 * so removing the callback unregisters that same listener.
 */
package com.sld.driver.sync;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's Google Play services location provider, which the host doesn't have: the fused
 * client hands on the fixes of Android's LocationManager (GPS for high accuracy, else network) to
 * the callbacks the app registers. Only requestLocationUpdates(request, callback, looper) and
 * removeLocationUpdates(callback) do work; the rest answer with an empty task.
 */
@Implements(LocationServices.class)
public class DeviceFusedLocation {
    /**
     * Static, so it is shared by every client the shadow hands out; registering the same callback
     * again replaces its mapped listener.
     */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(DeviceFusedLocation.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    // Matches only the three-argument form whose second argument is a
                    // LocationCallback; the third is passed on as the Looper for delivery.
                    if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
                        LocationRequest request = (LocationRequest) args[0];
                        LocationCallback callback = (LocationCallback) args[1];
                        LocationListener listener = (Location fix) -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                        LISTENERS.put(callback, listener);
                        // PRIORITY_HIGH_ACCURACY listens to GPS; every other priority listens to
                        // network.
                        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                        // The request's interval becomes the minimum time between updates, with no
                        // minimum distance.
                        lm.requestLocationUpdates(provider, request.getInterval(), 0f, listener, (Looper) args[2]);
                    } else if (method.getName().equals("removeLocationUpdates") && LISTENERS.containsKey(args[0])) {
                        // Removes the callback from the map and its listener from LocationManager
                        // together; unknown callbacks fall through to the plain answer.
                        lm.removeUpdates(LISTENERS.remove(args[0]));
                    }
                    // Any method whose return type can hold a Task gets a finished task with a
                    // null result; every other method returns null.
                    return method.getReturnType().isAssignableFrom(com.google.android.gms.tasks.Task.class) ? Tasks.forResult(null) : null;
                });
    }
}
