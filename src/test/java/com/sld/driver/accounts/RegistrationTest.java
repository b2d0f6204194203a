package com.sld.driver.accounts;

import android.Manifest;
import android.app.Activity;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.accounts.RegistrationSuccessActivity;
import com.miretor.wingdriver.accounts.RegistrationWizard;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.driver.documents.DocumentsStepFragment;
import app.driver.documents.VehicleRegistrationFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the login screen: a taken email is refused, then the steps apply and sign the new driver in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void signsUpThroughTheWizard() throws IOException {
        LoginActivity login = Screens.firstLaunchLogin();
        Host.tap(login.findViewById(R.id.tvRegister));
        RegistrationWizard wizard = (RegistrationWizard) Host.followStart(login, 5_000);
        Spinner countries = wizard.findViewById(R.id.countryList);
        assertTrue(Host.runUntil(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0, 20_000));
        ((EditText) wizard.findViewById(R.id.et_first_name)).setText("Nora");
        ((EditText) wizard.findViewById(R.id.et_last_name)).setText("Hale");
        ((EditText) wizard.findViewById(R.id.et_phone)).setText("501234567");
        EditText email = wizard.findViewById(R.id.et_email);
        email.setText("driver1@example.com");
        Host.tap(wizard.findViewById(R.id.btnSave));
        String taken = wizard.getString(R.string.has_email_message);
        assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null
                && taken.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()), 10_000));

        email.setText("nora.hale@example.com");
        ((EditText) wizard.findViewById(R.id.et_password)).setText("secret9");
        ((Spinner) wizard.findViewById(R.id.genderList)).setSelection(1);
        Host.tap(wizard.findViewById(R.id.chbEnglish));
        Host.tap(wizard.findViewById(R.id.layoutBirthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.getDatePicker().updateDate(1990, 4, 17);
        Host.tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.tap(wizard.findViewById(R.id.btnSave));
        assertTrue(Host.runUntil(() -> current(wizard) instanceof DocumentsStepFragment, 10_000));
        assertEquals("nora.hale@example.com", wizard.driver.getEmail());

        // The driver's photo, picked from the gallery: the picker hands back a picture file.
        DocumentsStepFragment documents = (DocumentsStepFragment) current(wizard);
        shadowOf(wizard.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.tap(wizard.findViewById(R.id.yourPhotoButton));
        MaterialDialog source = (MaterialDialog) ShadowDialog.getLatestDialog();
        source.setSelectedIndex(0);
        Host.tap(source.getActionButton(DialogAction.POSITIVE));
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(wizard).getNextStartedActivity().getAction());
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(wizard))));
        assertTrue(Host.runUntil(() -> documents.transferRecordMaps.containsKey(2006), 10_000));

        Host.tap(wizard.findViewById(R.id.btnSave));
        assertTrue(Host.runUntil(() -> current(wizard) instanceof VehicleRegistrationFragment, 10_000));
        Host.tap(wizard.findViewById(R.id.layoutMake));
        pickFirst(wizard, "new_make");
        Host.tap(wizard.findViewById(R.id.layoutModel));
        pickFirst(wizard, "new_model");
        Host.tap(wizard.findViewById(R.id.layoutRegistrationYear));
        Host.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        ((EditText) wizard.findViewById(R.id.etRegistrationNumber)).setText("B 777");
        Host.tap(wizard.findViewById(R.id.btnSave));
        // Applied and signed in: the success screen hands the driver back to the login screen.
        Activity success = Host.followStart(wizard, 20_000);
        assertTrue(success instanceof RegistrationSuccessActivity);
        Host.tap(success.findViewById(R.id.btn_register));
        Intent registration = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivityForResult().intent,
                shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(wizard.isFinishing());
        shadowOf(login).receiveResult(registration, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertTrue(Host.runUntil(login::isFinishing, 20_000));
        assertEquals("nora.hale@example.com", AccountManager.get(login).getAccountsByType("com.sld.driver")[0].name);
    }

    /** Picks the first entry of the reference list the step opened under the tag. */
    private static void pickFirst(RegistrationWizard wizard, String tag) {
        Host.runUntil(() -> wizard.getSupportFragmentManager().findFragmentByTag(tag) != null, 2_000);
        Dialog dialog = ((DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        assertTrue(Host.runUntil(() -> list.getChildCount() > 0, 10_000));
        Host.tap(list.getChildAt(0));
    }

    private static File picture(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Fragment current(RegistrationWizard wizard) {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.wizard_container);
    }
}
