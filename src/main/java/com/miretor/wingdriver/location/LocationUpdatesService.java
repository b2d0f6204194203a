package com.miretor.wingdriver.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RequestException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.sld.driver.R;

import app.provider.TempLocationProviderRegistry;
import app.location.LocationForwarder;
import app.location.LocationLogger;
import app.util.AppPrefs;
import app.util.DeviceUtils;

import timber.log.Timber;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Service for tracking location when requested and updating UI with location. This uses
 * getFusedLocationProviderClient.requestLocationUpdates to request updates. The interval of the updates is determined by
 * the UPDATE_INTERVAL_IN_MILLISECONDS constant.
 */
public class LocationUpdatesService extends Service {
    public static final String TAG = LocationUpdatesService.class.getSimpleName();

    public static final String PACKAGE_NAME = "com.sld.driver";
    public final static int NOTIFICATION_ID = 12345678;
    public static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";

    // Interval is how often the fusedProvider on your phone will feed you updates
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 8000; // 8 seconds
    // Fastest rate at which updates are delivered
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2; // 4 seconds

    /**
     * Provides access to the Fused Location Provider API.
     */
    public FusedLocationProviderClient mFusedLocationClient;
    /**
     * Callback for changes in location.
     */
    public LocationCallback mLocationCallback;
    public Handler mServiceHandler;
    public LocationRequest mLocationRequest;

    public String provider = LocationManager.GPS_PROVIDER;

    /* Keeps track of the last known bearing of the location update */
    public float lastBearing = 0;

    public final IBinder mBinder = new LocalBinder();

    /**
     * Used to check whether the bound activity has really gone away and not unbound as part of an
     * orientation change. We create a foreground service notification only if the former takes
     * place.
     */
    public boolean mChangingConfiguration = false;

    public NotificationManager mNotificationManager;

    @Inject
    public PublicService publicService;

    public LocationUpdatesService() {
    }

    public final int getNotificationIcon() {
        return R.drawable.ic_stat_notification;
    }

    @Override
    public void onCreate() {
        Timber.d("Service onCreate");

        ((App) App.getContext()).getAppComponent().inject(this);
        // publicService is injected just above and must be set before any fix reaches
        // sendLocationToServer, which calls it without a null check.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Only the last location of each batch is forwarded; earlier locations in the same
        // LocationResult are dropped.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(LocationUpdatesService.this, locationResult.getLastLocation());
            }
        };

        // The request must exist before onStartCommand, which overwrites its priority on every
        // start.
        createLocationRequest();

        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "second" must match the id passed to both builders in
            // buildNotification. Re-creating an existing channel does not change its importance.
            CharSequence name = getString(R.string.noti_channel_second);
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel("second", name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Set the Notification Channel for the Notification Manager.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Posts under NOTIFICATION_ID, the same id startForeground uses, so promoting to
        // foreground replaces this notification instead of adding a second one.
        Timber.d("onCreate mNotificationManager");
        // Update the notification content if running
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
    }

    public static void onNewLocation(LocationUpdatesService locationUpdatesService, Location location) {
        locationUpdatesService.broadcastLocation(location);
    }

    /**
     * Updates are requested every 8000 ms but accepted as often as every 4000 ms. The
     * high-accuracy priority set here is replaced in onStartCommand.
     */
    public final void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }



    /**
     * Returns the {@link Notification} used as part of the foreground service.
     */
    public final Notification buildNotification() {

        Intent intent = new Intent(this, LocationUpdatesService.class);

        String text = DeviceUtils.getLocationEnabledMessage(this);

        // The cast requires update_location_icon to be a bitmap resource; any other drawable type
        // throws ClassCastException here.
        BitmapDrawable bigIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.update_location_icon);
        Bitmap bitmap = bigIcon.getBitmap();

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // Channels exist only from Android O. Older versions take the importance from setPriority
        // on the compat builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(this, "second")
                    .setLargeIcon(bitmap)
                    .setContentText(text)
                    .setContentTitle(DeviceUtils.getLocationTrackingMessage(this))
                    .setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "second");
            builder
                    .setContentText(text)
                    .setContentTitle(DeviceUtils.getLocationTrackingMessage(this))
                    .setLargeIcon(bitmap)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(getNotificationIcon())
                    .setSubText(text)
                    .setWhen(System.currentTimeMillis());

            return builder.build();
        }

    }


    /**
     * Determines whether a new Location reading is better than the current Location fix.
     *
     * @param currentBestLocation The current Location fix, to which you want to compare the new
     *                            one
     * @param newLocation  The new Location that you want to evaluate
     * @return true if the new Location is better, based on recency, distance and accuracy.
     */
    public boolean isBetterLocation(Location currentBestLocation, Location newLocation) {
        // Null means no previous fix is registered, so the first fix is always accepted.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        // Example: a fix timed 5000 ms after the previous one exceeds the 4000 ms threshold. One
        // 3000 ms after, or older, does not. The fallback branch accepts a not-newer fix only
        // while it is less than 60000 ms older: -30000 passes, -90000 fails.
        boolean isSignificantlyNewer = timeDelta > FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS;
        boolean isSignificantlyFurther = newLocation.distanceTo(currentBestLocation) > 1; // The distance to has to be more than 1 meter since the last location
        boolean isMoreAccurate = newLocation.getAccuracy() <= currentBestLocation.getAccuracy() || currentBestLocation.getAccuracy() <= 0;

        // Newer, further away and no less accurate: use the new location.
        if (isMoreAccurate && isSignificantlyNewer && isSignificantlyFurther) {
            return true;
        } else if (isMoreAccurate && !isSignificantlyNewer) {
            // If the new location is more than a minute older, it must be worse
            return (newLocation.getTime() - currentBestLocation.getTime()) > -DateUtils.MINUTE_IN_MILLIS;
        }
        return false;
    }

    /**
     * Method to broadcast Location Changed
     */
    public final void broadcastLocation(@NonNull Location location) {
        // The action and extra key must match what local receivers register for.
        // LocalBroadcastManager delivers only inside this process.
        Intent intent = new Intent("com.sld.driver.broadcast");
        intent.putExtra("com.sld.driver.location", location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        sendLocationToServer(location);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void removeLocationUpdates() {
        Timber.d("Removing location updates");
        try {
            // The requesting flag is cleared and the service stopped only if removal succeeds. On
            // SecurityException the flag stays true.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            DeviceUtils.setRequestingLocationUpdates(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            DeviceUtils.setRequestingLocationUpdates(this, true);
            Timber.e(unlikely, "Lost location permission. Could not remove updates. ");
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    public void requestLocationUpdates() {
        Timber.d("Requesting location updates");
        // The flag is set before the request so onUnbind sees it. It is reverted if permission is
        // missing.
        DeviceUtils.setRequestingLocationUpdates(this, true);

        try {
            // Callbacks run on the calling thread's looper. onStartCommand runs on the main
            // thread, so fixes arrive there.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            DeviceUtils.setRequestingLocationUpdates(this, false);
            Timber.e(unlikely, "Lost location permission. Could not request updates. ");
        }
    }

    /**
     * Synchronized so that reading the previous fix, updating lastBearing and replacing the
     * registry entry happen as one step.
     */
    public final synchronized void sendLocationToServer(Location location) {
        Location prevLocation = null;
        if (TempLocationProviderRegistry.getTempLocationProviderInterface() != null)
            prevLocation = TempLocationProviderRegistry.getTempLocationProviderInterface().getLocation();
        // Not better than the previous fix: keep it locally without sending it to the server
        if (!isBetterLocation(prevLocation, location)) {
            // A rejected fix is still saved and registered, so it becomes the comparison base for
            // the next fix even though it was not sent.
            AppPrefs.saveGpsLocation(location);
            TempLocationProviderRegistry.setTempLocationProviderInterface(new LocationForwarder(location));
            return;
        }

        // The bearing is recomputed only when both fixes carry one. Otherwise the last value is
        // reused, which is 0 before any update.
        float newBearing = lastBearing;
        if (location.hasBearing() && prevLocation != null && prevLocation.hasBearing())
            newBearing = prevLocation.bearingTo(location);

        lastBearing = newBearing;
        AppPrefs.saveGpsLocation(location);
        TempLocationProviderRegistry.setTempLocationProviderInterface(new LocationLogger(location));

        try {
            // A 401, whether reported as a RequestException status or as a response code, stops
            // the service. Any other failure is dropped and the fix is not resent.
            publicService.updateLocationAsync(location, newBearing, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (e instanceof RequestException) {
                        RequestException ex = (RequestException) e;
                        if (ex.getStatus() == 401) {
                            LocationUpdatesService.this.stopSelf();
                        }
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (response.code() == 401)
                        LocationUpdatesService.this.stopSelf();
                    response.close();
                }
            });
        } catch (JSONException e) {
            // The fix is not sent here, but lastBearing and the registry were already updated
            // above.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind Intent");
        // Called when a client comes to the foreground and binds with this service.
        // The service should cease to be a foreground service when that happens.
        stopForeground(true);
        // Reset so a later onUnbind is not mistaken for a configuration change.
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        Timber.d("onRebind Intent");
        // Called when a client returns to the foreground and binds once again with this
        // service. The service should cease to be a foreground service when that happens.
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Service started");
        boolean startedFromNotification = false;
        boolean requestStop = false;
        // These defaults apply when the intent is null: high accuracy, no stop, not from the
        // notification.
        boolean hasActiveOrders = true;
        if (intent != null) {
            startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
            requestStop = intent.getBooleanExtra("request_stop", false);
            hasActiveOrders = intent.getBooleanExtra("has_active_orders", true);
        }
        // Called on every start before branching. A service started with startForegroundService
        // must call startForeground soon after, or the system raises an error.
        startForeground(NOTIFICATION_ID, buildNotification());

        // We got here because the user decided to remove location updates
        // from the notification.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        // We got here from a location request
        }
        else {
            Timber.d("Location request update; hasActiveOrders:=%s", hasActiveOrders);
            // Persisted so LocationPoller can skip restarting the service when the requested
            // priority is unchanged.
            AppPrefs.setLocationUpdatePriority(hasActiveOrders);
            mLocationRequest.setPriority(hasActiveOrders ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            requestLocationUpdates();
        }

        // request_stop stops the service even after updates were just requested above.
        if (requestStop)
            stopSelf();

        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.d("Last client unbound from service");
        // Called when the last client unbinds from this service. If this method is called
        // due to a configuration change, we do nothing. Otherwise, we make this service a
        // foreground service.
        if (!mChangingConfiguration && DeviceUtils.isRequestingLocationUpdates(this)) {
            Timber.d("Starting foreground service");
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    @Override
    public void onDestroy() {
        // Clears pending work queued on the service handler.
        mServiceHandler.removeCallbacksAndMessages(null);
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Stays true until the next onBind or onRebind resets it, so an unbind during rotation
        // does not start the foreground notification.
        mChangingConfiguration = true;
    }

    /**
     * Returns the given location unchanged.
     */
    public static Location echoLocation(Location location) {
        return location;
    }

    /**
     * Returns the given location unchanged.
     */
    public static Location keepLocation(Location location) {
        return location;
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
    }

}
