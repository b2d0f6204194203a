/*
 * Turns each connectivity broadcast into an EventBus event. The state is read again from
 * DeviceUtils rather than from the intent, so subscribers get the connection state as it is when
 * the event is posted.
 */
package com.miretor.wingdriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miretor.wingdriver.data.NetworkStateChanged;

import app.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for connectivity changes by the screens that show the offline notice; each change is
 * posted as a NetworkStateChanged event with the state at that moment.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkStateChanged(DeviceUtils.isNetworkConnected()));
    }
}
