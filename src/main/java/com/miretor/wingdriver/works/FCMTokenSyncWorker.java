package com.miretor.wingdriver.works;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.accounts.AccountUtils;
import com.miretor.wingdriver.data.client.UserService;

import app.util.AppPrefs;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One-time job that stores the push token and registers it with the server once a network
 * connection is available.
 */
public class FCMTokenSyncWorker extends Worker {
    public static final String TOKEN_SYNC_WORK_NAME = "token_sync_database";

    @Inject public UserService userService;
    private boolean syncFailed;
    /**
     * WorkManager builds this object itself, so dependencies are injected here; userService stays
     * null until inject runs.
     */
    public FCMTokenSyncWorker(Context context, WorkerParameters workerParams){
        super(context,workerParams);
        ((App)getApplicationContext()).getAppComponent().inject(this);
    }

    public static void enqueueTokenSync(Context context, String regId)  {

        // Create a new constraints object that defines when the work needs
        // to run. We want the work to run only if there is network connection.
        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                .build();
        // Create parameters for the worker.
        Data data = new Data.Builder()
                .putString("token_update", regId)
                .build();

        // Create the OneTimeWorkRequest object.
        // The unique work name holds one worker per token; with KEEP a new
        // request is dropped while one for the same token is still pending.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FCMTokenSyncWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .build();

        // Enqueue the work.
        WorkManager.getInstance(context).enqueueUniqueWork(
                TOKEN_SYNC_WORK_NAME+regId,
                androidx.work.ExistingWorkPolicy.KEEP,
                request
        );


    }

    @Override

    public ListenableWorker.Result doWork() {
        // A missing input key yields null, which is passed on unchanged.
        syncToken(getInputData().getString("token_update"));

        // Reports retry when registration failed, so WorkManager tries this token again later.
        return syncFailed ? ListenableWorker.Result.retry() : ListenableWorker.Result.success();
    }

    public final void syncToken(String regId) {
        try{

            // The token is only stored and sent while a user is signed in.
            if(!AccountUtils.hasAccount()){
                return;
            }
            // The token is saved locally only after the server call succeeds; if registration
            // throws, the error is logged and the work is marked for retry.
            userService.registerDeviceId(regId);
            AppPrefs.setRegId(regId);

        }catch (Exception e){
            syncFailed = true;
            Timber.e(e);
        }
    }
}
