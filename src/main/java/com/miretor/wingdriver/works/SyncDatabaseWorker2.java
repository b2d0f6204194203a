package com.miretor.wingdriver.works;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import app.sync.SyncAdapter;
import app.sync2.SyncTask;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Runs SyncTask either once on demand or hourly, only while the device has a network connection.
 */
public class SyncDatabaseWorker2 extends Worker {
    public static final String WORK_NAME = "sync_database";
    public static final String WORK_NAME_2 = "periodic_sync_database";
    @Inject public PublicService publicService;
    @Inject public UserService userService;
    public SyncDatabaseWorker2(Context context, WorkerParameters workerParams){
        super(context,workerParams);
        ((App)getApplicationContext()).getAppComponent().inject(this);
    }

    public static void enqueueSync(Context context)  {
        // Differs from enqueueForcedSync only in the sync-all flag it passes.
        enqueueSyncRequest(false, context);
    }

    public static void enqueueForcedSync(Context context)  {
        enqueueSyncRequest(true, context);
    }

    /**
     * The periodic sync always asks for all items. KEEP means an existing schedule, with its
     * original timing and input, is left untouched when this is called again.
     */
    public static void enqueuePeriodicSync(Context context)  {

        // Create a new constraints object that defines when the work needs
        // to run. We want the work to run only if there is network connection.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // Create parameters for the worker.
        Data data = new Data.Builder()
                .putBoolean(SyncAdapter.SYNC_ALL_ITEMS_KEY,true)
                .build();

        // Create the PeriodicWorkRequest object, repeated every hour.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncDatabaseWorker2.class,1, TimeUnit.HOURS)
                .setInputData(data)
                .setConstraints(constraints)
                .build();

        // Enqueue the work; with KEEP an already scheduled periodic sync stays as it is.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME_2,
                androidx.work.ExistingPeriodicWorkPolicy.KEEP,
                request
        );
    }

    /**
     * Normal and forced syncs share WORK_NAME with KEEP. A forced request made while a normal one
     * is still pending is dropped, so the pending run goes ahead with syncAllItems false.
     */
    public static void enqueueSyncRequest(boolean syncAllItem, Context context){
        // Create a new constraints object that defines when the work needs
        // to run. We want the work to run only if there is network connection.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // Create parameters for the worker.
        Data data = new Data.Builder()
                .putBoolean(SyncAdapter.SYNC_ALL_ITEMS_KEY,syncAllItem)
                .build();

        // Create the OneTimeWorkRequest object.
        // The unique work name holds a single sync worker; with KEEP a new
        // request is dropped while one is still pending.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncDatabaseWorker2.class)
                .setInputData(data)
                .setConstraints(constraints)
                .build();

        // Enqueue the work.
        WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.KEEP,
                request
        );
    }

    @Override

    public ListenableWorker.Result doWork() {
        Bundle data = new Bundle();
        // The flag is passed to SyncTask as the string "true" or "false". Missing input defaults
        // to false.
        data.putString(SyncAdapter.SYNC_ALL_ITEMS_KEY,String.valueOf(getInputData().getBoolean(SyncAdapter.SYNC_ALL_ITEMS_KEY,false)));
        try {
            new SyncTask().performSync(getApplicationContext(), data, userService, publicService);
        }catch (Exception e){
            Timber.e(e,"Error database sync");
            // Unlike the order and token workers, a thrown sync returns failure, which WorkManager
            // does not retry. For the periodic request, the next hourly run still happens.
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();
    }

}
