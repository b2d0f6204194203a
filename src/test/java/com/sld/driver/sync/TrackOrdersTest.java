/*
 * Opens the routing map from the main screen after sign-in and reads the map fragment's private
 * fields through reflection to see what it shows. The first test checks that only orders the
 * driver has taken are shown, that there is one marker per point, and that both filter menu items
 * work. The second test adds a copy of order 104 to the backend before sign-in, with the same
 * pickup point and a different drop point. It then checks that the shared point's marker opens a
 * two-row list and that the driver's route runs to that point. Finally, the fail button of the
 * copied order goes back to the main screen as a failure-reason request. The package-level helpers
 * onMap and deviceIsAt are also used by TrackOrderCardTest.
 */
package com.sld.driver.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.reason.ReasonListActivity;
import com.miretor.wingdriver.ui.track_orders.MultipleSamePointOrdersFragment;
import com.miretor.wingdriver.ui.track_orders.TrackOrdersActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routing map opened from the main screen puts the driver's own open orders on the map, one numbered marker a point,
 * filters them, lists the orders of a shared point, draws the driver's route and hands the chosen order back.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrdersTest {
    /**
     * A new Backend for each test method, which gives each test its own server state.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The orders the map shows at its points. */
    static List<OrderItem> onMap(Fragment map) {
        // orderLocationsMap holds one list of orders per map point. Its values are joined into one
        // list, so an order listed at two points appears twice.
        Map<?, List<OrderItem>> points = ReflectionHelpers.getField(map, "orderLocationsMap");
        List<OrderItem> out = new ArrayList<>();
        for (List<OrderItem> at : points.values()) out.addAll(at);
        return out;
    }

    /** The device knows where it is, as its network location provider reports. */
    static void deviceIsAt(double latitude, double longitude) {
        // The network provider is enabled and given a last known location stamped with the current
        // time, so a map that asks for the device position gets these coordinates.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void routingMapShowsTheDriversOpenOrders() {
        // Sign-in returns the main activity, which the map is started from so its result can come
        // back.
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        deviceIsAt(25.25, 55.33);

        TrackOrdersActivity.Companion.start(main);
        Activity track = Host.followStart(main, 5_000);
        Fragment map = ((FragmentActivity) track).getSupportFragmentManager().getFragments().get(0);
        // Waits until the map has placed its orders, because they are loaded after the fragment
        // starts.
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty(), 10_000));

        List<Long> ids = new ArrayList<>();
        for (OrderItem order : onMap(map)) {
            ids.add(order.getId());
            // Orders not yet taken by the driver stay off the route.
            assertFalse(String.valueOf(order.getId()), order.getStatus() == OrderStatus.NEW_ORDER
                    || order.getStatus() == OrderStatus.UNASSIGNED || order.getStatus() == OrderStatus.ASSIGNED_TO_COURIER);
        }
        // The failure message prints every id on the map, which helps when 104 is missing.
        assertTrue(String.valueOf(ids), ids.contains(104L));
        // One numbered marker for each point that holds orders.
        Map<?, ?> markers = ReflectionHelpers.getField(map, "orderMarkers");
        Map<?, ?> points = ReflectionHelpers.getField(map, "orderLocationsMap");
        // Equal sizes mean one marker for each point that holds orders, however many orders share
        // a point.
        assertEquals(points.size(), markers.size());

        // The filter menu: deliveries only, then pickups only.
        shadowOf(track).clickMenuItem(R.id.action_delivery);
        // After the delivery filter, the map must hold orders and none of them may have a pickup
        // status. Order 108 below confirms that deliveries are kept.
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty() && onMap(map).stream().noneMatch(o -> OrderStatus.isPickup(o.getStatus())), 10_000));
        assertTrue(onMap(map).stream().anyMatch(o -> o.getId() == 108L));
        shadowOf(track).clickMenuItem(R.id.action_pickup);
        // The pickup filter keeps only pickup statuses, and order 104 is one of them.
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty() && onMap(map).stream().allMatch(o -> OrderStatus.isPickup(o.getStatus())), 10_000));
        assertTrue(onMap(map).stream().anyMatch(o -> o.getId() == 104L));
    }

    /**
     * Orders 104 and 114 are picked up at one warehouse: tapping that point's marker lists both, the
     * driver's route to the point comes from the directions service, and the order chosen in the list
     * goes back to the main screen, which opens the failure reasons for it.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void samePointOrdersAreListedRoutedAndReturned() {
        // The marketplace has a geo API key, so the map asks for routes.
        ((Map<String, Object>) backend.state().get("map_provider")).put("place_api_key", "local-key");
        // Order 114 is picked up where 104 is, and delivered elsewhere.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) backend.state().get("orders");
        // A shallow copy of order 104's record. Nested lists would still be shared with 104, which
        // is why histories and locations are replaced below.
        Map<String, Object> twin = new LinkedHashMap<>(orders.stream().filter(o -> o.get("id").equals(104L)).findFirst().get());
        twin.put("id", 114L);
        twin.put("order_number", "WD1114");
        twin.put("shipment_number", "SH5114");
        twin.put("reference_number", "REF-114");
        // A fresh empty history list, so the copy does not share or repeat 104's history entries.
        twin.put("histories", new ArrayList<>());
        // On its way: its row offers the fail button beside the status one.
        twin.put("status", "on_his_way");
        List<Map<String, Object>> places = new ArrayList<>();
        for (Map<String, Object> place : (List<Map<String, Object>>) twin.get("locations")) {
            Map<String, Object> copy = new LinkedHashMap<>(place);
            // Location ids are moved up by 100 so they do not clash with 104's ids. For example,
            // id 7 becomes 107. The cast needs the stored ids to be Long values.
            copy.put("id", (Long) place.get("id") + 100);
            // Only locations without a pickup flag get latitude 25.05, so the two orders share the
            // pickup point and nothing else.
            if (!Boolean.TRUE.equals(place.get("pickup"))) copy.put("lat", 25.05);
            places.add(copy);
        }
        twin.put("locations", places);
        // The copy is added before sign-in, so the sync at sign-in stores it on the device along
        // with 104.
        orders.add(twin);
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        deviceIsAt(25.25, 55.33);
        TrackOrdersActivity.Companion.start(main);
        FragmentActivity track = (FragmentActivity) Host.followStart(main, 5_000);
        Fragment map = track.getSupportFragmentManager().getFragments().get(0);
        // The map first routes the driver to the nearest point.
        assertTrue(Host.runUntil(() -> ReflectionHelpers.getField(map, "polylineDriver") != null, 10_000));

        // The marker is matched by exact equality with the pickup point the two orders share.
        LatLng warehouse = new LatLng(25.23, 55.30);
        Marker marker = ((Map<Marker, Boolean>) ReflectionHelpers.getField(map, "orderMarkers")).keySet().stream()
                .filter(m -> m.getPosition().equals(warehouse)).findFirst().orElse(null);
        assertNotNull(marker);
        marker.showInfoWindow();
        // The driver's route now runs from the device's position to the tapped point.
        assertTrue(Host.runUntil(() -> {
            Polyline line = ReflectionHelpers.getField(map, "polylineDriver");
            // The route must start at the position given to deviceIsAt and end at the tapped
            // point, not at the nearest point used before the tap.
            return line != null && line.getPoints().get(0).equals(new LatLng(25.25, 55.33))
                    && line.getPoints().get(line.getPoints().size() - 1).equals(warehouse);
        }, 10_000));

        // A point with more than one order opens this list fragment, which is found by its tag.
        Fragment list = track.getSupportFragmentManager().findFragmentByTag(MultipleSamePointOrdersFragment.Companion.getTAG());
        assertNotNull(list);
        RecyclerView rows = list.requireView().findViewById(R.id.rvOrders);
        // Waits for two laid-out rows, which the row lookup below needs.
        assertTrue(Host.runUntil(() -> rows.getChildCount() == 2, 5_000));
        String screen = Host.screenText(track);
        assertTrue(screen, screen.contains("WD1104") && screen.contains("WD1114"));

        // The driver chooses order 114's fail button; the main screen gets it back.
        RecyclerView.ViewHolder row = null;
        // The order of the rows is not fixed, so both positions are checked for WD1114's number.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (((TextView) h.itemView.findViewById(R.id.tvOrderNumber)).getText().toString().equals("WD1114")) row = h;
        }
        assertNotNull(row);
        // btn_navigate is the button used as the fail button for WD1114's row, per the step
        // comment above.
        Host.tap(row.itemView.findViewById(R.id.btn_navigate));
        assertTrue(track.isFinishing());
        // Hands the map activity's result to the main screen by hand, which then starts the next
        // screen.
        shadowOf(main).receiveResult(track.getIntent(), shadowOf(track).getResultCode(), shadowOf(track).getResultIntent());
        Intent[] next = new Intent[1];
        // The intent is kept from inside the poll because getNextStartedActivity removes it from
        // the queue of started activities.
        assertTrue(Host.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 5_000));
        Intent reasons = next[0];
        assertEquals(ReasonListActivity.class.getName(), reasons.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check instead of matching by chance.
        assertEquals(114L, reasons.getLongExtra("order_id", 0));
        assertTrue(reasons.getBooleanExtra("is_picked_failed", false));
    }
}
