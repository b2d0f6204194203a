package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Active and new orders: a status step online and offline, an accept, and the details opened. */
@RunWith(RobolectricTestRunner.class)
public class ActiveOrdersTest {
    @Rule
    public final Backend backend = new Backend();

    @SuppressWarnings("unchecked")
    private String lastHistory(long id) {
        List<Map<String, Object>> h = (List<Map<String, Object>>) backend.order(id).get("histories");
        return (String) h.get(h.size() - 1).get("status");
    }

    private void tapStatus(Activity main, String orderNumber) {
        // A closed card shows no buttons: the driver opens it first, and again if the list reloads meanwhile.
        View[] row = new View[1];
        assertTrue(orderNumber + "'s buttons shown", Host.runUntil(() -> {
            row[0] = Driver.orderRow(main, orderNumber);
            if (row[0] == null || row[0].findViewById(R.id.btn_status).isShown()) return row[0] != null;
            Host.tap(row[0].findViewById(R.id.job_card_item));
            return false;
        }, 10_000));
        Host.tap(row[0].findViewById(R.id.btn_status));
    }

    @Test
    public void driverMovesOrdersOnlineAndOfflineAcceptsOneAndOpensDetails() {
        Activity main = Driver.onDutyWithOrders();

        // Online: the accepted order goes on its way, on the server and in its history.
        assertEquals("Accepted", ((TextView) Driver.orderRow(main, "WD1104").findViewById(R.id.tvOrderStatus)).getText().toString());
        tapStatus(main, "WD1104");
        Host.runUntil(() -> "on_his_way".equals(backend.order(104).get("status")), 10_000);
        assertEquals("on_his_way", lastHistory(104));

        // Offline: the next step is kept on the phone, and sent once the phone is back online.
        Host.connected(false);
        tapStatus(main, "WD1105");
        Host.runUntil(() -> false, 1_000);
        assertEquals("on_his_way", backend.order(105).get("status"));
        Host.connected(true);
        shadowOf(main).clickMenuItem(R.id.action_sync);
        Host.runUntil(() -> "arrived".equals(backend.order(105).get("status")), 15_000);
        assertEquals("arrived", lastHistory(105));

        // A new order accepted from the new-orders list becomes this driver's.
        Host.drawer(main, R.id.menu_new_orders);
        Host.runUntil(() -> Driver.orderRow(main, "WD1101") != null, 10_000);
        tapStatus(main, "WD1101");
        Host.runUntil(() -> "accepted".equals(backend.order(101).get("status")), 10_000);
        assertEquals(11L, ((Number) ((Map<?, ?>) backend.order(101).get("driver")).get("id")).longValue());

        // Tapping an opened card opens the order's details with the order: the failed delivery
        // shows the customer's choice for an absent recipient.
        Host.drawer(main, R.id.menu_orders);
        Host.runUntil(() -> Driver.orderRow(main, "WD1110") != null, 10_000);
        View row = Driver.orderRow(main, "WD1110");
        Host.tap(row.findViewById(R.id.job_card_item));
        Host.runUntil(() -> false, 200);
        row = Driver.orderRow(main, "WD1110");
        Host.tap(row.findViewById(R.id.job_card_item));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("WD1110", ((OrderItem) (Parcelable) details.getParcelableExtra("order")).getOrderNumber());
        Activity shown = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        assertTrue(Host.runUntil(() -> Host.screenText(shown).contains(shown.getString(R.string.left_at_door_enum)), 10_000));
    }
}
