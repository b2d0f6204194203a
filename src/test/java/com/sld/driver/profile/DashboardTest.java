/*
 * Signs in and waits for the bottom dashboard's success rate. It then goes on duty and opens the
 * orders, so the dashboard can be tapped to open its report, which is found by
 * DashboardFragment.TAG. The report's total is read once it shows text, and tapping one of the
 * date range choices must change it.
 */
package com.sld.driver.profile;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.dashboard.DashboardFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The bottom dashboard of the main screen and the full report it opens, filtered by date range. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * A fresh backend for each test instance.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverOpensReportAndFiltersByRange() {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        TextView rate = main.findViewById(R.id.bottomDashboard).findViewById(R.id.tvSuccessRate);
        // The shown text is the failure message, so a wrong value appears in the report.
        assertTrue(rate.getText().toString(), Host.runUntil(() -> rate.getText().toString().contains("%"), 10_000));

        // The dashboard slides in under the orders, which the driver opens on duty.
        Host.tap(main.findViewById(R.id.cv_onDuty));
        // Being on duty is confirmed from the screen text before the drawer is used.
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("On duty\n"), 10_000));
        Host.drawer(main, R.id.menu_orders);
        Host.tap(main.getSupportFragmentManager().findFragmentById(R.id.bottomDashboard).requireView());
        DashboardFragment report = (DashboardFragment) main.getSupportFragmentManager().findFragmentByTag(DashboardFragment.TAG);
        TextView total = report.requireView().findViewById(R.id.tvTotal);
        assertTrue(Host.runUntil(() -> total.getText().length() > 0, 10_000));
        String today = total.getText().toString();
        // Taps the filter's child with id 5; the check needs only that the total moves away from
        // the value first shown.
        Host.tap(report.requireView().findViewById(R.id.dateRangeFilter).findViewById(5));
        assertTrue(Host.runUntil(() -> !today.equals(total.getText().toString()), 10_000));
    }
}
