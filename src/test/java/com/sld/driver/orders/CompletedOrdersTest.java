package com.sld.driver.orders;

import android.app.Activity;
import android.widget.ListView;

import com.miretor.wingdriver.db.model.OrderItem;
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

/** Completed orders: the server's first page of 20, then the next one when the driver scrolls to the end. */
@RunWith(RobolectricTestRunner.class)
public class CompletedOrdersTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start(Host.backendPort());
        Driver.packaged(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void completedListLoadsItsSecondPageOnScroll() {
        Activity main = Driver.onDutyWithOrders();
        Driver.drawer(main, R.id.menu_completed);
        ListView list = main.findViewById(android.R.id.list);
        assertTrue(Host.runUntil(() -> list.getCount() >= 20, 10_000));
        // Tab 4 asks for completed_date order with no direction: the server's default, oldest first.
        assertEquals("WD1201", ((OrderItem) list.getItemAtPosition(0)).getOrderNumber());

        list.setSelection(list.getCount() - 1);
        assertTrue(Host.runUntil(() -> list.getCount() >= 21 && ((OrderItem) list.getItemAtPosition(20)) != null, 10_000));
        assertEquals("WD1109", ((OrderItem) list.getItemAtPosition(20)).getOrderNumber());
    }
}
