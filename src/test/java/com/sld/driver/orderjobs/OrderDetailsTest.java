/*
 * Signs in, opens the details of order 105 through ServerOrders.openDetails, and checks what the
 * screen shows. It then drives each control in turn against the Backend rule's server: the phone
 * icon, the location request, the waybill share and the accept button, which finishes the screen
 * with a result for the order list. Last, it opens order 109 in a second details screen, waits for
 * its photos to load and follows a tap on the first one. All steps share one sign-in, so the tests
 * run in this order and read the ShadowActivity for started intents and the result.
 */
package com.sld.driver.orderjobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.ImageViewActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: a driver opens an order's details (started with the intent the order lists use), calls
 * the sender, asks for the recipient's location, takes the air waybill, views the parcel photos
 * and goes on with the order, which returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverWorksFromOrderDetails() throws Exception {
        Activity main = Host.signIn("driver1", "secret1");
        // The returned activity is whatever Host.followStart caught within five seconds, after a
        // further 300 ms for the order's text to load.
        Activity details = ServerOrders.openDetails(main, 105);
        String screen = Host.screenText(details);
        assertTrue(screen.contains("ON HIS WAY") && screen.contains("Warehouse 4, Al Quoz") && screen.contains("Villa 7, Al Quoz"));
        // The header under the dark app bar reads light.
        assertTrue(android.graphics.Color.luminance(((android.widget.TextView) details.findViewById(R.id.tvClientName)).getCurrentTextColor()) > 0.8f);
        ShadowActivity shadow = shadowOf(details);

        Host.tap(details.findViewById(R.id.image_phone));
        Intent dial = null;
        // Polls for up to five seconds, waiting 100 ms per round through a Host.runUntil condition
        // that never holds. Started intents other than ACTION_DIAL are discarded, so if no dial
        // intent appears, dial stays null and the next assertion fails with a
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 5_000; dial == null && System.currentTimeMillis() < end; ) {
            Host.runUntil(() -> false, 100);
            Intent next = shadow.getNextStartedActivity();
            if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) dial = next;
        }
        assertEquals("tel:+971500000100", String.valueOf(dial.getData()));

        Host.tap(details.findViewById(R.id.btn_request_recipient_location));
        // The exception is swallowed so that an order the server can't serve yet counts as not
        // requested and the poll goes on.
        assertTrue(Host.runUntil(() -> {
            try {
                return ServerOrders.order(backend, 105).has("location_requests");
            } catch (Exception e) {
                return false;
            }
        }, 5_000));

        Host.tap(details.findViewById(R.id.fabDownloadPdf));
        // A one-slot array lets the lambda store the intent it finds, because a lambda may only
        // capture effectively final locals.
        Intent[] share = new Intent[1];
        assertTrue(Host.runUntil(() -> (share[0] = shadow.getNextStartedActivity()) != null, 5_000));
        // The started intent wraps the real share intent under EXTRA_INTENT, as a chooser intent
        // does, so the waybill text is read from the inner one.
        Intent label = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(label.getStringExtra(Intent.EXTRA_TEXT).contains("WD1105"));

        // Accepting must finish the screen at once with RESULT_OK and an "extra" bundle that
        // carries the same order and a false left-button flag.
        Host.tap(details.findViewById(R.id.btnAccept));
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle extra = shadow.getResultIntent().getBundleExtra("extra");
        assertEquals(105L, (long) ((OrderItem) extra.getParcelable("order")).getId());
        assertFalse(extra.getBoolean("isLeftButtonClicked"));

        Activity completed = ServerOrders.openDetails(main, 109);
        android.view.ViewGroup photos = completed.findViewById(R.id.llPhotos);
        // The photos arrive after the screen opens, so the test waits for the first child view
        // before tapping it.
        assertTrue(Host.runUntil(() -> photos.getChildCount() > 0, 5_000));
        Host.tap(photos.getChildAt(0));
        Activity viewer = Host.followStart(completed, 2_000);
        assertTrue(viewer instanceof ImageViewActivity);
    }
}
