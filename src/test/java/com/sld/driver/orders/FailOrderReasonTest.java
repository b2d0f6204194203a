/*
 * Walks a failed delivery through ReasonListActivity and ReasonMessageActivity, with the Backend
 * rule serving the server calls. The test builds the reason list itself, taps the second reason,
 * pages through the message's three language tabs and confirms. Each screen's result is then
 * handed to the one below by hand through Robolectric shadows, since nothing routes results
 * between these activities here. Last, the orders fragment gets the list's result and the test
 * polls order 108 on the server until its status changes.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractReasonMessageItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.reason.ReasonListActivity;
import com.miretor.wingdriver.ui.reason.ReasonMessageActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.injection.component.AppComponentImpl;
import app.util.AppIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver fails a delivery with a reason: the reason list (messages refreshed from the server into
 * the local cache), the reason's message in English, Urdu and Hindi, then the order's status on the
 * server. The list is started with the intent OrderGroupFragment builds for its "failed" button.
 */
@RunWith(RobolectricTestRunner.class)
public class FailOrderReasonTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void failedDeliveryReasonIsConfirmedAndStoredOnTheServer() throws Exception {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        // Takes a UserService from the app's own component, so order 108 is fetched the way the
        // app fetches it.
        UserService userService = ((AppComponentImpl) App.getInstance().getComponent()).userServiceProvider.get();
        OrderItem order = userService.getOrder(108L);

        // The extras match what the failed button sends: the order id, the order itself as a
        // Parcelable, and is_picked_failed set to false.
        Intent intent = new Intent(main, ReasonListActivity.class);
        intent.putExtra("order_id", order.getId());
        intent.putExtra("order", (Parcelable) order);
        intent.putExtra("is_picked_failed", false);
        ReasonListActivity list = Robolectric.buildActivity(ReasonListActivity.class, intent).setup().get();
        ListView reasons = list.findViewById(R.id.mobile_list);
        // Waits up to 10 s for the list adapter before reading rows or the cached reason messages.
        assertTrue(Host.runUntil(() -> reasons.getAdapter() != null, 10_000));
        assertEquals("Parcel not ready", AbstractReasonMessageItem.getItem(OrderStatus.PARCEL_NOT_READY).blockingFirst().descriptionEn);

        int position = 1;
        // Screen text is split by line, and position + 1 skips the one line shown above the list,
        // so the reason at position 1 is line index 2.
        assertEquals(OrderStatus.getName(list, OrderStatus.RECIPIENT_NOT_AVAILABLE), Host.screenText(list).split("\n")[position + 1]);
        Host.tap(reasons.getChildAt(position));
        ReasonMessageActivity message = (ReasonMessageActivity) Host.followStart(list, 5_000);
        ViewPager pager = message.findViewById(R.id.reason_view_pager);
        TabLayout tabs = message.findViewById(R.id.reason_sliding_tab);
        assertEquals(3, tabs.getTabCount());
        assertTrue(Host.screenText(message).contains("When recipient not available"));
        // Passing false jumps straight to the page; the looper run after it lets the page draw
        // before its text is checked.
        pager.setCurrentItem(1, false);
        Host.runUntil(() -> false, 200);
        assertTrue(Host.screenText(message).contains("وصول کنندہ دستیاب نہیں"));
        pager.setCurrentItem(2, false);
        Host.runUntil(() -> false, 200);
        assertTrue(Host.screenText(message).contains("प्राप्तकर्ता उपलब्ध नहीं"));
        // The driver answers on the page shown, the third.
        android.view.View shown = null;
        // ViewPager lays pages side by side, each one pager width wide, so page 2 has its left
        // edge at 2 × width; child order need not follow page order, which is why the left edge
        // picks the page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 2 * pager.getWidth()) shown = pager.getChildAt(i);
        }
        Host.tap(shown.findViewById(R.id.btnYes));
        assertTrue(message.isFinishing());
        // Answers the list's pending request with the message screen's result code and intent; the
        // list then finishes with RESULT_OK in turn.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The list's answer goes back to the orders screen that asked for it.
        main.selectOrdersMenu();
        Host.runUntil(() -> AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof OrderGroupFragment, 5_000);
        Fragment orders = AppIntents.findVisibleFragment(main.getSupportFragmentManager());
        // Called directly with DELIVER_REQUEST_CODE, as the system would call it once the list
        // returns; the status change on the server is expected to follow from this call.
        orders.onActivityResult(OrderGroupFragment.DELIVER_REQUEST_CODE, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Polls the server for up to 10 s, and an IOException during a poll counts as not yet
        // changed rather than failing the test.
        assertTrue(Host.runUntil(() -> {
            try {
                return userService.getOrder(108L).getStatus() == OrderStatus.RECIPIENT_NOT_AVAILABLE;
            } catch (java.io.IOException e) {
                return false;
            }
        }, 10_000));
    }
}
