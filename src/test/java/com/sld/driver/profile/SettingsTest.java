/*
 * Opens settings from the drawer and flips three switches. The sound and offline switches must
 * change AppPrefs at once. The SMS switch is checked first on the server, then in AppPrefs and on
 * the switch itself.
 */
package com.sld.driver.profile;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.settings.SettingsNewFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.util.AppIntents;
import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's settings: alert switches kept on the device, the SMS switch sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverChangesSettings() {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_settings);
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof SettingsNewFragment, 5_000));

        CompoundButton sound = main.findViewById(R.id.swNewAlertSound);
        // Starts from the stored value rather than a fixed one, so the test holds whichever way
        // the sound was set.
        boolean wasSound = AppPrefs.isSound();
        assertTrue(sound.isChecked() == wasSound);
        Host.tap(sound);
        // The preference changes as part of the tap, so no wait is needed.
        assertTrue(AppPrefs.isSound() != wasSound);
        Host.tap(main.<CompoundButton>findViewById(R.id.swOffline));
        assertTrue(AppPrefs.isOffline());

        CompoundButton sms = main.findViewById(R.id.swSmsNotification);
        // The SMS switch starts on for this driver.
        assertTrue(sms.isChecked());
        Host.tap(sms);
        // optString renders the server's value as text, so a false value reads as the string
        // false.
        assertTrue(Host.runUntil(() -> "false".equals(Server.field("sms_status")), 10_000));
        assertTrue(Host.runUntil(() -> !AppPrefs.isSmsReceive(), 5_000));
        assertFalse(sms.isChecked());
    }
}
