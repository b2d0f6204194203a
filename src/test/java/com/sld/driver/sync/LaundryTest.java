/*
 * Two tests of the laundry screens. The first waits for order 104 to reach the local database
 * after sign-in and opens its details. It checks that the laundry card exists but is not shown,
 * then builds the laundry page with the order_number extra and checks the URL the WebView last
 * loaded. The second builds the QR code screen with a link to the backend's file download and
 * moves the main looper's clock until the progress bar is gone, then checks the image.
 */
package com.sld.driver.sync;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.laundry.LaundryWebViewActivity;
import com.miretor.wingdriver.ui.laundry.QRCodeActivity;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Laundry: this app is not the laundry one, so an order's details keep their laundry card (and its
 * button) hidden; the laundry page, started as that button starts it, opens the order's page. The
 * QR code screen shows its link's image.
 */
@RunWith(RobolectricTestRunner.class)
public class LaundryTest {
    /**
     * A fresh backend for each test instance; its base URL builds the QR link.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void laundryPageOpensTheOrdersPage() {
        Activity main = Host.signIn("driver1", "secret1");
        // Orders arrive after sign-in, so getById stays null until order 104 is stored.
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        OrderItem order = AbstractOrderItem.getById(104);
        OrderDetailsActivity.launch(main, order);
        Activity details = Host.followStart(main, 5_000);
        // The card's presence is awaited before isShown is checked.
        assertTrue(Host.runUntil(() -> details.findViewById(R.id.laundry_card) != null, 5_000));
        // isShown is false when the card or any ancestor is not visible.
        assertFalse(details.findViewById(R.id.laundry_card).isShown());

        // Built directly with the order_number extra, since the button that would start it is
        // hidden.
        Activity laundry = Robolectric.buildActivity(LaundryWebViewActivity.class,
                new Intent(details, LaundryWebViewActivity.class).putExtra("order_number", order.getOrderNumber())).setup().get();
        WebView page = laundry.findViewById(R.id.webview);
        // The loaded URL is the failure message; only its ending is checked.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/orders/" + order.getOrderNumber()));
    }

    /**
     * The QR code screen loads the image at its link with Picasso. Picasso's dispatcher hands a
     * loaded image to the screen in a batch 200 ms later, by the device's clock, which the test moves on.
     */
    @Test
    public void qrCodeScreenShowsTheLinksImage() {
        Activity main = Host.signIn("driver1", "secret1");
        Intent intent = new Intent(main, QRCodeActivity.class).putExtra("qrcode_link", backend.getBaseUrl() + "/api/v1/file/download/1");
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        assertTrue(Host.runUntil(() -> {
            // Each poll moves the clock 100 ms, so two polls cover Picasso's 200 ms batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The screen's fields are read directly; the image is checked only once the progress
            // bar is gone.
            return qr.progressBar.getVisibility() == View.GONE;
        }, 10_000));
        // The downloaded file must decode to a bitmap one pixel wide.
        assertEquals(1, ((BitmapDrawable) qr.iv_qrcode.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, qr.iv_qrcode.getVisibility());
    }
}
