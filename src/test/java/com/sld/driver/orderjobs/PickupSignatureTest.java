package com.sld.driver.orderjobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;
import com.sld.driver.jobs.DeviceToast;

import app.order.dialog.SenderSignatureFragment;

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
 * Job 6: at the sender's, the driver goes on from the order's details; the pickup signature asks
 * for the service charge (cash), takes a photo, the signature and both pieces' scans, and the
 * order is PICKED_UP with its sender signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToast.class)
public class PickupSignatureTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void senderSignsAndOrderIsPickedUp() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Fragment group = ServerOrders.goOnFromDetails(main, 106);
        SenderSignatureFragment[] sig = new SenderSignatureFragment[1];
        assertTrue(Host.runUntil(() -> (sig[0] = (SenderSignatureFragment) group.getChildFragmentManager()
                .findFragmentByTag("signature_dialog")) != null && sig[0].getView() != null, 5_000));
        View form = sig[0].getView();

        // The service charge is asked for first: the sender pays cash.
        Dialog payment = ShadowDialog.getLatestDialog();
        Host.tap(payment.findViewById(R.id.tvCollectCash));
        assertTrue(Host.runUntil(() -> ServerOrders.paid(backend, 106, 1062), 5_000));

        // A photo of the parcel, picked as a picture file.
        Host.tap(form.findViewById(R.id.btnPhotoSender));
        MaterialDialog source = (MaterialDialog) ShadowDialog.getLatestDialog();
        source.setSelectedIndex(0);
        Host.tap(source.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        ServerOrders.pickPicture(main, pick, "parcel.png");
        assertTrue(Host.runUntil(() -> sig[0].photoId != null && sig[0].photoId > 0, 5_000));

        // The sender signs on the pad, the dialog's window laid out on the screen as a device does.
        ServerOrders.layOut(sig[0].getDialog());
        ServerOrders.sign(form.findViewById(R.id.signature_pad));

        // Both pieces are scanned by the camera reader, on the order the device keeps.
        ServerOrders.scanPieces(main, form.findViewById(R.id.multiScanButton), 106);

        Host.tap(form.findViewById(R.id.btnSaveSender));
        assertTrue(Host.runUntil(() -> "picked_up".equals(ServerOrders.status(backend, 106)), 10_000));
        JSONObject order = ServerOrders.order(backend, 106);
        assertTrue(order.has("sender_signature_id"));
        assertEquals(sig[0].photoId.longValue(), order.getLong("sender_photo_id"));
    }

    @Test
    public void typedWaybillOfOnePieceIsSent() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        SenderSignatureFragment sig = typeWaybillAndSign(payAtSender(main));
        Host.tap(sig.getView().findViewById(R.id.btnSaveSender));
        assertTrue(Host.runUntil(() -> "picked_up".equals(ServerOrders.status(backend, 105)), 10_000));
        assertEquals("AWB105", ServerOrders.order(backend, 105).getJSONArray("barcodes").getJSONObject(0).getString("barcode"));
    }

    @Test
    public void typedWaybillSavedWithoutSignalIsSignedOnce() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        SenderSignatureFragment sig = typeWaybillAndSign(payAtSender(main));
        // The phone loses its signal before the driver saves: the signature is kept on the device.
        Host.connected(false);
        Host.tap(sig.getView().findViewById(R.id.btnSaveSender));
        assertTrue(Host.runUntil(() -> !sig.isAdded(), 10_000));
        Host.runUntil(() -> false, 500);
        assertEquals(1, App.getInstance().getDataStore().count(SignatureItem.class)
                .where(SignatureItem.ORDER_ID.eq(105L)).get().value().intValue());
    }

    /** Order 105 goes on to "arrived" and on again, and the sender pays cash in its signature form. */
    private SenderSignatureFragment payAtSender(FragmentActivity main) throws Exception {
        ServerOrders.goOnFromDetails(main, 105);
        assertTrue(Host.runUntil(() -> "arrived".equals(ServerOrders.status(backend, 105)), 5_000));
        Fragment group = ServerOrders.goOnFromDetailsOnDuty(main, 105);
        SenderSignatureFragment[] sig = new SenderSignatureFragment[1];
        assertTrue(Host.runUntil(() -> (sig[0] = (SenderSignatureFragment) group.getChildFragmentManager()
                .findFragmentByTag("signature_dialog")) != null && sig[0].getView() != null, 5_000));
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvCollectCash) != null, 2_000));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCollectCash));
        assertTrue(Host.runUntil(() -> ServerOrders.paid(backend, 105, 1052), 5_000));
        return sig[0];
    }

    /** The single piece's waybill is typed in, not scanned, and the sender signs. */
    private static SenderSignatureFragment typeWaybillAndSign(SenderSignatureFragment sig) {
        View form = sig.getView();
        ((EditText) form.findViewById(R.id.tvWaybill)).setText("AWB105");
        ServerOrders.layOut(sig.getDialog());
        ServerOrders.sign(form.findViewById(R.id.signature_pad));
        return sig;
    }
}
