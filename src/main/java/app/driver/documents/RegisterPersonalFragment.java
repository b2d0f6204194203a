/*
 * Collects a new driver's personal details for registration and hands a filled Driver to
 * submitRegistration. onViewCreated binds the views and starts LoadDataTask, which loads
 * marketplace countries off the main thread and then builds the country spinner; choosing a
 * country sets placeItem and fills the phone code. A save click runs onClick's field checks, then
 * a background hasSameEmail call, and only a true result reaches saveDriver, which runs further
 * checks before copying the form into driver. The driver, placeItem, gender and
 * registrationYearCal fields carry state between these steps, and the birth date is written to
 * driver as soon as it is picked.
 */
package app.driver.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.CountryItem;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.Language;
import com.miretor.wingdriver.data.MarketPlaceItem;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.Vehicle;
import com.miretor.wingdriver.data.client.CountryManager;
import com.miretor.wingdriver.ui.CountryListActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sld.driver.R;

import app.util.AppPrefs;
import app.util.ContextResultTask;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.MessageUtils;
import app.util.fragment.BaseFragment;
import com.evernote.android.state.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public class RegisterPersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Saved and restored by the State library when the fragment is recreated, so a birth date
     * already picked survives rotation; the view fields below are rebound on every onViewCreated.
     */
    @State
    public Driver driver;
    public MaterialEditText etFirstName;
    public MaterialEditText etLastName;
    public TextView countryTitle;
    public Spinner countryList;
    public MaterialEditText etPhoneCode;
    public MaterialEditText etPhone;
    public MaterialEditText etEmail;
    public MaterialEditText etPassword;
    public TextView genderTitle;
    public Spinner genderList;

    /**
     * Holds the text of the selected gender entry; setupGenderSpinner sets it to the placeholder
     * string, which saveDriver treats as "not chosen".
     */
    public String gender = "";
    public RelativeLayout layoutBirthDay;
    public TextView tvDateTime;
    public AppCompatCheckBox chbArabic;
    public AppCompatCheckBox chbEnglish;
    public AppCompatCheckBox chbOther;
    public EditText etOther;
    public Button btnSave;

    /**
     * Marketplace chosen in the country spinner; stays null until the spinner fires a selection,
     * and onClick refuses to save while it is null.
     */
    public MarketPlaceItem placeItem;
    public ArrayList<MarketPlaceItem> marketPlaceItems;


    /**
     * Starts as the current date when the picker first opens and then keeps the last picked date,
     * which seeds the next dialog on the newer-platform branch.
     */
    public GregorianCalendar registrationYearCal;

    public MaterialDialog datePickerDialog;
    public CountryManager manager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_step_view, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A driver restored through @State is kept. Only a first start creates a new one
        // with an empty vehicle.
        if (driver == null) {
            driver = new Driver();
            driver.setVehicle(new Vehicle());
        }
        manager = CountryManager.getInstance(getActivity());
        // Starts as an empty list so that getCountrySelectItems and the spinner have something to
        // show if loadCountries throws before assigning a result.
        marketPlaceItems = new ArrayList<>();
        new LoadDataTask().execute();

        etFirstName = view.findViewById(R.id.et_first_name);
        etLastName = view.findViewById(R.id.et_last_name);
        countryTitle = view.findViewById(R.id.countryTitle);
        countryList = view.findViewById(R.id.countryList);
        etPhoneCode = view.findViewById(R.id.etPhoneCode);
        etPhone = view.findViewById(R.id.et_phone);
        etEmail = view.findViewById(R.id.et_email);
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


        // Applies the custom font only to the listed text views; the spinners, check boxes and
        // button keep their default typeface.
        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf",
                etFirstName, etLastName,
                countryTitle, etPhoneCode,
                etPhone, etEmail,
                genderTitle, tvDateTime, etOther);

        btnSave.setOnClickListener(this);

        layoutBirthDay.setOnClickListener(this);


        // Shows a birth date restored with driver, since tvDateTime is otherwise only set when a
        // date is picked.
        if (driver.getBirthDate() != null) {
            tvDateTime.setText(DateUtils.formatDate(driver.getBirthDate()));
        }

        // Unchecking "other" disables and empties the free-text language field; saveDriver reads
        // that field only while the box is checked.
        chbOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etOther.setEnabled(isChecked);
            if (isChecked == false) {
                etOther.setText("");

            }
        });
        // 8: request code for picking a country's phone code
        etPhoneCode.setOnClickListener(view1 -> startActivityForResult(new Intent(getActivity(), CountryListActivity.class), 8));

        setupGenderSpinner();

    }


    /**
     * Runs loadCountries on a worker thread and builds the spinner on the main thread afterwards,
     * skipping it if the fragment is no longer ready to touch its views.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {
                loadCountries();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isFragmentReady()) {

                setupCountrySpinner();
            }
        }
    }


    /**
     * Builds one spinner entry per marketplace in list order, labelled with the country name; a
     * null list gives an empty result.
     */
    public final List<SelectItem> getCountrySelectItems() {
        List<SelectItem> result = new ArrayList<>();
        if (marketPlaceItems == null) {
            return result;
        }
        for (MarketPlaceItem item : marketPlaceItems) {
            SelectItem selectItem = new SelectItem(item.getMarketPlaceId(), item.getCountry().getCountryName());
            result.add(selectItem);
        }
        return result;
    }

    public final void loadCountries() {
        try {
            // Assigns the field only on success; on either exception the previous list is kept.
            marketPlaceItems = userService.getCountry();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the entries, preselects the country whose short name matches the stored preference,
     * and then installs the selection listener.
     */
    public final void setupCountrySpinner() {
        List<SelectItem> selectItems = getCountrySelectItems();
        ArrayAdapter<SelectItem> spinnerArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, selectItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countryList.setAdapter(spinnerArrayAdapter);
        String countryShortName = AppPrefs.getCountryShortName();
        if (marketPlaceItems != null && marketPlaceItems.size() > 0) {
            int position = 0;
            // The loop does not stop at a match, so if several entries share the short name, the
            // last one is selected.
            for (MarketPlaceItem item : marketPlaceItems) {
                if (item != null && item.getCountry() != null && countryShortName.equalsIgnoreCase(item.getCountry().getShortName())) {
                    countryList.setSelection(position);
                }
                position++;
            }
        }
        countryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter reports an item's position as its id, and the entries were built in
                // the same order as marketPlaceItems, so this indexes the matching marketplace.
                placeItem = marketPlaceItems.get((int) countryList.getSelectedItemId());
                fillPhoneCodeFor(placeItem.getCountry().getShortName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Index 0 is the "gender" placeholder, followed by male and female.
     */
    public final void setupGenderSpinner() {
        gender = getString(R.string.gender);
        List<String> genderSelectItems = new ArrayList<String>();
        genderSelectItems.add(getString(R.string.gender));
        genderSelectItems.add(getString(R.string.male));
        genderSelectItems.add(getString(R.string.female));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, genderSelectItems);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderList.setAdapter(spinnerArrayAdapter);
        genderList.setSelection(0);
        genderList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the display text, so saveDriver's comparisons against the male and
                // placeholder strings depend on the same string resources.
                gender = genderList.getSelectedItem().toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                gender = getString(R.string.gender);
            }
        });
    }

    /**
     * Looks the short name up in CountryManager and copies its phone code into etPhoneCode; the
     * user can still override it through the country list activity.
     */
    public final void fillPhoneCodeFor(String countryShortName) {
        CountryItem item = manager.getCountryItemByCode(countryShortName);
        etPhoneCode.setText(item.getPhoneCode());

    }


    /**
     * Limits the picker to 1 January 1960 through 1 January 2002, with months counted from 0 as
     * Calendar requires.
     */
    public final void showDatePicker() {
        if (registrationYearCal == null) {
            registrationYearCal = new GregorianCalendar();
        }
        Calendar maxYearCal = Calendar.getInstance();
        int maxYear = 2002;
        maxYearCal.set(maxYear, 0, 1);

        Calendar minYearCal = Calendar.getInstance();
        int minYear = 1960;
        minYearCal.set(minYear, 0, 1);

        // Older platforms get a DatePicker inside a MaterialDialog; newer ones use the platform
        // DatePickerDialog with a custom theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View dialogView = getLayoutInflater().inflate(R.layout.date_view, null);
            final DatePicker picker = dialogView.findViewById(R.id.date_picker);

            picker.setMaxDate(maxYearCal.getTimeInMillis());
            picker.setMinDate(minYearCal.getTimeInMillis());
            MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getContext()));
            builder.title(getString(R.string.date_of_birth));
            builder.customView(dialogView, false);
            builder.onPositive((dialog, which) -> {
                // Builds a fresh calendar set to the picked day, keeping the current time of day,
                // then stores it both in driver and in the label.
                registrationYearCal = new GregorianCalendar();
                registrationYearCal.set(GregorianCalendar.YEAR, picker.getYear());
                registrationYearCal.set(GregorianCalendar.MONTH, picker.getMonth());
                registrationYearCal.set(GregorianCalendar.DAY_OF_MONTH, picker.getDayOfMonth());
                driver.setBirthDate(registrationYearCal.getTime());
                tvDateTime.setText(DateUtils.formatDate(registrationYearCal.getTime()));
                dialog.dismiss();
            });
            builder.onNegative((dialog, which) -> dialog.dismiss());
            builder.cancelable(false);
            builder.positiveText(R.string.done);
            builder.negativeText(android.R.string.cancel);
            datePickerDialog = builder.build();
            datePickerDialog.show();
        } else {

            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {

            };


           // Opens on the date held in registrationYearCal, which is today on first use and the
           // previously picked date afterwards.
           DatePickerDialog dialog = new DatePickerDialog(
                   Objects.requireNonNull(getActivity()), R.style.MyDatePickerDialogTheme, onDateSetListener,
                   registrationYearCal.get(GregorianCalendar.YEAR),
                   registrationYearCal.get(GregorianCalendar.MONTH),
                   registrationYearCal.get(GregorianCalendar.DATE)
           );

            dialog.getDatePicker().setMaxDate(maxYearCal.getTimeInMillis());
            dialog.getDatePicker().setMinDate(minYearCal.getTimeInMillis());
            dialog.show();
            // Dialog buttons exist only after show(), so styling them and replacing the positive
            // listener must come after the dialog is shown.
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            positive.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negative.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            negative.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg));
            // This replacement listener does the saving and the dismissing on the newer branch,
            // because it takes over the positive button's default click handling.
            positive.setOnClickListener((e) -> {
                registrationYearCal.set(GregorianCalendar.YEAR, dialog.getDatePicker().getYear());
                registrationYearCal.set(GregorianCalendar.MONTH, dialog.getDatePicker().getMonth());
                registrationYearCal.set(GregorianCalendar.DAY_OF_MONTH, dialog.getDatePicker().getDayOfMonth());
                driver.setBirthDate(registrationYearCal.getTime());
                tvDateTime.setText(DateUtils.formatDate(registrationYearCal.getTime()));
                dialog.dismiss();
            });

        }
    }

    /**
     * Reset and then set by each isValidPhoneNumber call; it is true only after the most recent
     * call accepted a number.
     */
    public boolean validPhoneNumber = false;

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Needs at least six characters and a match for the platform phone pattern, and rejects
     * all-zero strings of six to eleven digits. For example, "0000000" is refused by the switch,
     * while a run of twelve zeros is not listed and is accepted if the pattern matches.
     */
    public final boolean isValidPhoneNumber(String number) {
        validPhoneNumber = false;
        if (number.length() < 6) {
            return false;
        } else if (android.util.Patterns.PHONE.matcher(number).matches()) {
            switch (number) {
                case "000000":
                case "0000000":
                case "00000000":
                case "000000000":
                case "0000000000":
                case "00000000000":
                    return false;
                default:
                    validPhoneNumber = true;
                    return true;
            }
        }
        return false;
    }

    /**
     * The second group of checks runs only after onClick's checks and the email lookup; it stops
     * at the first failure and shows its error, so the user sees one message at a time.
     */
    public final void saveDriver() {
        if (etPassword.getText().toString().length() < 6) {
            MessageUtils.showErrorRes(getActivity(), R.string.min_pwd_length);
            return;
        }
        if (getString(R.string.gender).equals(gender)) {
            MessageUtils.showErrorRes(getActivity(), R.string.pls_choose_gender);
            return;
        }
        if (!(chbArabic.isChecked() || chbEnglish.isChecked() || chbOther.isChecked())) {
            MessageUtils.showErrorRes(getActivity(), R.string.pls_choose_language);
            return;
        }
        if (driver.getBirthDate() == null) {
            MessageUtils.showErrorRes(getActivity(), R.string.pls_enter_birthday);
            return;
        }
        if (chbOther.isChecked() && TextUtils.isEmpty(etOther.getText())) {
            MessageUtils.showErrorRes(getActivity(), R.string.pls_set_language);
            return;
        }
        // Languages are stored in a fixed order: Arabic, then English, then the free text typed
        // for "other".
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
        // The email address is used as the login as well.
        driver.setLogin(etEmail.getText().toString());
        // Strips every '+' from the code and adds a single leading one. For example, code "+44"
        // and phone " 7000000 " become "+447000000".
        driver.setPhone("+" + etPhoneCode.getText().toString().replaceAll("\\+", "") + etPhone.getText().toString().trim());
        driver.setPassword(etPassword.getText().toString());
        // Any gender text other than the male string, compared ignoring case, is stored as not
        // male.
        driver.setMale(getString(R.string.male).equalsIgnoreCase(gender));
        // Stores the marketplace id and country short name in preferences, so the next
        // setupCountrySpinner preselects this country.
        AppPrefs.setMarketplaceId(placeItem.getMarketPlaceId());
        if (placeItem != null && placeItem.getCountry() != null) {
            AppPrefs.setCountryShortName(placeItem.getCountry().getShortName());
        }
        DeviceUtils.hideKeyboard(etFirstName);
        DeviceUtils.hideKeyboard(etLastName);
        submitRegistration();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                // CountryListActivity returns the chosen country as a serialized extra under
                // "countryItem"; only its phone code is used here.
                CountryItem item = (CountryItem) data.getSerializableExtra("countryItem");
                if (item != null) {
                    etPhoneCode.setText(item.getPhoneCode());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The save path checks first name, last name, country, phone and email in that order,
        // stopping at the first failure and focusing the phone or email field where that applies.
        switch (view.getId()) {
            case R.id.btnSave:
                if (TextUtils.isEmpty(etFirstName.getText())){
                    MessageUtils.showErrorRes(getActivity(), R.string.validation_first_name);
                    return;
                }
                if (TextUtils.isEmpty(etLastName.getText())){
                    MessageUtils.showErrorRes(getActivity(), R.string.validation_last_name);
                    return;
                }
                if (placeItem==null){
                    MessageUtils.showErrorRes(getActivity(), R.string.select_country_length);
                    return;
                }

                if (TextUtils.isEmpty(etPhone.getText())||!isValidPhoneNumber(etPhone.getText().toString())) {
                    MessageUtils.showErrorRes(getActivity(), R.string.min_phone_length);
                    etPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(etEmail.getText())) {
                    MessageUtils.showErrorRes(getActivity(), R.string.validation_email_address);
                    etEmail.requestFocus();
                    return;
                }

                if (!isValidEmail(etEmail.getText().toString().trim())) {
                    MessageUtils.showErrorRes(getActivity(), R.string.invalid_email_addres);
                    etEmail.requestFocus();
                    return;
                }

                // Checks the email with the service on a background task and continues to
                // saveDriver only when the result is true; false shows the "has email" error and
                // focuses the email field.
                new ContextResultTask<Boolean>(getActivity()) {

                    @Override
                    public Boolean call() throws Exception {
                        return publicService.hasSameEmail(etEmail.getText().toString());
                    }

                    @Override
                    public void onSuccess(Boolean s) throws Exception {
                        super.onSuccess(s);
                        if (s) {
                            saveDriver();
                        } else {
                            MessageUtils.showErrorRes(RegisterPersonalFragment.this.getActivity(), R.string.has_email_message);
                            etEmail.requestFocus();
                        }
                    }

                    @Override
                    public void onException(Exception e) throws RuntimeException {
                        super.onException(e);
                    }
                }.execute();
                break;
            // Tapping the birthday row opens the date picker, which writes the birth date that
            // saveDriver later requires.
            case R.id.layoutBirthday:
                showDatePicker();
                break;
            default:
                break;
        }

    }


}
