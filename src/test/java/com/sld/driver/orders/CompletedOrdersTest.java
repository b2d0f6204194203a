/*
 * Checks that the completed orders list pages from the server in two ways. One test uses the
 * ListView shown when Completed is chosen from the drawer. The other chooses Completed a second
 * time while that list is shown, which swaps in CompletedOrdersFragment, and uses its
 * RecyclerView. In both, the first page must hold at least 20 orders, starting with WD1201.
 * Scrolling to the end must load a 21st order, WD1109, without changing the first.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.CompletedOrdersFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.order.dialog.OrderListFragment;
import app.util.AppIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Completed orders: the server's first page of 20, then the next one when the driver scrolls to the end. */
@RunWith(RobolectricTestRunner.class)
public class CompletedOrdersTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void completedListLoadsItsSecondPageOnScroll() {
        Activity main = Driver.onDutyWithOrders();
        Host.drawer(main, R.id.menu_completed);
        ListView list = main.findViewById(android.R.id.list);
        // The first page is taken as loaded once 20 rows are present.
        assertTrue(Host.runUntil(() -> list.getCount() >= 20, 10_000));
        // Tab 4 asks for completed_date order with no direction: the server's default, oldest first.
        assertEquals("WD1201", ((OrderItem) list.getItemAtPosition(0)).getOrderNumber());

        // Selecting the last row brings the end of the list into view, which is what asks the
        // server for the next page.
        list.setSelection(list.getCount() - 1);
        // The new row at index 20 must also be non-null, not just counted.
        assertTrue(Host.runUntil(() -> list.getCount() >= 21 && ((OrderItem) list.getItemAtPosition(20)) != null, 10_000));
        assertEquals("WD1109", ((OrderItem) list.getItemAtPosition(20)).getOrderNumber());
    }

    /** Completed tapped again while its list shows: the presenter's completed tab, paged on scroll as well. */
    @Test
    public void completedTabLoadsItsSecondPageOnScroll() {
        Activity main = Driver.onDutyWithOrders();
        Host.drawer(main, R.id.menu_completed);
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(((FragmentActivity) main).getSupportFragmentManager()) instanceof OrderListFragment, 5_000));
        // The second Completed tap is made only once the first has shown an OrderListFragment.
        Host.drawer(main, R.id.menu_completed);
        CompletedOrdersFragment[] tab = new CompletedOrdersFragment[1];
        // The tab is accepted only once its adapter exists and holds a full first page, and the
        // fragment is stored for later steps.
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(((FragmentActivity) main).getSupportFragmentManager()) instanceof CompletedOrdersFragment
                && (tab[0] = (CompletedOrdersFragment) AppIntents.findVisibleFragment(((FragmentActivity) main).getSupportFragmentManager())).adapter != null
                && tab[0].adapter.getItemCount() >= 20, 10_000));
        assertEquals("WD1201", tab[0].adapter.getItem(0).getOrderNumber());

        // Position 19 is the last order of the first page.
        tab[0].recycler.scrollToPosition(19);
        assertTrue(Host.runUntil(() -> tab[0].adapter.getItemCount() >= 21, 10_000));
        // Exactly 21 items shows that one further order was appended and no page was loaded twice.
        assertEquals(21, tab[0].adapter.getItemCount());
        // The first item is unchanged, so the second page was added after the first rather than
        // replacing it.
        assertEquals("WD1201", tab[0].adapter.getItem(0).getOrderNumber());
        assertEquals("WD1109", tab[0].adapter.getItem(20).getOrderNumber());
    }
}
