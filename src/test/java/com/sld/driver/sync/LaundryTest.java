package com.sld.driver.sync;

import android.app.Activity;
import android.webkit.WebView;

import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.laundry.LaundryWebViewActivity;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The laundry button of a pickup order's details opens the order's page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class LaundryTest {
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
    public void laundryButtonOpensTheOrdersPage() {
        Activity main = Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        OrderItem order = AbstractOrderItem.getById(104);
        OrderDetailsActivity.launch(main, order);
        Activity details = Host.followStart(main, 5_000);
        Host.runUntil(() -> false, 300);

        details.findViewById(R.id.rl_laundry_btn).performClick();
        Activity laundry = Host.followStart(details, 5_000);
        assertEquals(LaundryWebViewActivity.class, laundry.getClass());
        WebView page = laundry.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/orders/" + order.getOrderNumber()));
    }
}
