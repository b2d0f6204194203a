package com.sld.driver.accounts;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.accounts.RegistrationWizard;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import app.driver.documents.DocumentsStepFragment;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign-up from the login screen: the personal step refuses a taken email and goes on with a free one. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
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
    public void personalStepChecksTheEmail() {
        LoginActivity login = Screens.firstLaunchLogin();
        login.findViewById(R.id.tvRegister).performClick();
        RegistrationWizard wizard = (RegistrationWizard) Host.followStart(login, 5_000);
        Spinner countries = wizard.findViewById(R.id.countryList);
        assertTrue(Host.runUntil(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0, 10_000));
        ((EditText) wizard.findViewById(R.id.et_first_name)).setText("Nora");
        ((EditText) wizard.findViewById(R.id.et_last_name)).setText("Hale");
        ((EditText) wizard.findViewById(R.id.et_phone)).setText("501234567");
        EditText email = wizard.findViewById(R.id.et_email);
        email.setText("driver1@example.com");
        wizard.findViewById(R.id.btnSave).performClick();
        String taken = wizard.getString(R.string.has_email_message);
        assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null
                && taken.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()), 10_000));

        email.setText("nora.hale@example.com");
        ((EditText) wizard.findViewById(R.id.et_password)).setText("secret9");
        ((Spinner) wizard.findViewById(R.id.genderList)).setSelection(1);
        ((CheckBox) wizard.findViewById(R.id.chbEnglish)).setChecked(true);
        wizard.findViewById(R.id.layoutBirthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.getDatePicker().updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wizard.findViewById(R.id.btnSave).performClick();
        assertTrue(Host.runUntil(() -> current(wizard) instanceof DocumentsStepFragment, 10_000));
        assertEquals("nora.hale@example.com", wizard.driver.getEmail());
    }

    private static Fragment current(RegistrationWizard wizard) {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.wizard_container);
    }
}
