/*
 * Runs a batch pickup from the drawer's batch update screen. One order number is typed and
 * accepted, an unknown one is rejected with a toast, and a third arrives from a scanner result the
 * test injects. Update then opens a SignatureDialogFragment, and a drawn stroke is saved. The test
 * polls the server through the app's user service until both listed orders are PICKED_UP sharing
 * one sender signature id, and checks the scanned waybill and the final toast.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.batch.BatchOrderUpdateActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.injection.component.AppComponentImpl;
import app.signature.SignatureDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Batch update from the drawer: order numbers typed and scanned are checked with the server, one
 * signature is drawn and uploaded, and every listed order is picked up on the server with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchOrderUpdateTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void ordersTypedAndScannedArePickedUpWithOneSignature() throws Exception {
        Activity main = Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_batch_update);
        BatchOrderUpdateActivity batch = (BatchOrderUpdateActivity) Host.followStart(main, 5_000);
        RecyclerView list = batch.findViewById(R.id.rvOrderNumbers);

        ((EditText) batch.findViewById(R.id.etOrderNumber)).setText("WD1104");
        Host.tap(batch.findViewById(R.id.btnAddOrder));
        // Each added number is checked with the server before it joins the list, which is why the
        // count is awaited.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1, 10_000));
        ((EditText) batch.findViewById(R.id.etOrderNumber)).setText("WD9999");
        Host.tap(batch.findViewById(R.id.btnAddOrder));
        assertTrue(Host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("WD9999"), 10_000));
        // The unknown number must leave the list at one entry and be named in the latest toast.
        assertEquals(1, list.getAdapter().getItemCount());

        // The scanner device hands back the decoded waybill as the barcode scanner library does.
        Host.tap(batch.findViewById(R.id.btnScan));
        // Robolectric records the scan request, and the test answers it with the SCAN_RESULT and
        // SCAN_RESULT_FORMAT extras that the scanner library returns.
        Intent scan = shadowOf(batch).getNextStartedActivityForResult().intent;
        shadowOf(batch).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "WD1105").putExtra("SCAN_RESULT_FORMAT", "CODABAR"));
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 2, 10_000));

        Host.tap(batch.findViewById(R.id.btnUpdate));
        // The 300 ms lets the signature dialog fragment be added before it is looked up by its
        // class's simple name.
        Host.runUntil(() -> false, 300);
        SignatureDialogFragment dialog = (SignatureDialogFragment) batch.getSupportFragmentManager()
                .findFragmentByTag(SignatureDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        sign(dialog.signaturePad);
        Host.tap(dialog.btnSave);
        UserService userService = ((AppComponentImpl) App.getInstance().getComponent()).userServiceProvider.get();
        // The wait is on order 105, the last one listed. Order 104 is then read directly and must
        // also be PICKED_UP.
        assertTrue(Host.runUntil(() -> status(userService, 105L) == OrderStatus.PICKED_UP, 10_000));
        OrderItem first = userService.getOrder(104L), scanned = userService.getOrder(105L);
        assertEquals(OrderStatus.PICKED_UP, first.getStatus());
        assertNotNull(first.getSenderSignatureId());
        // Both orders must carry the same signature id, which shows that one upload served the
        // whole batch.
        assertEquals(first.getSenderSignatureId(), scanned.getSenderSignatureId());
        assertEquals("WD1105", scanned.getBarcodes().get(0).getBarcode());
        assertTrue(Host.runUntil(() -> batch.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()), 5_000));
    }

    private static OrderStatus status(UserService userService, long id) {
        // A failing read yields null, so the poll keeps waiting.
        try {
            return userService.getOrder(id).getStatus();
        } catch (Exception e) {
            return null;
        }
    }

    /** A finger stroke across the pad. */
    private static void sign(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        // Ten moves of 15 and 8 pixels, 20 ms apart, take the stroke from (10,10) to (160,90) at
        // t+200, and the up follows there at t+240.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
    }
}
