package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import app.order.dialog.NewOrderDialog;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new-order push while on duty: the dialog loads the order and accepts it, then opens its details. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderPushTest {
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

    @SuppressWarnings("unchecked")
    private Map<String, Object> serverOrder(long id) {
        for (Map<String, Object> o : (List<Map<String, Object>>) backend.state().get("orders")) {
            if (((Number) o.get("id")).longValue() == id) return o;
        }
        return null;
    }

    @Test
    public void pushedOrderIsLoadedAndAccepted() {
        Activity main = Driver.onDutyWithOrders();
        main.sendBroadcast(new Intent("com.miretor.wingdriver.NewOrder").setPackage(main.getPackageName())
                .putExtra("push_type", "new_order").putExtra("order_id", 102L).putExtra("orderCode", "WD1102"));
        Host.runUntil(() -> false, 300);
        NewOrderDialog dialog = (NewOrderDialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("new_order_102");
        TextView number = dialog.getDialog().findViewById(R.id.tvOrderNumberNew);
        assertTrue(Host.runUntil(() -> number.getText().toString().contains("WD1102"), 10_000));

        dialog.getDialog().findViewById(R.id.btnAccept).performClick();
        assertTrue(Host.runUntil(() -> "accepted".equals(serverOrder(102).get("status")), 10_000));
        Intent[] next = new Intent[1];
        assertTrue(Host.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
