/*
 * Keeps a repeating wakeup alarm that broadcasts to LocationPoller, set up again every time this
 * receiver gets a broadcast.
 */
package com.miretor.wingdriver.location;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.miretor.wingdriver.location.locpoll.LocationPoller;

import timber.log.Timber;

/**
 * Schedules {@link LocationPoller} to run repeatedly.
 */
public class MyLocationReceiver extends BroadcastReceiver {

    /**
     * The repeat interval in milliseconds: 300001 ms is five minutes plus one millisecond.
     */
    public static final int PERIOD = 300001;
    public static int requestCode = 4672;

    @SuppressLint("DefaultLocale")
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("MyLocationReceiver started");

        AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent locationPoller=new Intent(context, LocationPoller.class);
        // Every call uses the same request code and target, so it gets the same PendingIntent with
        // its extras refreshed, rather than creating a second one.
        PendingIntent pintent=PendingIntent.getBroadcast(context,requestCode,locationPoller,PendingIntent.FLAG_UPDATE_CURRENT);
        // The first poll fires at once, and the alarm wakes the device if it is asleep; because
        // the PendingIntent matches, setting the alarm again replaces the old one rather than
        // adding another.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), PERIOD, pintent);
    }
}
