/*
 * Walks through the profile opened from the drawer. The profile fragment shows the name and phone
 * from the backend, and the edit screen it starts validates and saves the changes. main receives
 * the edit screen's result before its text is checked again. The second test feeds a one-pixel red
 * PNG through the picker's result, checks the preview, saves, and compares the avatar's pixel.
 * showsPicture moves the main looper's clock on each call, so polling it with Host.runUntil both
 * waits and lets Picasso's batches through.
 */
package com.sld.driver.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.miretor.wingdriver.ui.user_profile.EditProfileActivity;
import com.miretor.wingdriver.ui.user_profile.UserProfileFragment;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.util.AppIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's profile from the drawer, edited on its own screen and shown changed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void driverSeesAndEditsProfile() {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_profile);
        // The profile fragment appears only after the drawer choice is handled, so it is polled
        // for.
        assertTrue(Host.runUntil(() -> AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof UserProfileFragment, 5_000));
        // The screen text is the failure message, so a failure shows what was on screen.
        assertTrue(Host.screenText(main), Host.runUntil(() -> Host.screenText(main).contains("Sam Carter"), 10_000));
        assertTrue(Host.screenText(main), Host.screenText(main).contains("+971500000001"));

        // The edit action is a menu item, clicked through main's shadow.
        shadowOf(main).clickMenuItem(R.id.action_edit);
        Activity edit = Host.followStart(main, 10_000);
        assertTrue(edit instanceof EditProfileActivity);
        // The condition never holds, so this runs to its 1 s limit; the result is ignored.
        Host.runUntil(() -> false, 1_000);
        EditText first = edit.findViewById(R.id.etFirstName);
        assertTrue(Host.runUntil(() -> "Sam".equals(first.getText().toString()), 10_000));
        first.setText("Samuel");
        // A malformed e-mail address keeps the form open with its error on the field.
        EditText email = edit.findViewById(R.id.etEmail);
        // The loaded address is kept so it can be restored once the malformed one has been
        // rejected.
        String address = email.getText().toString();
        email.setText("sam.carter@");
        Host.tap(edit.findViewById(R.id.cvUpdate));
        // Gives validation 300 ms; the result of this wait is ignored.
        Host.runUntil(() -> false, 300);
        // String.valueOf turns a missing error into the text null, so the comparison fails instead
        // of throwing.
        assertEquals(edit.getString(R.string.invalid_email_addres), String.valueOf(email.getError()));
        assertFalse(edit.isFinishing());
        email.setText(address);
        Host.tap(edit.findViewById(R.id.cvUpdate));
        // The screen finishes only after the server holds the new name, so both are awaited
        // together.
        assertTrue(Host.runUntil(() -> "Samuel".equals(Server.field("first_name")) && edit.isFinishing(), 10_000));
        // The edit screen's result is handed to main by hand so the profile can show the new name.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Host.screenText(main), Host.runUntil(() -> Host.screenText(main).contains("Samuel Carter"), 10_000));
    }

    /** Picasso hands a loaded picture over in batches 200 ms apart, so the device's clock moves on while waiting. */
    private static boolean showsPicture(ImageView view) {
        // 250 ms is longer than one 200 ms batch, so each poll lets at least one batch through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // True only for a BitmapDrawable; any other drawable in the view counts as not loaded.
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void driverChangesProfilePhoto() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_profile);
        assertTrue(Host.runUntil(() -> Host.screenText(main).contains("Sam Carter"), 10_000));
        shadowOf(main).clickMenuItem(R.id.action_edit);
        Activity edit = Host.followStart(main, 10_000);
        assertTrue(Host.runUntil(() -> "Sam".equals(((EditText) edit.findViewById(R.id.etFirstName)).getText().toString()), 10_000));

        // The photo is picked from the gallery as a picture file: one red pixel.
        Host.tap(edit.findViewById(R.id.ivYourPhotoAdd));
        android.widget.ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The rows of the source dialog are laid out later, so the first one is awaited before it
        // is tapped.
        assertTrue(Host.runUntil(() -> sources.getChildCount() > 0, 5_000));
        Host.tap(sources.getChildAt(0));
        // Nothing answers the pick, so the started intent is taken and must be a document open.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File picture = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 1×1 ARGB_8888 bitmap as a PNG at quality 100 into the cache, so the app
            // gets a real file it can decode.
            Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file's URI in its data, as a picker's result would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView preview = edit.findViewById(R.id.ivYourPhoto);
        assertTrue(Host.runUntil(() -> showsPicture(preview), 10_000));
        Host.tap(edit.findViewById(R.id.cvUpdate));
        // A non-empty photo field shows that the upload was stored; the screen must also have
        // finished.
        assertTrue(Host.runUntil(() -> !Server.field("photo").isEmpty() && edit.isFinishing(), 10_000));

        // Back on the profile, the avatar shows the saved photo: the red pixel.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        ImageView avatar = main.findViewById(R.id.ivUserProfile);
        // Needs a bitmap and CENTER_CROP at the same time.
        assertTrue(Host.runUntil(() -> showsPicture(avatar) && avatar.getScaleType() == ImageView.ScaleType.CENTER_CROP, 10_000));
        int shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0);
        // The channels are checked against ranges, not exact red, so scaling of the shown bitmap
        // doesn't fail the test; the pixel in hex is the failure message.
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 200 && Color.green(shown) < 60 && Color.blue(shown) < 60);
    }
}
