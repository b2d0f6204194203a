/*
 * Takes order 108 through delivery against the local backend. From the order's details, the driver
 * moves it to arrived and then on again, which opens the recipient's signature dialog as a child
 * fragment. One test pays in cash; the other pays by card with a picked receipt photo and number.
 * Both then fill in the form, sign, scan the pieces and save, and wait for the server to report
 * the order completed. Checks read the server's JSON through ServerOrders rather than the screen.
 */
package com.sld.driver.orderjobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;
import com.sld.driver.jobs.DeviceToast;

import app.order.dialog.RecipientSignatureDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the driver goes on from the order's details, once to arrive and once at the recipient's; the delivery signature
 * asks for the cash on delivery and the service charge, takes the recipient's name, signature and
 * both pieces' scans, and the order is COMPLETED with its delivery signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToast.class)
public class DeliverySignatureTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void recipientPaysSignsAndOrderIsCompleted() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        RecipientSignatureDialog sig = arriveAndOpenSignature(main);

        // The recipient pays the cash on delivery and the service charge in cash.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvCollectCash) != null, 2_000));
        // The payment dialog is the latest dialog holding tvCollectCash, so the wait above must
        // pass before it is taken.
        Dialog payment = ShadowDialog.getLatestDialog();
        Host.tap(payment.findViewById(R.id.tvCollectCash));
        // The server must mark both 1081 and 1082 paid on order 108.
        assertTrue(Host.runUntil(() -> ServerOrders.paid(backend, 108, 1081) && ServerOrders.paid(backend, 108, 1082), 5_000));

        signScanAndSave(main, sig);
        assertTrue(Host.runUntil(() -> "completed".equals(ServerOrders.status(backend, 108)), 10_000));
        JSONObject order = ServerOrders.order(backend, 108);
        assertTrue(order.has("delivery_signature_id"));
    }

    @Test
    public void recipientPaysByCardWithProofAndOrderIsCompleted() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        RecipientSignatureDialog sig = arriveAndOpenSignature(main);

        // The recipient pays by card: the proof dialog takes the receipt's photo, picked from the gallery, and its number.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvCreditCard) != null, 2_000));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCreditCard));
        Dialog proof = ShadowDialog.getLatestDialog();
        Host.tap(proof.findViewById(R.id.tvUploadImages));
        // The upload tap shows an AlertDialog chooser, and its first row starts the picker
        // asserted next.
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> source.getListView().getChildCount() > 0, 5_000));
        Host.tap(source.getListView().getChildAt(0));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Answers the picker with receipt.png. The dialog then records the receipt's id under key
        // 1005 of transferRecordMaps.
        ServerOrders.pickPicture(main, pick, "receipt.png");
        assertTrue(Host.runUntil(() -> sig.transferRecordMaps.get(1005) != null, 5_000));
        long receiptId = sig.transferRecordMaps.get(1005);
        ((EditText) proof.findViewById(R.id.etReceipentNumber)).setText("RC-108");
        Host.tap(proof.findViewById(R.id.tvSave));
        assertTrue(Host.runUntil(() -> ServerOrders.paid(backend, 108, 1081) && ServerOrders.paid(backend, 108, 1082), 5_000));
        JSONArray payments = ServerOrders.order(backend, 108).getJSONArray("payments");
        // Every payment on the order must carry the card type, the typed number and the uploaded
        // receipt's id.
        for (int i = 0; i < payments.length(); i++) {
            assertEquals("credit_card", payments.getJSONObject(i).getString("payment_type"));
            assertEquals("RC-108", payments.getJSONObject(i).getString("receipt_number"));
            assertEquals(receiptId, payments.getJSONObject(i).getLong("receipt_id"));
        }
        // A 200 from the download path shows the receipt's file is on the server.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + "/api/v1/file/download/" + receiptId).openConnection()).getResponseCode());
        // Saving the proof also closes its dialog.
        assertTrue(Host.runUntil(() -> !proof.isShowing(), 2_000));

        signScanAndSave(main, sig);
        assertTrue(Host.runUntil(() -> "completed".equals(ServerOrders.status(backend, 108)), 10_000));
    }

    /** The driver moves order 108 on to "arrived" and on again: the recipient's signature dialog opens. */
    private RecipientSignatureDialog arriveAndOpenSignature(FragmentActivity main) throws Exception {
        ServerOrders.goOnFromDetails(main, 108);
        assertTrue(Host.runUntil(() -> "arrived_to_delivery_address".equals(ServerOrders.status(backend, 108)), 5_000));
        Fragment group = ServerOrders.goOnFromDetailsOnDuty(main, 108);
        // A one-slot array lets the polled lambda hand out the fragment it found, since a lambda
        // captures only effectively final locals.
        RecipientSignatureDialog[] sig = new RecipientSignatureDialog[1];
        assertTrue(Host.runUntil(() -> (sig[0] = (RecipientSignatureDialog) group.getChildFragmentManager()
                .findFragmentByTag("re_signature_dialog")) != null && sig[0].getView() != null, 5_000));
        return sig[0];
    }

    /** The recipient gives a name and phone and signs, both pieces are scanned, and the driver saves. */
    private static void signScanAndSave(FragmentActivity main, RecipientSignatureDialog sig) throws Exception {
        View form = sig.getView();
        ((EditText) form.findViewById(R.id.etName)).setText("Recipient 8");
        ((EditText) form.findViewById(R.id.etPhone)).setText("+971500000207");
        // Lays out the dialog first so the signature pad has a size before the strokes.
        ServerOrders.layOut(sig.getDialog());
        ServerOrders.sign(form.findViewById(R.id.signature_pad));
        ServerOrders.scanPieces(main, form.findViewById(R.id.multiScanButton), 108);
        // Saving happens only after the name, phone, signature and both pieces' scans are in
        // place.
        Host.tap(form.findViewById(R.id.btnSave));
    }
}
