/*
 * Exercises the app's background sync paths after a sign-in against the local backend. These are
 * the worker that reloads one order, the worker that uploads rows changed offline, and the sync
 * adapter's run. The adapter runs once against the backend and once against an HTTP server on the
 * backend's port that answers every request with 503. The helpers poll WorkManager for a unique
 * work name, block until an Rx save answers, and build unsynced history rows. The device database
 * and the backend state carry over from step to step within a test.
 */
package com.sld.driver.sync;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.AbstractHistoryItem;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.miretor.wingdriver.sync.OrderSyncService;
import com.miretor.wingdriver.works.OrderSyncWorker;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.sync.SyncAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background workers after sign-in: one order reloaded, queued changes sent, the sync adapter's run. */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {
    /**
     * A new Backend for each test method, which gives each test its own server state.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Gives false until at least one WorkInfo exists for the unique name and the first one is in a
     * finished state (succeeded, failed or cancelled).
     */
    private static boolean finished(Context context, String work) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(work).get();
            return !infos.isEmpty() && infos.get(0).getState().isFinished();
        } catch (Exception e) {
            // Errors from the future count as not finished, so the polling caller just tries
            // again.
            return false;
        }
    }

    /** Stores a row as the app does (the save answers on the main thread). */
    private static void saved(io.reactivex.Single<?> save) {
        // A one-element array lets the lambdas record the outcome. Either the saved item or the
        // error ends the wait, so a save that answers with an error does not hang until the
        // timeout.
        Object[] done = new Object[1];
        save.subscribe(item -> done[0] = item, e -> done[0] = e);
        assertTrue(Host.runUntil(() -> done[0] != null, 5_000));
    }

    /**
     * Builds an unsynced status row, the kind getHistoryItemForSync returns at the end of the
     * test.
     */
    private static void queueStatus(long orderId, OrderStatus status) {
        HistoryItem history = new HistoryItem();
        history.setOrderId(orderId);
        history.setStatus(status);
        history.setSynced(false);
        history.setDate(new Date());
        saved(history.save(history));
    }

    @Test
    public void workersReloadAnOrderAndSendWhatWasQueuedOffline() {
        Host.signIn("driver1", "secret1");
        Context context = RuntimeEnvironment.getApplication();
        // The periodic sync queued at sign-in has loaded the driver's open orders.
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));

        // A completed order opened from its list is kept on the device (OrderSyncWorker, as a push does).
        OrderSyncWorker.enqueueOrderSync(context, 109L);
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(109) != null, 10_000));
        // Taken after order 109 is stored, so the final count check shows that the upload sync
        // neither dropped the completed order nor added any.
        int held = AbstractOrderItem.getOrderCount();

        // Changes made offline: a status, a scanned barcode, and a status the server refuses.
        queueStatus(104, OrderStatus.ON_PICK_UP);
        queueStatus(111, OrderStatus.ON_PICK_UP);
        BarcodeItem barcode = new BarcodeItem();
        barcode.setOrderId(105L);
        barcode.setBarcode("BC-105-X");
        barcode.setType("delivery");
        barcode.setSynced(false);
        saved(barcode.save(barcode));

        // The check polls the unique work name rather than sleeping. Up to 15 s is allowed for the
        // worker to send all three rows.
        SyncDatabaseWorker2.enqueueSync(context);
        assertTrue(Host.runUntil(() -> finished(context, SyncDatabaseWorker2.WORK_NAME), 15_000));

        // The device's ON_PICK_UP for order 104 arrives on the server as "on_his_way".
        assertEquals("on_his_way", backend.order(104).get("status"));
        assertTrue(String.valueOf(backend.order(105).get("barcodes")).contains("BC-105-X"));
        // The refused change stays queued for the next sync, and a plain sync keeps the stored orders.
        List<HistoryItem> queued = AbstractHistoryItem.getHistoryItemForSync();
        // Only order 111's row is still unsynced. Order 104's row was accepted and no longer comes
        // back for sync.
        assertEquals(1, queued.size());
        assertEquals(111L, (long) queued.get(0).getOrderId());
        assertEquals(held, (int) AbstractOrderItem.getOrderCount());

        // The sync adapter's run (as the system's sync manager starts it) goes through the same task.
        Robolectric.buildService(OrderSyncService.class).create();
        // With SYNC_ALL_ITEMS_KEY set to true, order 106's server status is changed first. The
        // assertion can then pass only if this run fetched the order again.
        Bundle extras = new Bundle();
        extras.putBoolean(SyncAdapter.SYNC_ALL_ITEMS_KEY, true);
        backend.order(106).put("status", "out_for_delivery");
        // Called on the test thread and checked with no polling, so the adapter's work has
        // finished when onPerformSync returns.
        OrderSyncService.orderSyncAdapter.onPerformSync(new Account("driver1", "com.sld.driver"), extras,
                "com.sld.driver", null, new SyncResult());
        assertEquals(OrderStatus.OUT_FOR_DELIVERY, AbstractOrderItem.getById(106).getStatus());
    }

    /** A page that fails without an error answer (a proxy's 503 with status "fail") ends the reload. */
    @Test
    public void failedPageEndsTheReload() throws Exception {
        // Stops the backend first so that the failing server can bind the same host and port the
        // app is using.
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Host.backendPort()), 0);
        // Every path answers 503 with a JSON body whose status is "fail". A backlog of 0 lets
        // HttpServer use the system default.
        failing.createContext("/", ex -> {
            byte[] body = "{\"status\":\"fail\",\"message\":\"Try again later\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(503, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            Robolectric.buildService(OrderSyncService.class).create();
            Bundle extras = new Bundle();
            extras.putBoolean(SyncAdapter.SYNC_ALL_ITEMS_KEY, true);
            // The sync runs on a daemon thread so that a hung sync cannot keep the JVM alive. join
            // waits at most 10 s, and isAlive then shows whether onPerformSync returned.
            Thread sync = new Thread(() -> OrderSyncService.orderSyncAdapter.onPerformSync(
                    new Account("driver1", "com.sld.driver"), extras, "com.sld.driver", null, new SyncResult()));
            sync.setDaemon(true);
            sync.start();
            sync.join(10_000);
            assertFalse(sync.isAlive());
            // Searches all broadcasts sent during the run for the one whose "status" extra is
            // "end".
            Intent end = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(i -> "end".equals(i.getStringExtra("status"))).findFirst().orElse(null);
            assertEquals("com.miretor.wingdriver.sync", end.getAction());
        } finally {
            // A delay of 0 stops the server at once, and the finally block runs even when an
            // assertion failed.
            failing.stop(0);
        }
    }
}
