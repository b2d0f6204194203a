/*
 * Sends the app's new-order broadcast to an on-duty driver and checks the NewOrderDialog it shows
 * against the Backend rule's data. The dialog's map object keeps private markers and polylines
 * lists, which the test reads by reflection for the pin positions and the route. pin renders the
 * same drawables the map uses, and icon reads each marker's bitmap by reflection, so the two can
 * be compared pixel for pixel. Accepting the order is then checked on the server copy and by the
 * details screen the app starts.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.order.dialog.NewOrderDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new-order push while on duty: the dialog loads the order, maps it with its route, and accepts it, then opens its details. */
@RunWith(RobolectricTestRunner.class)
// The pins are drawn as a phone draws them, so the two pin images can be told apart.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewOrderPushTest {
    @Rule
    public final Backend backend = new Backend();

    /** The pin as the phone draws it. */
    private static Bitmap pin(int drawable) {
        // Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; in NATIVE graphics
        // mode the pixels are really drawn, so sameAs compares the actual images.
        Drawable d = RuntimeEnvironment.getApplication().getDrawable(drawable);
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image the map shows for the marker. */
    private static Bitmap icon(Marker marker) {
        // Reads the marker's private icon field, then that object's bitmap field; both names must
        // match the classes the map uses.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(marker, "icon"), "bitmap");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushedOrderIsLoadedAndAccepted() {
        // The marketplace has a geo API key, so the dialog asks the directions service for the route.
        ((Map<String, Object>) backend.state().get("map_provider")).put("place_api_key", "local-key");
        Activity main = Driver.onDutyWithOrders();
        // setPackage keeps the broadcast to this app's own receivers; the extras carry the push
        // type, the order id and its number.
        main.sendBroadcast(new Intent("com.miretor.wingdriver.NewOrder").setPackage(main.getPackageName())
                .putExtra("push_type", "new_order").putExtra("order_id", 102L).putExtra("orderCode", "WD1102"));
        // A fixed 300 ms looper run lets the receiver add the dialog fragment, which is then found
        // by its tag, "new_order_" plus the order id.
        Host.runUntil(() -> false, 300);
        NewOrderDialog dialog = (NewOrderDialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("new_order_102");
        TextView number = dialog.getDialog().findViewById(R.id.tvOrderNumberNew);
        assertTrue(Host.runUntil(() -> number.getText().toString().contains("WD1102"), 10_000));
        // The map holds the pickup pin at the pickup and the drop-off pin at the drop-off, and the route
        // line the directions service found between them: north-south to the drop-off's latitude, then east-west.
        List<Marker> pins = ReflectionHelpers.getField(dialog.mMap, "markers");
        List<Polyline> lines = ReflectionHelpers.getField(dialog.mMap, "polylines");
        // The route arrives after the pins, so the lines list is polled until it fills.
        assertTrue(Host.runUntil(() -> !lines.isEmpty(), 10_000));
        assertEquals(List.of(new LatLng(25.21, 55.28), new LatLng(25.11, 55.21)), pins.stream().map(Marker::getPosition).collect(Collectors.toList()));
        // Pickup 25.21,55.28 and drop-off 25.11,55.21: the middle point keeps the pickup's
        // longitude 55.28 and takes the drop-off's latitude 25.11.
        assertEquals(List.of(new LatLng(25.21, 55.28), new LatLng(25.11, 55.28), new LatLng(25.11, 55.21)), lines.get(0).getPoints());
        // sameAs needs equal size, config and pixels, so each marker must carry the image of its
        // own drawable.
        assertTrue(pin(R.drawable.vector_pickup_pin).sameAs(icon(pins.get(0))));
        assertTrue(pin(R.drawable.vector_dropoff_pin).sameAs(icon(pins.get(1))));

        Host.tap(dialog.getDialog().findViewById(R.id.btnAccept));
        assertTrue(Host.runUntil(() -> "accepted".equals(backend.order(102).get("status")), 10_000));
        // A one-element array lets the lambda keep the intent it popped, since
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        assertTrue(Host.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
