/*
 * Checks the driver's duty status on both the current main screen and the older roster screen.
 * Each tap on a duty card must reach the backend, read back through Server, and the status label,
 * compared by shows. The first test also checks in by location and confirms the coordinates the
 * backend stored. It then checks that a newly built main screen opens on the orders while the
 * driver is on duty. The second test hosts the older roster screen through SimpleFragmentActivity
 * and runs the same three taps there.
 */
package com.sld.driver.profile;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.SimpleFragmentActivity;
import com.miretor.wingdriver.ui.delivery.dto.ViewContentType;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.miretor.wingdriver.ui.roster.LocationCheckInActivity;
import com.miretor.wingdriver.ui.roster.RosterFragment;
import com.miretor.wingdriver.ui.roster.RosterNewFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.util.AppIntents;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's duty status from the main screen the app shows after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class DutyStatusTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * True when the status label shows exactly the given string resource; if the activity's layout
     * has no such label, the text lookup throws NullPointerException.
     */
    private static boolean shows(Activity activity, int text) {
        return activity.getString(text).equals(((TextView) activity.findViewById(R.id.tv_dutyStatusName)).getText().toString());
    }

    @Test
    public void driverGoesOnDutyOnBreakAndOffAgain() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        // Right after sign-in the visible fragment is the newer roster screen.
        assertTrue(AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof RosterNewFragment);

        Host.tap(main.findViewById(R.id.cv_onDuty));
        // The server's duty_status and the label must agree before the next tap, so each step
        // starts from a settled state.
        assertTrue(Host.runUntil(() -> "on_duty".equals(Server.field("duty_status")) && shows(main, R.string.duty_on_status), 10_000));
        Host.tap(main.findViewById(R.id.cv_onBreak));
        assertTrue(Host.runUntil(() -> "on_break".equals(Server.field("duty_status")) && shows(main, R.string.break_on_status), 10_000));
        Host.tap(main.findViewById(R.id.cv_offDuty));
        assertTrue(Host.runUntil(() -> "off_duty".equals(Server.field("duty_status")) && shows(main, R.string.duty_off_status), 10_000));

        // The device has a fix; checking in by location sends it and the driver is on duty.
        Activity checkIn = Host.openLocationCheckIn(main);
        assertTrue(checkIn instanceof LocationCheckInActivity);
        Host.tap(checkIn.findViewById(R.id.btn_done_address));
        // The check-in screen finishes once it has sent the location.
        assertTrue(Host.runUntil(checkIn::isFinishing, 10_000));
        JSONObject at = Server.account().getJSONObject("duty_location");
        // The stored coordinates must match the device's fix within 1e-6.
        assertEquals(25.2048, at.getDouble("lat"), 1e-6);
        assertEquals(55.2708, at.getDouble("lon"), 1e-6);
        // Robolectric does not return the check-in result to main, so it is delivered here.
        shadowOf(main).receiveResult(checkIn.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Host.runUntil(() -> shows(main, R.string.duty_on_status), 5_000));

        // On duty, the main screen opens on the orders.
        FragmentActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this only runs to its 500 ms limit before the fragment is
        // checked; the result is ignored.
        Host.runUntil(() -> false, 500);
        // The new main screen picks its first fragment from the on-duty state that the check-in
        // left.
        assertTrue(AppIntents.findVisibleFragment(again.getSupportFragmentManager()) instanceof OrderGroupFragment);
    }

    /** The older roster screen, hosted as SimpleFragmentActivity hosts it for ROSTER (nothing in the app opens it). */
    @Test
    public void olderRosterGoesOffDutyFromBreak() {
        Activity main = Host.signIn("driver1", "secret1");
        SimpleFragmentActivity.start(main, ViewContentType.ROSTER);
        // The screen is reached by following the start that main made.
        FragmentActivity roster = (FragmentActivity) Host.followStart(main, 5_000);
        // The roster fragment may be added after the activity starts, so it is polled for.
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(roster.getSupportFragmentManager()) instanceof RosterFragment, 5_000));

        Host.tap(roster.findViewById(R.id.cv_onDuty));
        assertTrue(Host.runUntil(() -> "on_duty".equals(Server.field("duty_status")) && shows(roster, R.string.duty_on_status), 10_000));
        Host.tap(roster.findViewById(R.id.cv_onBreak));
        assertTrue(Host.runUntil(() -> "on_break".equals(Server.field("duty_status")) && shows(roster, R.string.break_on_status), 10_000));
        Host.tap(roster.findViewById(R.id.cv_offDuty));
        assertTrue(Host.runUntil(() -> "off_duty".equals(Server.field("duty_status")) && shows(roster, R.string.duty_off_status), 10_000));
    }
}
