package com.sld.driver.orderjobs;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.google.android.gms.vision.barcode.Barcode;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.miretor.wingdriver.ui.order.ScanMultiItemOrderActivity;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.injection.component.AppComponentImpl;
import app.util.AppIntents;
import app.util.AppPrefs;
import com.miretor.wingdriver.data.DutyStatuses;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Host-side helpers of the order job tests: what a device starts, and the server's view of an order. */
final class ServerOrders {
    private ServerOrders() {
    }

    /** The user picks a one-pixel picture file, saved under the name, in the chooser the app opened. */
    static void pickPicture(Activity main, android.content.Intent pick, String name) throws java.io.IOException {
        java.io.File picture = new java.io.File(main.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
    }

    /** The order as the server sends it. */
    static OrderItem fetch(long id) throws Exception {
        return ((AppComponentImpl) App.getInstance().getComponent()).userServiceProvider.get().getOrder(id);
    }

    /** Keeps the order in the device's database as the sync does. */
    static void store(OrderItem order) {
        AbstractOrderItem.saveItems(java.util.Collections.singletonList(order));
    }

    /** Opens the details of the order as OrderGroupFragment and OrderListFragment do. */
    static Activity openDetails(Activity main, long id) throws Exception {
        OrderDetailsActivity.launch(main, fetch(id));
        Activity details = Host.followStart(main, 5_000);
        Host.runUntil(() -> false, 300);
        return details;
    }

    /**
     * The driver goes on duty on the roster, opens the order's details and presses the right
     * button, whose result comes back to the main screen. Returns the order list that takes it.
     */
    static Fragment goOnFromDetails(FragmentActivity main, long id) throws Exception {
        Host.tap(main.findViewById(R.id.cv_onDuty));
        Host.runUntil(() -> DutyStatuses.ON_DUTY.getValue().equals(AppPrefs.getStatusDuty()), 5_000);
        return goOnFromDetailsOnDuty(main, id);
    }

    /** As goOnFromDetails, for a driver already on duty. */
    static Fragment goOnFromDetailsOnDuty(FragmentActivity main, long id) throws Exception {
        Activity details = openDetails(main, id);
        Host.tap(details.findViewById(R.id.btnAccept));
        shadowOf(main).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Fragment[] group = new Fragment[1];
        Host.runUntil(() -> (group[0] = AppIntents.findVisibleFragment(main.getSupportFragmentManager())) instanceof OrderGroupFragment, 5_000);
        return group[0];
    }

    /** Measures and lays out a dialog's window at the screen's size, as the window manager does. */
    static void layOut(android.app.Dialog dialog) {
        android.view.View root = dialog.getWindow().getDecorView();
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(screen.widthPixels, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(screen.heightPixels, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** The customer signs on the pad with one stroke, as a finger does on a device. */
    static void sign(android.view.View pad) {
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 85, 50, 0));
    }

    /**
     * Keeps the order on the device, presses the form's multi-scan button and has the camera
     * reader see each of the order's pieces, one after another, and after the first a label of
     * no order, which counts for nothing. Once every piece counts, the driver finishes, and the
     * scan screen's result goes back to the main screen.
     */
    static void scanPieces(Activity main, android.view.View scanButton, long id) throws Exception {
        OrderItem order = fetch(id);
        store(order);
        Host.tap(scanButton);
        ScanMultiItemOrderActivity scan = (ScanMultiItemOrderActivity) Host.followStart(main, 2_000);
        for (int i = 0; i < 3 && scan.barcodeReader2 == null; i++) {
            Host.grantRequestedPermissions(scan);
        }
        for (int i = 0; i < order.getPiece_count(); i++) {
            android.util.SparseArray<Barcode> frame = new android.util.SparseArray<>();
            frame.put(i, new Barcode(order.getOrderNumber()));
            scan.barcodeReader2.barcodeDetector.receiveDetections(frame);
            Host.runUntil(() -> false, 100);
            if (i == 0) {
                android.util.SparseArray<Barcode> stranger = new android.util.SparseArray<>();
                stranger.put(99, new Barcode("NO-SUCH-ORDER"));
                scan.barcodeReader2.barcodeDetector.receiveDetections(stranger);
                Host.runUntil(() -> false, 100);
            }
        }
        org.junit.Assert.assertEquals(android.view.View.VISIBLE, scan.findViewById(R.id.fab_driver).getVisibility());
        Host.tap(scan.findViewById(R.id.fab_driver));
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Host.runUntil(() -> false, 200);
    }

    static JSONObject order(Backend backend, long id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/v2/driver/order/" + id).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** The order's status on the server, or null while it can't be read. */
    static String status(Backend backend, long id) {
        try {
            return order(backend, id).getString("status");
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the server holds the order's charge as paid. */
    static boolean paid(Backend backend, long id, long chargeId) {
        try {
            org.json.JSONArray charges = order(backend, id).getJSONArray("charge_items");
            for (int i = 0; i < charges.length(); i++) {
                if (charges.getJSONObject(i).getLong("id") == chargeId) return charges.getJSONObject(i).optBoolean("paid");
            }
        } catch (Exception e) {
            // not yet
        }
        return false;
    }
}
