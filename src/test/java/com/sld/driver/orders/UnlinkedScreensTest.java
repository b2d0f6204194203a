/*
 * Starts two activities by explicit intents under Robolectric and checks their screens. The
 * network test expects the screen to stay open through a connectivity broadcast while offline,
 * then finish with RESULT_OK once a second broadcast arrives while online. The card payment test
 * taps two buttons and compares panel visibilities rather than fixed values.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.miretor.wingdriver.ui.NetworkActivity;
import com.miretor.wingdriver.ui.order.MPOSActivity;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two screens nothing in the app opens, started by their intents as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    @Test
    public void networkScreenWaitsForTheConnectionThenFinishesOk() {
        Context context = RuntimeEnvironment.getApplication();
        Host.connected(false);
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class, new Intent(context, NetworkActivity.class)).setup().get();
        assertTrue(Host.screenText(network).contains(context.getString(R.string.no_internet_con)));

        // While still offline, the broadcast must not close the screen; the 100 ms run gives the
        // receiver time to handle it before the check.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runUntil(() -> false, 100);
        assertFalse(network.isFinishing());

        Host.connected(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // runUntil returns whether the condition held within two seconds, so a screen that never
        // finishes fails here.
        assertTrue(Host.runUntil(network::isFinishing, 2_000));
        assertEquals(Activity.RESULT_OK, shadowOf(network).getResultCode());
    }

    @Test
    public void cardPaymentScreenSwitchesItsPanels() {
        Context context = RuntimeEnvironment.getApplication();
        MPOSActivity mpos = Robolectric.buildActivity(MPOSActivity.class, new Intent(context, MPOSActivity.class)).setup().get();
        assertEquals(context.getString(R.string.mpos_title_toolbar), mpos.getSupportActionBar().getTitle());

        Host.tap(mpos.findViewById(R.id.btn_try_again));
        // The success panel's state after the tap is kept, because the assertions only need the
        // two panels to differ, whichever one try again shows.
        int successAfterTry = mpos.rl_success.getVisibility();
        assertNotEquals(successAfterTry, mpos.rl_process_gif.getVisibility());
        Host.tap(mpos.findViewById(R.id.btn_mpos_done));
        // Done must change the success panel from its state after try again, while the two panels
        // stay opposite.
        assertNotEquals(successAfterTry, mpos.rl_success.getVisibility());
        assertNotEquals(mpos.rl_success.getVisibility(), mpos.rl_process_gif.getVisibility());
    }
}
