/*
 * Opens the toolbar scanner from the signed-in main screen, feeds it a decoded Codabar result
 * without a camera, and follows the scanner's result back to main, which opens the scanned order's
 * details. The result handler inside the zxing BarcodeView is reached by reflection and sent a
 * zxing_decode_succeeded message, as the decoder would send it. The scanner's result is then
 * delivered to main by hand before the started details screen is checked.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.CodabarScannerActivity;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar's scan: a Codabar label read by the scanner opens that order's details. */
@RunWith(RobolectricTestRunner.class)
public class ScanOrderTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void scannedBarcodeOpensOrderDetails() {
        Activity main = Host.signIn("driver1", "secret1");
        shadowOf(main).clickMenuItem(R.id.action_scan);
        CodabarScannerActivity scanner = (CodabarScannerActivity) Host.followStart(main, 5_000);

        // The host's JDK keeps the beep's file descriptor closed to Robolectric: a silent scanner.
        ((BeepManager) ReflectionHelpers.getField(scanner.capture, "beepManager")).setBeepEnabled(false);
        // The label's text reaches the scanner view the way its decoding thread hands a result on.
        BarcodeView view = scanner.barcodeScannerView.getBarcodeView();
        // BarcodeView's private handler; posting to it runs the same path a real decode takes on
        // the main thread.
        Handler results = ReflectionHelpers.getField(view, "resultHandler");
        // The Result carries only the text and the format; raw bytes and result points are null.
        Result read = new Result("WD1105", null, null, BarcodeFormat.CODABAR);
        // Message.obtain sets the target, what and obj, and sendToTarget queues the message on the
        // handler's looper.
        Message.obtain(results, com.google.zxing.client.android.R.id.zxing_decode_succeeded, new BarcodeResult(read, null)).sendToTarget();
        assertTrue(Host.runUntil(scanner::isFinishing, 5_000));
        ShadowActivity s = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The scanner's own starting intent is passed back so Robolectric can match it to main's
        // pending request.
        shadowOf(main).receiveResult(scanner.getIntent(), s.getResultCode(), s.getResultIntent());

        Activity details = Host.followStart(main, 10_000);
        assertTrue(details instanceof OrderDetailsActivity);
        // The details screen gets the whole order as a parcelable extra, checked here by its
        // number.
        OrderItem order = details.getIntent().getParcelableExtra("order");
        assertEquals("WD1105", order.getOrderNumber());
    }
}
