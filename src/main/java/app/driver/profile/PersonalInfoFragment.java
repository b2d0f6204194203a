/*
 * Shows a driver's profile and lets them edit it: name, email, phone with country code, gender,
 * birth date and spoken languages. When the view is created, two background jobs start: a country
 * fetch fills a disabled country spinner, and a profile load stores the result in the driver field
 * and copies it into the widgets through refreshForm. The driver field is both the loaded profile
 * and the object being edited: the birth date picker writes into it directly, and Save validates
 * the form, copies the other fields into it and sends it through DriverApplyTask. Gender is
 * tracked as the selected spinner text and compared against string resources. The phone code can
 * be replaced from a country list activity started with request code 8, whose result is handled in
 * onActivityResult.
 */
package app.driver.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.CountryItem;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.Language;
import com.miretor.wingdriver.data.MarketPlaceItem;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.ui.CountryListActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.BaseFragment;
import app.ui.DriverApplyTask;
import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.MessageUtils;
import app.util.ViewUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

/**
 * 资料
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until the profile load returns a non-null driver; while it is null, Save does nothing
     * and picked birth dates are shown but not stored.
     */
    public Driver driver;

    public TextView countryTitle;
    public Spinner countryList;
    public MaterialEditText etPhone;
    public MaterialEditText etPhoneCode;
    public MaterialEditText etEmail;
    public MaterialEditText etPassword;
    public TableRow passwordRow;
    /**
     * Assigned from App in refreshForm just before it parses the stored phone.
     */
    public PhoneNumberUtil phoneNumberUtil;
    public MaterialEditText etFirstName;
    public MaterialEditText etLastName;
    public TextView genderTitle;
    public Spinner genderList;
    public EditText etOther;
    public Button btnSave;
    public View content;
    public ProgressBar progressBar;
    /**
     * Filled on a background thread by fetchCountries and left null if the fetch fails; its order
     * matches the country spinner entries, so a spinner position indexes this list.
     */
    public ArrayList<MarketPlaceItem> marketPlaceItems;
    public MarketPlaceItem placeItem;
    public RelativeLayout layoutBirthDay;
    public TextView tvDateTime;
    /**
     * Created on the first picker open and then reused, so the native dialog reopens on the last
     * picked date.
     */
    public GregorianCalendar registrationYearCal;
    public MaterialDialog datePickerDialog;
    /**
     * Holds the displayed text of the chosen gender entry; while it equals the R.string.gender
     * placeholder, Save refuses to continue.
     */
    public String gender;

    public AppCompatCheckBox chbArabic;
    public AppCompatCheckBox chbEnglish;
    public AppCompatCheckBox chbOther;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting from the placeholder means Save sees "no gender chosen" until the spinner or
        // refreshForm sets a real choice.
        gender = getString(R.string.gender);

        content = view.findViewById(R.id.content);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        // onPostExecute runs later on the main thread, after this method returns, so countryList
        // is assigned before setupCountrySpinner uses it.
        new CountryLoadTask().execute();


        etFirstName = (MaterialEditText) view.findViewById(R.id.et_first_name);
        etLastName = (MaterialEditText) view.findViewById(R.id.et_last_name);


        countryTitle = view.findViewById(R.id.countryTitle);
        countryList = (Spinner) view.findViewById(R.id.countryList);
        etPhoneCode = view.findViewById(R.id.etPhoneCode);
        etPhone = (MaterialEditText) view.findViewById(R.id.et_phone);
        etEmail = (MaterialEditText) view.findViewById(R.id.et_email);
        etPassword = view.findViewById(R.id.et_password);
        genderTitle = view.findViewById(R.id.genderTitle);
        genderList = view.findViewById(R.id.genderList);
        layoutBirthDay = view.findViewById(R.id.layoutBirthday);
        tvDateTime = view.findViewById(R.id.tv_date_time);
        chbArabic = view.findViewById(R.id.chbArabic);
        chbEnglish = view.findViewById(R.id.chbEnglish);
        chbOther = view.findViewById(R.id.chbOther);
        etOther = view.findViewById(R.id.et_other);
        btnSave = view.findViewById(R.id.btnSave);
        passwordRow = view.findViewById(R.id.passwordRow);


        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf",
                etFirstName,
                etLastName,
                countryTitle,
                etPhoneCode,
                etPhone,
                etEmail,
                genderTitle,
                tvDateTime,
                etOther);

        btnSave.setOnClickListener(this);
        layoutBirthDay.setOnClickListener(this);

        // Other enables the free-text field; unchecking it also clears the text.
        chbOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etOther.setEnabled(isChecked);
            if (!isChecked) {
                etOther.setText("");
            }
        });

        // The request code 8 here is the one onActivityResult matches to read back the chosen
        // country's phone code.
        etPhoneCode.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CountryListActivity.class);
            getActivity().startActivityForResult(intent, 8);
        });

        setupGenderSpinner();

        // Hides the password row and shows the spinner until the profile call ends; content is
        // revealed in both the success and the failure callback.
        ViewUtils.setGone(passwordRow, true);
        ViewUtils.setGone(progressBar, false);
        new ProfileLoadTask(getActivity(), userService) {
            @Override
            public void onSuccess(Driver driver) throws Exception {
                super.onSuccess(driver);

                // A null result leaves the form empty and driver null, which keeps Save disabled
                // in effect.
                if (driver != null) {
                    PersonalInfoFragment.this.driver = driver;
                    refreshForm();
                }

                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A 401 opens the already-logged dialog, and only when the host is a
                // BaseActivity2; other request errors show the server message, and any other
                // exception shows a generic error.
                if (e instanceof RequestException) {
                    RequestException requestException = (RequestException) e;
                    if (requestException.getStatus() == 401) {
                        if (PersonalInfoFragment.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity2 = (BaseActivity2) PersonalInfoFragment.this.getActivity();
                            activity2.showAlreadyLoggedDialog(activity2);
                        }
                    } else {
                        MessageUtils.showMessage(PersonalInfoFragment.this.getActivity(), requestException.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(PersonalInfoFragment.this.getActivity(), R.string.error);
                }

                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }
        }.execute();
    }

    public class CountryLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                fetchCountries();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only touch the views while the fragment is still alive
            if (isFragmentAlive()) {
                setupCountrySpinner();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs off the main thread; JSON or IO failures leave marketPlaceItems unchanged.
     */
    public final void fetchCountries() {
        try {
            marketPlaceItems = userService.getCountry();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter from buildCountrySelectItems and disables the spinner, so the country
     * comes from saved preferences, not from the user.
     */
    public final void setupCountrySpinner() {
        List<SelectItem> dataList = buildCountrySelectItems();
        ArrayAdapter<SelectItem> dataAdapter = new ArrayAdapter<SelectItem>(getActivity(),
                android.R.layout.simple_spinner_item, dataList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        countryList.setAdapter(dataAdapter);
        countryList.setEnabled(false);
        // Selection goes to the entry whose short name matches the saved one, ignoring case; the
        // loop does not break, so with duplicates the last match wins. For example, items [AE, SA]
        // with saved "sa" select position 1.
        String shortName = AppPrefs.getCountryShortName();
        int idx = 0;

        if (marketPlaceItems != null && marketPlaceItems.size() > 0) {
            for (MarketPlaceItem i : marketPlaceItems) {
                if (i != null && i.getCountry() != null && shortName.equalsIgnoreCase(i.getCountry().getShortName())) {
                    countryList.setSelection(idx);
                }
                idx++;
            }
        } else {
            countryList.setSelection(0);
        }

        countryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter reports an item's position as its id, so this reads the market
                // place at the selected spinner position.
                placeItem = marketPlaceItems.get((int) countryList.getSelectedItemId());
                // A loaded phone number already supplies its own code, so the default is not applied.
                if (driver != null && !TextUtils.isEmpty(driver.getPhone())) {
                    return;
                }
                // Default code: SA gets the SA code, every other country gets the AE code.
                if ("SA".equalsIgnoreCase(placeItem.getCountry().getShortName())) {
                    etPhoneCode.setText(getString(R.string.phone_code_sa));
                } else {
                    etPhoneCode.setText(getString(R.string.phone_code_ae));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Produces one SelectItem per market place, with the market place id and country name, in list
     * order; a null list yields an empty result.
     */
    public final List<SelectItem> buildCountrySelectItems() {
        List<SelectItem> items = new ArrayList<>();

        if (marketPlaceItems == null) {
            return items;
        }

        for (MarketPlaceItem i : marketPlaceItems) {
            SelectItem item = new SelectItem(i.getMarketPlaceId(), i.getCountry().getCountryName());
            items.add(item);
        }

        return items;
    }

    /**
     * Needs a non-null driver, so it is only called from the load success path.
     */
    public final void refreshForm() {
        etFirstName.setText(this.driver.getFirstName());
        etLastName.setText(this.driver.getLastName());
        etEmail.setText(this.driver.getEmail());
        phoneNumberUtil = App.getPhoneNumberUtil();
        if (!TextUtils.isEmpty(this.driver.getPhone())) {
            try {
                // Numbers without a leading plus are read as AE numbers; a stored number beginning
                // +966 puts 966 in the code field and the remaining digits in the phone field. A
                // parse failure leaves both fields as they were.
                Phonenumber.PhoneNumber para = phoneNumberUtil.parse(this.driver.getPhone(), "AE");
                etPhoneCode.setText(para.getCountryCode() + "");
                etPhone.setText(para.getNationalNumber() + "");
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        } else {
            etPhone.setText("");
        }

        // Indices 1 and 2 follow the male, female order set in setupGenderSpinner; any non-male
        // driver is shown as female, so the placeholder never stays after a load.
        if (this.driver.isMale()) {
            genderList.setSelection(1);
            // Set directly as well, so gender is correct even before the spinner's selection
            // callback runs.
            gender = getString(R.string.male);
        } else {
            genderList.setSelection(2);
            gender = getString(R.string.female);
        }

        if (this.driver.getBirthDate() != null) {
            tvDateTime.setText(DateUtils.formatDate(this.driver.getBirthDate()));
        }

        // Arabic and English are checked by membership; any other value checks Other and fills its
        // text, so with several other languages only the last one is shown.
        if (this.driver.getLanguages() != null) {
            chbArabic.setChecked(this.driver.getLanguages().contains(Language.ARABIC.getValue()));
            chbEnglish.setChecked(this.driver.getLanguages().contains(Language.ENGLISH.getValue()));

            for (String s : this.driver.getLanguages()) {
                if (!s.equals(Language.ARABIC.getValue()) && !s.equals(Language.ENGLISH.getValue())) {
                    chbOther.setChecked(true);
                    etOther.setText(s);
                }
            }
        }
    }


    /**
     * Entry order (placeholder, male, female) is what the fixed indices in refreshForm rely on.
     */
    public final void setupGenderSpinner() {
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.gender));
        dataList.add(getString(R.string.male));
        dataList.add(getString(R.string.female));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, dataList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        genderList.setAdapter(dataAdapter);
        genderList.setSelection(0);

        genderList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the visible text, which Save compares against the male and placeholder
                // strings.
                gender = genderList.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                gender = getString(R.string.gender);
            }
        });
    }

    /**
     * Both paths cap the date at today, keep the current time of day in the picked calendar, and
     * write to driver only when it is loaded; the text view is updated either way.
     */
    public final void showBirthDatePicker() {
        if (registrationYearCal == null) {
            registrationYearCal = new GregorianCalendar();
        }

        // Before Lollipop a DatePicker is wrapped in a MaterialDialog; from Lollipop on the
        // platform DatePickerDialog is used.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            @SuppressLint("InflateParams") View dateView = getLayoutInflater().inflate(R.layout.date_view, null);
            final DatePicker picker = (DatePicker) dateView.findViewById(R.id.date_picker);
            picker.setMaxDate(System.currentTimeMillis());

            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
            dialogBuilder.title(getString(R.string.date_of_birth));
            dialogBuilder.customView(dateView, false);
            dialogBuilder.onPositive((dialog, which) -> {

                // A fresh calendar is built here, so this path ignores any earlier pick when the
                // picker opens.
                registrationYearCal = new GregorianCalendar();
                registrationYearCal.set(Calendar.YEAR, picker.getYear());
                registrationYearCal.set(Calendar.MONTH, picker.getMonth());
                registrationYearCal.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
                if (driver != null) {
                    driver.setBirthDate(registrationYearCal.getTime());
                }
                tvDateTime.setText(DateUtils.formatDate(registrationYearCal.getTime()));
                dialog.dismiss();
            });
            dialogBuilder.onNegative((dialog, which) -> dialog.dismiss());
            // With auto-dismiss off, each button closes the dialog itself.
            dialogBuilder.autoDismiss(false);
            dialogBuilder.positiveText(R.string.done);
            dialogBuilder.negativeText(android.R.string.cancel);
            datePickerDialog = dialogBuilder.build();
            datePickerDialog.show();
        } else {
            // Seeded from registrationYearCal, which is today on the first open and the last pick
            // afterwards.
            DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), R.style.MyDatePickerDialogTheme, (view, year, monthOfYear, dayOfMonth) -> {
                registrationYearCal.set(Calendar.YEAR, year);
                registrationYearCal.set(Calendar.MONTH, monthOfYear);
                registrationYearCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }, registrationYearCal.get(Calendar.YEAR), registrationYearCal.get(Calendar.MONTH), registrationYearCal.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

            // Dialog buttons exist only after show(), so styling and the custom positive handler
            // must come after that call.
            Button posButton = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            posButton.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.transparent));
            posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));
            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));

            // Reads the picker's current values directly, stores them in driver and the text view,
            // then closes the dialog.
            posButton.setOnClickListener(view -> {

                registrationYearCal.set(Calendar.YEAR, datePickerDialog.getDatePicker().getYear());
                registrationYearCal.set(Calendar.MONTH, datePickerDialog.getDatePicker().getMonth());
                registrationYearCal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDatePicker().getDayOfMonth());
                if (driver != null) {
                    driver.setBirthDate(registrationYearCal.getTime());
                }
                tvDateTime.setText(DateUtils.formatDate(registrationYearCal.getTime()));

                datePickerDialog.dismiss();
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 8 with RESULT_OK; a missing countryItem extra leaves the code
        // unchanged.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            CountryItem countryItem = (CountryItem) data.getSerializableExtra("countryItem");
            if (countryItem != null) {
                etPhoneCode.setText(countryItem.getPhoneCode());
            }
        }
    }

    /**
     * Save runs its checks in order (driver loaded, gender chosen, at least one language, birth
     * date set, Other text present) and stops at the first failure with a message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:

                if (driver == null) {
                    return;
                }

                if (getString(R.string.gender).equals(gender)) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_choose_gender);
                    return;
                }

                if (!chbArabic.isChecked() && !chbEnglish.isChecked() && !chbOther.isChecked()) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_choose_language);
                    return;
                }

                // The birth date is read from driver, so only a date picked after the profile
                // loaded counts.
                if (driver.getBirthDate() == null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_enter_birthday);
                    return;
                }

                if (chbOther.isChecked() && TextUtils.isEmpty(etOther.getText())) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_set_language);
                    return;
                }

                // Languages are stored in the order Arabic, English, then the free-text value.
                List<String> languages = new ArrayList<>();
                if (chbArabic.isChecked()) {
                    languages.add(Language.ARABIC.getValue());
                }
                if (chbEnglish.isChecked()) {
                    languages.add(Language.ENGLISH.getValue());
                }
                if (chbOther.isChecked()) {
                    languages.add(etOther.getText().toString());
                }
                driver.setLanguages(languages);
                driver.setFirstName(etFirstName.getText().toString());
                driver.setLastName(etLastName.getText().toString());
                driver.setEmail(etEmail.getText().toString());
                // The email also becomes the login.
                driver.setLogin(etEmail.getText().toString());
                // Any plus in the code is removed and one is put in front; only the national part
                // is trimmed. Code "+971" with phone " 501 " gives "+971501".
                driver.setPhone("+" + etPhoneCode.getText().toString().replaceAll("\\+", "") + etPhone.getText().toString().trim());
                // Male only when the chosen text equals the male string ignoring case; otherwise
                // the driver is saved as female.
                driver.setMale(getString(R.string.male).equalsIgnoreCase(gender));

                DeviceUtils.hideKeyboard(etFirstName);
                DeviceUtils.hideKeyboard(etLastName);

                updateDriver();

                break;

            case R.id.layoutBirthday:
                showBirthDatePicker();
                break;
        }
    }

    /**
     * Sends the edited driver through publicService with a progress indicator; success needs a
     * returned driver with an id, or a generic error is shown. Only RequestException messages are
     * shown here; other failures are left to the base task.
     */
    public final void updateDriver() {

        new DriverApplyTask(
                getActivity(),
                publicService,
                driver) {

            @Override
            public void onSuccess(Driver driver) {
                super.onSuccess(driver);

                if (driver != null && driver.getId() != null) {
                    MessageUtils.showMessageRes(PersonalInfoFragment.this.getActivity(), R.string.success);
                } else {
                    MessageUtils.showMessageRes(PersonalInfoFragment.this.getActivity(), R.string.error);
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (e instanceof RequestException) {
                    RequestException ex = (RequestException) e;
                    MessageUtils.showMessage(PersonalInfoFragment.this.getActivity(), ex.getMessage());
                }
            }
        }.executeWithProgress();
    }
}
