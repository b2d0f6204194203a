/*
 * Signs in, opens About from the drawer, and checks that the started SimpleFragmentActivity shows
 * AboutFragment with its text. It then opens the support call prompt on the same main screen. The
 * prompt is found among Robolectric's dialogs by its custom TextView holding the number the server
 * gave, and its positive button must start a dial intent for that number.
 */
package com.sld.driver.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.ui.SimpleFragmentActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.ui.AboutFragment;
import app.util.AppIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's about screen and the support phone the server gives, dialled from the call prompt. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndSupportTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverOpensAboutAndCallsSupport() {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_about);
        Activity about = Host.followStart(main, 5_000);
        assertTrue(about instanceof SimpleFragmentActivity);
        // The fragment is added after the activity starts, so the test polls for it before reading
        // the screen text.
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(((FragmentActivity) about).getSupportFragmentManager()) instanceof AboutFragment, 5_000));
        assertTrue(Host.screenText(about).contains(about.getString(R.string.about_wing)));

        Host.drawer(main, R.id.menu_call);
        // Each condition is checked in turn: dialog type, custom view type and text. An earlier
        // dialog, or a prompt still loading the number, keeps the poll going for up to 10 s.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() instanceof TextView
                && "+971800000000".equals(((TextView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()).getText().toString()), 10_000));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        Host.tap(prompt.getActionButton(DialogAction.POSITIVE));
        // The dial intent is read right after the tap with no looper run, so the button must start
        // it at once.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+971800000000", dial.getData().toString());
    }
}
