/*
 * Drives the older tabbed account screen under Robolectric, with the Backend rule serving the
 * driver's data. Each test signs in through Host, opens the screen with openAccount and waits with
 * Host.runUntil for fields that load asynchronously. It then acts on views and checks the result
 * twice: on screen, and in what Server reads back from the backend. The helpers page and plate
 * reach a tab's views through the fragment manager, so they find nothing until the ViewPager has
 * created that tab's fragment. modelList likewise returns null until the dialog tagged new_model
 * exists.
 */
package com.sld.driver.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.miretor.wingdriver.data.CountryItem;
import com.miretor.wingdriver.ui.CountryListActivity;
import com.miretor.wingdriver.ui.user.AccountDetailActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.driver.profile.PersonalInfoFragment;
import app.driver.profile.VehicleDataFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older tabbed profile, started by its intent: loads the driver, shows and saves the phone with a picked country code, saves the vehicle. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {
    /**
     * JUnit builds a new instance of the class for every test method, so each test gets a fresh
     * Backend.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void oldProfileLoadsAndSavesVehicle() {
        Activity main = Host.signIn("driver1", "secret1");
        FragmentActivity detail = openAccount(main);
        EditText first = detail.findViewById(R.id.et_first_name);
        // The profile arrives after the screen opens, so the test waits for the first name instead
        // of reading it at once.
        assertTrue(Host.runUntil(() -> "Sam".equals(first.getText().toString()), 10_000));

        ((ViewPager) detail.findViewById(R.id.completed_order_view_pager)).setCurrentItem(2, false);
        // The fragment of page 2 may be created after the switch, so page must be non-null before
        // plate is called; otherwise plate would throw NullPointerException.
        assertTrue(Host.runUntil(() -> page(detail, VehicleDataFragment.class) != null && "A 12345".equals(plate(detail).getText().toString()), 10_000));
        plate(detail).setText("A 54321");
        Host.tap(page(detail, VehicleDataFragment.class).findViewById(R.id.btnSave));
        // The save is checked on the server's copy of the account, under vehicle.plate_number, not
        // on the screen.
        assertTrue(Host.runUntil(() -> "A 54321".equals(Server.account().optJSONObject("vehicle").optString("plate_number")), 10_000));

        // The model picker opens on the driver's model: Hiace, second of Toyota's two.
        Host.tap(page(detail, VehicleDataFragment.class).findViewById(R.id.layoutModel));
        // The dialog, an adapter holding both models and a visible list must all be present before
        // the selection is read.
        assertTrue(Host.runUntil(() -> modelList(detail) != null && modelList(detail).getAdapter().getCount() == 2
                && modelList(detail).getVisibility() == View.VISIBLE, 10_000));
        // The condition never holds, so this call can only run to its 500 ms limit before the
        // selection is read; its result is ignored.
        Host.runUntil(() -> false, 500);
        // Position 1 is the second of the two models.
        assertEquals(1, modelList(detail).getSelectedItemPosition());
    }

    /**
     * The personal tab shows the driver's phone as the server holds it; a number typed after another
     * country's code is saved as that country's number and reads back as one.
     */
    @Test
    public void personalTabShowsThePhoneAndSavesAnotherCountrysNumber() {
        Activity main = Host.signIn("driver2", "secret2");
        FragmentActivity detail = openAccount(main);
        EditText phone = detail.findViewById(R.id.et_phone);
        // The field holds only the national part; the code appears separately in etPhoneCode.
        assertTrue(Host.runUntil(() -> "500000002".equals(phone.getText().toString()), 10_000));
        // The parsed code stays, whether the country list loaded beside the profile ends first or last.
        assertEquals("971", ((EditText) detail.findViewById(R.id.etPhoneCode)).getText().toString());

        Host.tap(detail.findViewById(R.id.etPhoneCode));
        // The activity started by tapping the code field is taken from detail.
        Activity countries = Host.followStart(detail, 10_000);
        assertTrue(countries instanceof CountryListActivity);
        ListView list = countries.findViewById(android.R.id.list);
        assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 10_000));
        // The code is read from the adapter before the tap, because the tap finishes the list.
        String picked = ((CountryItem) list.getAdapter().getItem(0)).getPhoneCode();
        Host.tap(list.getChildAt(0));
        assertTrue(countries.isFinishing());
        ShadowActivity countriesShadow = shadowOf(countries);
        assertEquals(Activity.RESULT_OK, countriesShadow.getResultCode());
        // Robolectric does not deliver the result by itself, so detail is handed the request
        // intent and the code and data the list set.
        shadowOf(detail).receiveResult(countries.getIntent(), countriesShadow.getResultCode(), countriesShadow.getResultIntent());
        EditText code = detail.findViewById(R.id.etPhoneCode);
        // The picked code must differ from 971, or the save below would not show a change of
        // country; the code doubles as the failure message.
        assertTrue(picked, picked.length() > 0 && !picked.contains("971"));
        assertEquals(picked, code.getText().toString());

        phone.setText("701234567");
        Host.tap(detail.findViewById(R.id.layoutBirthday));
        // The date picker is confirmed with its positive button; the latest dialog is that picker.
        Host.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        Host.tap(page(detail, PersonalInfoFragment.class).findViewById(R.id.btnSave));
        // Expected stored form: a plus, the picked code with any plus of its own removed, then the
        // national part. For example, code 44 gives +44701234567.
        String number = "+" + picked.replace("+", "") + "701234567";
        assertTrue(Host.runUntil(() -> number.equals(Server.field("phone")), 10_000));

        // Opening the screen again loads the profile from the server afresh.
        FragmentActivity again = openAccount(main);
        EditText phoneAgain = again.findViewById(R.id.et_phone);
        // Parsed as the picked country's number: its national part without that code.
        assertTrue(Host.runUntil(() -> "701234567".equals(phoneAgain.getText().toString()), 10_000));
    }

    private static FragmentActivity openAccount(Activity main) {
        main.startActivity(new Intent(main, AccountDetailActivity.class));
        // Returns the activity that main's explicit intent started.
        return (FragmentActivity) Host.followStart(main, 10_000);
    }

    private static ListView modelList(FragmentActivity detail) {
        DialogFragment f = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("new_model");
        // Null until the fragment is added and its dialog is built, so callers can poll it.
        return f == null || f.getDialog() == null ? null : f.getDialog().findViewById(android.R.id.list);
    }

    /** The view of the screen's page that the fragment of the given type shows. */
    private static View page(FragmentActivity detail, Class<? extends Fragment> type) {
        // Searches only the fragments the manager holds at this moment.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // May still be null if the fragment has not created its view.
                return f.getView();
            }
        }
        return null;
    }

    private static EditText plate(FragmentActivity detail) {
        // Throws NullPointerException while the vehicle tab has no fragment; callers check page
        // first.
        return page(detail, VehicleDataFragment.class).findViewById(R.id.etRegistrationNumber);
    }
}
