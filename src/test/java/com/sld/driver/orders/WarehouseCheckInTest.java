/*
 * Checks the driver into a warehouse from the duty screen: tapping check-in, granting the camera
 * if asked, and feeding the QR scanner a decoded code through the BarcodeView's private result
 * handler. The scanner's result is passed to main by hand. Main then updates the server, where the
 * first driver's warehouse_id must become 41, shows a toast naming the hub, and puts the driver on
 * duty.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.miretor.wingdriver.ui.QRCodeScannerActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The duty screen's warehouse check-in: the hub's QR code read by the scanner checks the driver in there. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseCheckInTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void scannedWarehouseQrChecksTheDriverIn() {
        Activity main = Host.signIn("driver1", "secret1");
        Host.tap(main.findViewById(R.id.cv_checkInW_btn));
        // The first tap may only ask for the camera; the driver allows it and taps again.
        if (Host.grantRequestedPermissions(main)) Host.tap(main.findViewById(R.id.cv_checkInW_btn));
        QRCodeScannerActivity scanner = (QRCodeScannerActivity) Host.followStart(main, 5_000);

        ((BeepManager) ReflectionHelpers.getField(scanner.capture, "beepManager")).setBeepEnabled(false);
        // The hub's QR code reaches the scanner view the way its decoding thread hands a result on.
        BarcodeView view = scanner.barcodeScannerView.getBarcodeView();
        Handler results = ReflectionHelpers.getField(view, "resultHandler");
        // The QR text is the warehouse id as a string; the server afterwards holds it as the
        // number 41.
        Message.obtain(results, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("41", null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        assertTrue(Host.runUntil(scanner::isFinishing, 5_000));
        ShadowActivity s = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        shadowOf(main).receiveResult(scanner.getIntent(), s.getResultCode(), s.getResultIntent());

        // Read from the server's live state, so each poll below sees the update the app sends.
        Map<String, Object> driver = ((List<Map<String, Object>>) backend.state().get("drivers")).get(0);
        // Long.valueOf(41) equals only a Long; an Integer 41 stored there would not match.
        assertTrue(Host.runUntil(() -> Long.valueOf(41).equals(driver.get("warehouse_id")), 10_000));
        // The toast comes after the server answers, so it is polled as well.
        assertTrue(Host.runUntil(() -> "Checked in to Al Quoz hub.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Checked in, the duty screen shows the driver on duty.
        assertEquals(main.getString(R.string.duty_on_status), ((TextView) main.findViewById(R.id.tv_dutyStatusName)).getText().toString());
    }
}
