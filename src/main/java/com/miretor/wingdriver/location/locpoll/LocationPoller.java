/*
 * Runs on each poll broadcast, checks network, account and location permission, then starts or
 * stops LocationUpdatesService. A stored orders status picks the tracking priority. If no status
 * is stored yet, it is worked out from the active orders and saved first. The priority goes to the
 * service as the has_active_orders extra, and onStartCommand applies it to the location request.
 */
package com.miretor.wingdriver.location.locpoll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.miretor.wingdriver.accounts.AccountUtils;
import com.miretor.wingdriver.data.ActivityOrdersStatus;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.location.LocationUpdatesService;

import app.util.AppPrefs;
import app.util.DeviceUtils;

import timber.log.Timber;

public class LocationPoller extends BroadcastReceiver {

    /**
     * Stores the orders status derived from the active orders and starts the location service accordingly
     */
    public final void updateFromOrders(Context context) {
        // Saves the status worked out from the orders and reads it back, so the branch below uses
        // the stored value.
        AppPrefs.setActivityOrdersStatus(AbstractOrderItem.hasActiveOrders() ? ActivityOrdersStatus.ACTIVE : ActivityOrdersStatus.DISABLED);
        ActivityOrdersStatus ordersStatus = AppPrefs.getActivityOrdersStatus();

        // ACTIVE asks for high-accuracy tracking and DISABLED for balanced power; any other value
        // starts nothing.
        if (ordersStatus == ActivityOrdersStatus.ACTIVE)
            startLocationService(context, true);
        else if (ordersStatus == ActivityOrdersStatus.DISABLED)
            startLocationService(context, false);
    }

    public final void startLocationService(Context context, boolean hasActiveOrders) {
        startService(context, LocationUpdatesService.class, hasActiveOrders);
    }

    /**
     * A running service is left alone only when its stored priority matches. For example, if the
     * service is running with priority true and this call passes false, a new start intent is
     * still sent so the service switches to balanced power.
     */
    public final void startService(Context context, @NonNull Class service, boolean hasActiveOrders) {
        // Start Service
        if (DeviceUtils.isServiceRunning(context, service) &&
                hasActiveOrders == AppPrefs.isLocationUpdatePriority()) {
            Timber.d("Location service already running!");
            return;
        }

        Intent locationService = new Intent(context, service);
        // An explicit false keeps onStartCommand from stopping the service straight after starting
        // it.
        locationService.putExtra("request_stop", false);
        locationService.putExtra("has_active_orders", hasActiveOrders);

        // Starting a service this way requires it to call startForeground soon, and onStartCommand
        // does so first.
        ContextCompat.startForegroundService(context, locationService);
    }

    public final void stopService(Context context, @NonNull Class service) {
        // Stop service
        Intent locationService = new Intent(context, service);
        context.stopService(locationService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("LocationPoller running...");
        // Without a network the poll does nothing at all, so a running service is neither started
        // nor stopped.
        if (!DeviceUtils.isNetworkConnected()) {
            Timber.d("No internet connection... ");
            return;
        }

        if (AccountUtils.hasAccount() && DeviceUtils.hasLocationPermission(context)) {

            ActivityOrdersStatus ordersStatus = AppPrefs.getActivityOrdersStatus();

            // With no ACTIVE or DISABLED status stored, the status is worked out from the orders
            // in updateFromOrders.
            if (ordersStatus == ActivityOrdersStatus.ACTIVE)
                startLocationService(context, true);
            else if (ordersStatus == ActivityOrdersStatus.DISABLED)
                startLocationService(context, false);
            else
                updateFromOrders(context);
        } else {
            // When there is no account or no location permission, tracking is stopped rather than
            // started.
            stopService(context, LocationUpdatesService.class);
        }
    }
}
