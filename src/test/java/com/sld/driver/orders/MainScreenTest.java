/*
 * Drives the signed-in main screen through its drawer, toolbar menu and dialogs, with the Backend
 * rule's server state behind them. The first test keeps one activity through a chain of steps
 * whose order matters: the search filter, then a server-side order pulled in by a manual sync,
 * then section switches, the support call twice, and last the language change, which finishes
 * main. The second test checks that drawer rows which launch screens launch one on every tap.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.order.dialog.OrderListFragment;
import app.ui.orderlist.OrderGroupListFragment;
import app.util.AppIntents;
import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: drawer sections, search, manual sync, support call and language. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void drawerSwitchesSectionsAndMenusActOnTheOrders() {
        Activity main = Driver.onDutyWithOrders();
        assertTrue(Host.screenText(main).contains("6 orders"));
        // The screen's title reads light on the dark toolbar.
        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.toolbar);
        // Only the toolbar's TextView children are checked, here its title; a luminance above 0.8
        // on the 0 to 1 scale means a near-white text colour.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.TextView) {
                assertEquals("Orders", ((android.widget.TextView) bar.getChildAt(i)).getText().toString());
                assertTrue(android.graphics.Color.luminance(((android.widget.TextView) bar.getChildAt(i)).getCurrentTextColor()) > 0.8f);
            }
        }

        // Search for one order: the groups shrink to it.
        shadowOf(main).clickMenuItem(R.id.search);
        // The search menu item opens a MaterialDialog whose custom view holds the filter field.
        MaterialDialog search = Driver.dialog();
        ((EditText) search.getCustomView().findViewById(R.id.etFilter)).setText("WD1105");
        Driver.press(search, DialogAction.POSITIVE);
        // With the filter set, the group header reads in the singular, "1 order", followed by a
        // newline.
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("1 order\n"), 5_000));

        // An order assigned on the server shows after a manual sync.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) backend.state().get("orders");
        // The server's live order list is edited in place; the copy of the fifth order gets a new
        // id and number so the app treats it as a separate order.
        Map<String, Object> copy = new HashMap<>(orders.get(4));
        copy.put("id", 199);
        copy.put("order_number", "WD1199");
        orders.add(copy);
        // Switching to another section and back comes before the sync; the count after it covers
        // every order, so the search filter no longer applies.
        Host.drawer(main, R.id.menu_new_orders);
        Host.drawer(main, R.id.menu_orders);
        shadowOf(main).clickMenuItem(R.id.action_sync);
        // Seven is the six orders from before plus WD1199.
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("7 orders"), 15_000));

        Host.drawer(main, R.id.menu_new_orders);
        // findVisibleFragment shows which fragment each drawer row brought to the front: a grouped
        // list for new orders and a flat list for completed ones.
        assertTrue(AppIntents.findVisibleFragment(((FragmentActivity) main).getSupportFragmentManager()) instanceof OrderGroupListFragment);
        Host.drawer(main, R.id.menu_completed);
        assertTrue(AppIntents.findVisibleFragment(((FragmentActivity) main).getSupportFragmentManager()) instanceof OrderListFragment);
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("WD1109"), 5_000));

        // Support call: the number from the server, dialled on "Call"; the row calls again on a second tap.
        for (int tap = 0; tap < 2; tap++) {
            Host.drawer(main, R.id.menu_call);
            // Waits until the newest dialog is the call prompt, told apart from earlier dialogs by
            // its positive button reading "Call".
            Host.runUntil(() -> Driver.dialog() != null && "Call".contentEquals(Driver.dialog().getActionButton(DialogAction.POSITIVE).getText()), 5_000);
            Driver.press(Driver.dialog(), DialogAction.POSITIVE);
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // sees only its own dial.
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+971800000000", dial.getDataString());
        }

        // Language: Arabic chosen, the app starts over and its screens come up in Arabic.
        Host.drawer(main, R.id.menu_language);
        MaterialDialog language = Driver.dialog();
        Host.tap(language.getCustomView().findViewById(R.id.rb_arbic));
        Driver.press(language, DialogAction.POSITIVE);
        // Choosing a language stores the locale and finishes main; WelcomeActivity starts next and
        // then hands on to the following screen, and the 20 s wait covers that hand-off.
        assertTrue(main.isFinishing());
        assertEquals("ar", AppPrefs.getLocale());
        Activity welcome = Host.followStart(main, 5_000);
        assertTrue(welcome instanceof WelcomeActivity);
        Activity again = Host.followStart(welcome, 20_000);
        assertEquals("ar", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Each drawer row that starts another screen starts it on every tap, not only the first. */
    @Test
    public void actionRowsActOnEveryTap() {
        // The share row needs an activity that takes ACTION_SEND text/plain; the ResolveInfo
        // registered with the shadow PackageManager gives it one.
        Activity main = Host.signIn("driver1", "secret1");
        // The phone has an app that shares text.
        android.content.pm.ResolveInfo messages = new android.content.pm.ResolveInfo();
        messages.activityInfo = new android.content.pm.ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "com.example.messages.Share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);
        for (int row : new int[]{R.id.menu_routing, R.id.menu_jobs, R.id.menu_batch_update, R.id.menu_share, R.id.menu_feedback, R.id.menu_about}) {
            for (int tap = 0; tap < 2; tap++) {
                Host.drawer(main, row);
                // The message names the row and the tap, so a failure shows which row stopped
                // starting screens; popping the intent means the second tap must start a new one.
                assertNotNull(main.getResources().getResourceEntryName(row) + " tap " + tap, shadowOf(main).getNextStartedActivity());
            }
        }
    }
}
