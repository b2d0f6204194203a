package com.sld.driver.profile;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.user_profile.EditProfileActivity;
import com.miretor.wingdriver.ui.user_profile.UserProfileFragment;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import app.util.AppIntents;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's profile from the drawer, edited on its own screen and shown changed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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

    @Test
    public void driverSeesAndEditsProfile() {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Drawer.select(main, R.id.menu_profile);
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof UserProfileFragment, 5_000));
        assertTrue(Host.screenText(main), Host.runUntil(() -> Host.screenText(main).contains("Sam Carter"), 10_000));
        assertTrue(Host.screenText(main), Host.screenText(main).contains("+971500000001"));

        shadowOf(main).clickMenuItem(R.id.action_edit);
        Activity edit = Host.followStart(main, 10_000);
        assertTrue(edit instanceof EditProfileActivity);
        Host.runUntil(() -> false, 1_000);
        EditText first = edit.findViewById(R.id.etFirstName);
        assertTrue(Host.runUntil(() -> "Sam".equals(first.getText().toString()), 10_000));
        first.setText("Samuel");
        edit.findViewById(R.id.cvUpdate).performClick();
        assertTrue(Host.runUntil(() -> "Samuel".equals(Server.field("first_name")) && edit.isFinishing(), 10_000));
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Host.screenText(main), Host.runUntil(() -> Host.screenText(main).contains("Samuel Carter"), 10_000));
    }
}
