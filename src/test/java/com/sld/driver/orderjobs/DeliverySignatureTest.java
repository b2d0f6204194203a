package com.sld.driver.orderjobs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sld.driver.R;
import com.sld.driver.host.Host;
import com.sld.driver.jobs.DeviceToast;

import app.order.dialog.RecipientSignatureDialog;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Job 7: the driver goes on from the order's details, once to arrive and once at the recipient's; the delivery signature
 * asks for the cash on delivery and the service charge, takes the recipient's name, signature and
 * both pieces' scans, and the order is COMPLETED with its delivery signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToast.class)
public class DeliverySignatureTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start(Host.backendPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void recipientPaysSignsAndOrderIsCompleted() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        ServerOrders.startPicasso();
        ServerOrders.goOnFromDetails(main, 108);
        assertTrue(Host.runUntil(() -> "arrived_to_delivery_address".equals(ServerOrders.status(backend, 108)), 5_000));
        Fragment group = ServerOrders.goOnFromDetailsOnDuty(main, 108);
        RecipientSignatureDialog[] sig = new RecipientSignatureDialog[1];
        assertTrue(Host.runUntil(() -> (sig[0] = (RecipientSignatureDialog) group.getChildFragmentManager()
                .findFragmentByTag("re_signature_dialog")) != null && sig[0].getView() != null, 5_000));
        View form = sig[0].getView();

        // The recipient pays the cash on delivery and the service charge in cash.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvCollectCash) != null, 2_000));
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.tvCollectCash).performClick();
        assertTrue(Host.runUntil(() -> ServerOrders.paid(backend, 108, 1081) && ServerOrders.paid(backend, 108, 1082), 5_000));

        ((EditText) form.findViewById(R.id.etName)).setText("Recipient 8");
        ((EditText) form.findViewById(R.id.etPhone)).setText("+971500000207");
        ServerOrders.layOut(sig[0].getDialog());
        ServerOrders.sign(form.findViewById(R.id.signature_pad));
        ServerOrders.scanPieces(main, form.findViewById(R.id.multiScanButton), 108);

        form.findViewById(R.id.btnSave).performClick();
        assertTrue(Host.runUntil(() -> "completed".equals(ServerOrders.status(backend, 108)), 10_000));
        JSONObject order = ServerOrders.order(backend, 108);
        assertTrue(order.has("delivery_signature_id"));
    }
}
