package com.sld.driver.sync;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.track_orders.TrackOrdersActivity;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The routing map opened from the main screen puts the driver's own open orders on the map, one numbered marker a point, and filters them. */
@RunWith(RobolectricTestRunner.class)
public class TrackOrdersTest {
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

    /** The orders the map shows at its points. */
    private static List<OrderItem> onMap(Fragment map) {
        Map<?, List<OrderItem>> points = ReflectionHelpers.getField(map, "orderLocationsMap");
        List<OrderItem> out = new ArrayList<>();
        for (List<OrderItem> at : points.values()) out.addAll(at);
        return out;
    }

    @Test
    public void routingMapShowsTheDriversOpenOrders() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        // The device knows where it is, as its network location provider reports.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(25.25);
        here.setLongitude(55.33);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        TrackOrdersActivity.Companion.start(main);
        Activity track = Host.followStart(main, 5_000);
        Fragment map = ((FragmentActivity) track).getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty(), 10_000));

        List<Long> ids = new ArrayList<>();
        for (OrderItem order : onMap(map)) {
            ids.add(order.getId());
            // Orders not yet taken by the driver stay off the route.
            assertFalse(String.valueOf(order.getId()), order.getStatus() == OrderStatus.NEW_ORDER
                    || order.getStatus() == OrderStatus.UNASSIGNED || order.getStatus() == OrderStatus.ASSIGNED_TO_COURIER);
        }
        assertTrue(String.valueOf(ids), ids.contains(104L));
        // One numbered marker for each point that holds orders.
        Map<?, ?> markers = ReflectionHelpers.getField(map, "orderMarkers");
        Map<?, ?> points = ReflectionHelpers.getField(map, "orderLocationsMap");
        assertEquals(points.size(), markers.size());

        // The filter menu: deliveries only, then pickups only.
        shadowOf(track).clickMenuItem(R.id.action_delivery);
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty() && onMap(map).stream().noneMatch(o -> OrderStatus.isPickup(o.getStatus())), 10_000));
        assertTrue(onMap(map).stream().anyMatch(o -> o.getId() == 108L));
        shadowOf(track).clickMenuItem(R.id.action_pickup);
        assertTrue(Host.runUntil(() -> !onMap(map).isEmpty() && onMap(map).stream().allMatch(o -> OrderStatus.isPickup(o.getStatus())), 10_000));
        assertTrue(onMap(map).stream().anyMatch(o -> o.getId() == 104L));
    }
}
