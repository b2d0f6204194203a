/*
 * Feeds data-only push messages straight into the app's messaging service after a sign-in against
 * the local backend, then checks what each one leaves behind. The checks cover notifications, read
 * through the shadow notification manager, orders stored on the device, and records in the
 * backend's state. The helpers build messages from key/value pairs, find backend records by one
 * field and read notification text. The steps depend on their order: sign-in must have stored
 * order 106 before the update push. Notification counts also add up across the whole test.
 */
package com.sld.driver.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.miretor.wingdriver.MyGcmListenerService;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages delivered to the app's messaging service as the push host does, after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own Backend and
     * its own server state, read through state().
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Returns the first record in the named backend list whose field matches value when both are
     * turned into strings, so 106 matches a stored 106L or "106". Returns null when no record
     * matches.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> server(String list, String key, Object value) {
        for (Map<String, Object> o : (List<Map<String, Object>>) backend.state().get(list)) {
            if (String.valueOf(value).equals(String.valueOf(o.get(key)))) return o;
        }
        return null;
    }

    /**
     * Pairs consecutive arguments as key and value: ("type", "payment", "order_id", "104") gives
     * {type=payment, order_id=104}. An odd number of arguments throws on the last key.
     */
    private static RemoteMessage push(String... keyValues) {
        Map<String, String> data = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage.Builder("driver@push").setData(data).build();
    }

    /**
     * Holds every notification posted so far in this test, so the counts below include the earlier
     * steps.
     */
    private static List<Notification> shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * String.valueOf turns a missing text into "null" instead of throwing, so a missing text fails
     * the equality check rather than crashing.
     */
    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushesNotifyAndUpdateTheDriversOrders() {
        Host.signIn("driver1", "secret1");
        // Order 106 must already be on the device, since the order_update push below reloads it
        // and reads its status.
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(106) != null, 10_000));
        MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();

        service.onNewToken("push-token-1");
        // The token reaches the server asynchronously, so the test polls until the driver record
        // gains a device entry before reading its reg_id.
        assertTrue(Host.runUntil(() -> server("drivers", "login", "driver1").get("device") != null, 10_000));
        assertEquals("push-token-1", ((Map<?, ?>) server("drivers", "login", "driver1").get("device")).get("reg_id"));

        // A payment push shows its one notification.
        service.onMessageReceived(push("type", "payment", "message", "Payment of 85 received", "order_id", "104"));
        // The count is one here and must still be one after the update push, which checks that
        // reloads stay silent.
        assertEquals(1, shown().size());
        assertEquals("Payment of 85 received", text(shown().get(0)));

        // An order changed on the server is reloaded without a notification.
        server("orders", "id", 106).put("status", "out_for_delivery");
        // The server record is changed before the push, so the device can only reach
        // OUT_FOR_DELIVERY by fetching the order again.
        service.onMessageReceived(push("type", "order_update", "updated_order_id", "106"));
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(106).getStatus() == OrderStatus.OUT_FOR_DELIVERY, 10_000));
        assertEquals(1, shown().size());

        // An order taken from this driver is removed from the device.
        service.onMessageReceived(push("type", "assigned_to_courier", "updated_order_id", "103"));
        // There is no wait before this check, so the removal must already be done when
        // onMessageReceived returns.
        assertNull(AbstractOrderItem.getByIdBarcode("WD1103"));

        // A confirmed order notifies (in the payment's place), and so does a plain message.
        service.onMessageReceived(push("type", "confirmed", "message", "Order WD1105 confirmed", "order_id", "105"));
        service.onMessageReceived(push("message", "Office closes at 6"));
        // Two, not three, because the payment notification was replaced. Both texts are joined so
        // the check works in either order.
        assertEquals(2, shown().size());
        String texts = text(shown().get(0)) + "|" + text(shown().get(1));
        assertTrue(texts, texts.contains("Order WD1105 confirmed") && texts.contains("Office closes at 6"));
    }
}
