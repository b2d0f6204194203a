package com.miretor.wingdriver.works;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.accounts.AccountUtils;
import com.miretor.wingdriver.data.OrderUpdateNotification;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One-time job that refetches a single order from the server and replaces the local copy.
 */
public class OrderSyncWorker extends Worker {
    public static final String ORDER_SYNC_WORK_NAME = "order_sync_database";
    @Inject
    public UserService userService;
    @Inject public PublicService publicService;

    public OrderSyncWorker(Context context, WorkerParameters workerParams){
        super(context,workerParams);
        ((App)getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * putLong unboxes orderId, so a null id throws NullPointerException before any work is
     * enqueued.
     */
    public static void enqueueOrderSync(Context context, Long orderId)  {

        // Create a new constraints object that defines when the work needs
        // to run. We want the work to run only if there is network connection.
        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                .build();
        // Create parameters for the worker.
        Data data = new Data.Builder()
                .putLong("order_id", orderId)
                .build();

        // Create the OneTimeWorkRequest object.
        // The unique work name holds one worker per order; with REPLACE a
        // pending worker for the same order is replaced by the new one.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OrderSyncWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .build();

        // Enqueue the work.
        WorkManager.getInstance(context).enqueueUniqueWork(
                ORDER_SYNC_WORK_NAME+orderId,
                androidx.work.ExistingWorkPolicy.REPLACE,
                request
        );


    }

    @Override

    public ListenableWorker.Result doWork() {
        Bundle data = new Bundle();
        data.putLong("order_id",getInputData().getLong("order_id",0));

        // A missing order_id falls back to 0, which is then fetched and deleted like any other id.
        syncOrder(getInputData().getLong("order_id",0));

        // Always reports success, even when the sync threw, so a failed fetch is not retried.
        return ListenableWorker.Result.success();
    }

    public final void syncOrder(Long orderId) {
        try {

            if (!AccountUtils.hasAccount()) {
                return;
            }

            // If this call throws, nothing below runs, so the existing local copy is kept.
            OrderItem item = userService.getOrder(orderId);
            // The local copy is removed first and only saved again if the server returned the order.
            AbstractOrderItem.deleteById(orderId);
            // A null response leaves the order deleted locally, and no update event is posted for
            // that removal.
            if(item==null){
                return;
            }
            AbstractOrderItem.saveItems(Collections.singletonList(item));

            // Posted only after the new copy is saved, so subscribers reading the database see the
            // fresh order.
            EventBus.getDefault().post(new OrderUpdateNotification());
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
