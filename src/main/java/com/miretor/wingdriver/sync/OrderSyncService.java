/*
 * Keeps one SyncAdapter in a static field for the whole process. onCreate builds it on first
 * creation under sSyncAdapterLock, and onBind returns that adapter's binder, so binding relies on
 * onCreate having run first, as the service lifecycle ensures.
 */
package com.miretor.wingdriver.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.SyncAdapter;

public class OrderSyncService extends Service {

    public static final Object sSyncAdapterLock = new Object();

    public static SyncAdapter orderSyncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        return orderSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        timber.log.Timber.d("OrderSyncService create");
        synchronized (sSyncAdapterLock) {
            if (orderSyncAdapter == null) {
                orderSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
