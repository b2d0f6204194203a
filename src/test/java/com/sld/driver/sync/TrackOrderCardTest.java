/*
 * Signs in, puts the driver on duty and sets the device location, then opens the routing map from
 * the main screen. Order 108's marker is found through the map fragment's private fields. The test
 * shows the marker's card, taps the card's status button with raw touch events and moves the main
 * looper on. It hands the map activity's result to the main screen by hand, then polls the
 * backend's live order list for the new status. The helpers deviceIsAt and onMap come from
 * TrackOrdersTest.
 */
package com.sld.driver.sync;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.track_orders.TrackOrdersActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.sld.driver.sync.TrackOrdersTest.deviceIsAt;
import static com.sld.driver.sync.TrackOrdersTest.onMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routing map's order card, for a driver on duty. A class of its own: run before the other map
 * tests in one JVM, it left their next sign-in without its orders loaded (state kept from this run).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrderCardTest {
    /**
     * A new Backend for the test, which gives it its own server state.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * An order alone at its point: tapping its marker shows its card, and the card's status button hands
     * the order back to the main screen, which moves it on (out for delivery → arrived) on the server.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void cardButtonHandsTheOrderBackToMoveItOn() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        // The driver is put on duty before the map opens, and the next line waits for the screen
        // to say so.
        Host.tap(main.findViewById(R.id.cv_onDuty));
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("On duty\n"), 10_000));
        // Order 108 must be stored on the device before the map is opened, or its marker would be
        // missing.
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(108) != null, 10_000));
        // The location is set before the map starts, so it is already the last known network
        // location when the map reads it.
        deviceIsAt(25.25, 55.33);
        TrackOrdersActivity.Companion.start(main);
        FragmentActivity track = (FragmentActivity) Host.followStart(main, 5_000);
        Fragment map = track.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty(), 10_000));

        // Markers are matched by exact LatLng equality, so this must equal order 108's stored drop
        // point exactly.
        LatLng drop = new LatLng(25.17, 55.27);
        Marker marker = ((Map<Marker, Boolean>) ReflectionHelpers.getField(map, "orderMarkers")).keySet().stream()
                .filter(m -> m.getPosition().equals(drop)).findFirst().orElse(null);
        assertNotNull(marker);
        // Shows the info window the way a marker tap would, which fills the card fields read next.
        marker.showInfoWindow();
        TextView number = ReflectionHelpers.getField(map, "tvOrderNumber");
        TextView status = ReflectionHelpers.getField(map, "rightActionBtn");
        assertEquals("WD1108", number.getText().toString());
        // For an order out for delivery, the card's button offers the next status, arrived.
        assertEquals(track.getString(R.string.arrived), status.getText().toString());

        // A tap on the button: the card confirms it a moment after the finger lifts.
        View button = ReflectionHelpers.getField(map, "btnStatus");
        // A down event at 0 ms and an up event at 50 ms at the same point make a tap that goes
        // through the view's touch handling.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // The main looper is moved on by 200 ms so that the delayed confirmation runs and the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(track.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(track).getResultCode());
        // Hands the map activity's result code and data to the main screen, which then sends the
        // new status.
        shadowOf(main).receiveResult(track.getIntent(), shadowOf(track).getResultCode(), shadowOf(track).getResultIntent());
        // This is the backend's live list, so the poll below sees the server's updates. Ids are
        // compared with 108L because the stored ids are Long values.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) backend.state().get("orders");
        assertTrue(Host.runUntil(() -> orders.stream().anyMatch(o -> o.get("id").equals(108L)
                && "arrived_to_delivery_address".equals(o.get("status"))), 10_000));
    }
}
