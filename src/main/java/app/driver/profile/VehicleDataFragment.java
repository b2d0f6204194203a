/*
 * Lets the driver view and edit the vehicle record: make, model, body type, colour, registration
 * year, plate number and cargo capacity. onViewCreated binds the views and starts a profile load;
 * its result goes through refreshVehicleFields, which fills both the widgets and the selected-item
 * fields. Row clicks open selection dialogs or a year picker that write back into those fields or
 * into the driver's Vehicle. The save button validates them, copies them into the Vehicle and
 * submits the whole Driver through saveVehicle. driver and transferRecordMaps survive recreation
 * through onSaveInstanceState and onActivityCreated.
 */
package app.driver.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.TaxiType;
import com.miretor.wingdriver.data.Vehicle;
import com.miretor.wingdriver.data.client.RequestException;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.BaseFragment;
import app.ui.DriverApplyTask;
import app.util.FontUtils;
import app.util.MessageDialogFragment;
import app.util.MessageUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class VehicleDataFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvMakeTitle;
    private TextView tvMake;
    private RelativeLayout layoutMake;

    private TextView tvModelTitle;
    private TextView tvModel;
    private RelativeLayout layoutModel;

    private TextView tvBodyTypeTitle;
    private TextView tvBodyType;
    private RelativeLayout layoutBodyType;

    private TextView tvColorTitle;
    private TextView tvColor;
    private RelativeLayout layoutColor;

    private TextView tvRegistrationDateTitle;
    private TextView tvRegistrationYear;
    private RelativeLayout layoutRegistrationYear;

    private MaterialEditText etWeighCapacity;
    private MaterialEditText etRegistrationNumber;
    private Button btnSave;

    /**
     * Null until the profile load succeeds or saved state restores it. While it is null, clicks on
     * the year row and the save button return without doing anything.
     */
    private Driver driver;

    /**
     * Current choices behind the row labels. They are seeded from the loaded vehicle and replaced
     * by dialog selections. makeItem gates model selection, and a new make resets modelItem to
     * null.
     */
    private SelectItem makeItem;
    private SelectItem modelItem;
    private SelectItem bodyTypeItem;
    private SelectItem colorItem;

    private View content;
    private ProgressBar progressBar;
    private int keyImageUpload = 0;
    protected List<FileUploadData> observers = new ArrayList<FileUploadData>();
    /**
     * Written to and read back from the instance state, but emptied again on every onResume.
     */
    private HashMap<Integer, Integer> transferRecordMaps = new HashMap<>();



    /**
     * Submits the whole driver, including the edited vehicle and the replaced service list,
     * through DriverApplyTask with progress shown. Success is reported only when the returned
     * driver has an id. The returned object is checked but not stored back into driver.
     */
    private void saveVehicle() {
        new DriverApplyTask(getActivity(), publicService, driver) {
            @Override
            public void onSuccess(Driver t) {

                super.onSuccess(t);
                if (t != null && t.getId() != null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.success);

                }else{
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // After the base handling, only a RequestException gets its message shown here;
                // other exceptions add nothing.
                if(e instanceof RequestException){
                    RequestException re = (RequestException) e;
                    MessageUtils.showMessage(getActivity(), re.getMessage());
                }
            }



        }.executeWithProgress();
    }

    private void clearTransferRecords(){
        transferRecordMaps.clear();
    }

    /**
     * Reads back the two keys written by onSaveInstanceState. On a fresh start, driver stays null
     * and the map keeps its empty initial value.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            driver = (Driver) savedInstanceState.getSerializable("driver");
            transferRecordMaps = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("transferRecordMaps");
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. Every row and the save button register this fragment as their
        // listener in onViewCreated.
        switch (view.getId()) {


            case R.id.layoutBodyType: {
                // The dialog receives a reference SelectItem whose code names the list to offer
                // ("body_type" here, "vehicle_make" for make). The current choice's code is added
                // under selectedChoiceCode only when one exists, so the dialog can preselect it.
                SelectItem bodyTypeReference = new SelectItem();
                bodyTypeReference.setCode("body_type");

                SelectItemDialog dialog = new SelectItemDialog();
                Bundle arguments = MessageDialogFragment.createArguments(getString(R.string.title_body_type), null,
                        7);
                arguments.putSerializable("selectedItem", bodyTypeReference);
                if (bodyTypeItem != null) {
                    arguments.putString("selectedChoiceCode", bodyTypeItem.getCode());
                }
                dialog.setArguments(arguments);
                dialog.show(getActivity().getSupportFragmentManager(), "new_body_type");

                // The listener updates only the local choice and its label. The vehicle itself
                // changes later, when the user saves.
                dialog.setListener(new SelectItemDialog.SelectItemListener() {
                    @Override
                    public void onItemSelected(int requestCode, SelectItem selItem) {
                        bodyTypeItem = selItem;
                        tvBodyType.setText(selItem.getName());
                    }
                });

                break;
            }

            case R.id.layoutColor: {
                // Colour uses ColorSelectDialog, which always loads the "color" list itself.
                // colorItem, possibly null, is passed as the selected item and its code, when
                // present, as the preselected choice.
                ColorSelectDialog dialog = new ColorSelectDialog();
                Bundle arguments = MessageDialogFragment.createArguments(getString(R.string.title_color), null,
                        7);
                arguments.putSerializable("selectedItem", colorItem);
                if (colorItem != null) {
                    arguments.putString("selectedChoiceCode", colorItem.getCode());
                }
                dialog.setArguments(arguments);
                dialog.show(getActivity().getSupportFragmentManager(), "new_color");

                dialog.setListener(new ColorSelectDialog.SelectItemListener() {
                    @Override
                    public void onItemSelected(int requestCode, SelectItem selItem) {
                        colorItem = selItem;
                        tvColor.setText(selItem.getName());
                    }
                });
                break;
            }

            case R.id.layoutMake: {
                SelectItem makeReference = new SelectItem();
                makeReference.setCode("vehicle_make");
                SelectItemDialog dialog = new SelectItemDialog();
                Bundle arguments = MessageDialogFragment.createArguments(getString(R.string.title_select_make), null,
                        6);
                arguments.putSerializable("selectedItem", makeReference);
                if (makeItem != null) {
                    arguments.putString("selectedChoiceCode", makeItem.getCode());
                }
                dialog.setArguments(arguments);
                dialog.show(getActivity().getSupportFragmentManager(), "new_make");
                dialog.setListener(new SelectItemDialog.SelectItemListener() {
                    @Override
                    public void onItemSelected(int requestCode, SelectItem selItem) {
                        makeItem = selItem;
                        // A new make invalidates the model: modelItem is cleared and its label
                        // blanked, so save asks for a model again.
                        modelItem = null;
                        tvMake.setText(selItem.getName());
                        tvModel.setText("");
                    }
                });
                break;
            }
            case R.id.layoutModel: {
                // Models are listed per make, so without a make the user only gets a prompt.
                if (makeItem == null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_select_make);
                    return;
                }
                // The model reference carries the chosen make's code as its code and
                // "vehicle_model" as its grandparent code, which narrows the list to that make.
                SelectItem modelReference = new SelectItem();
                modelReference.setCode(makeItem.getCode());
                modelReference.setGparentCode("vehicle_model");

                SelectItemDialog dialog = new SelectItemDialog();

                Bundle arguments = MessageDialogFragment.createArguments(getString(R.string.title_select_model), null,
                        7);
                arguments.putSerializable("selectedItem", modelReference);
                if (modelItem != null) {
                    arguments.putString("selectedChoiceCode", modelItem.getCode());
                }

                dialog.setArguments(arguments);
                dialog.show(getActivity().getSupportFragmentManager(), "new_model");
                dialog.setListener(new SelectItemDialog.SelectItemListener() {
                    @Override
                    public void onItemSelected(int requestCode, SelectItem selItem) {
                        modelItem = selItem;
                        tvModel.setText(selItem.getName());
                    }
                });
                break;
            }
            case R.id.layoutRegistrationYear: {
                // The picker reads and writes the driver's vehicle, so it needs a loaded driver.
                if (driver == null) {
                    return;
                }
                showRegistrationYearPicker();
                break;
            }

            case R.id.btnSave: {
                // Checks run in order: driver present (silent return otherwise), then make, model,
                // registration year and plate number. The first failure shows its message and
                // stops the save. Body type, colour and cargo capacity are optional.
                if (driver == null) {
                    return;
                }

                if (makeItem == null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_select_make);
                    return;
                }

                if (modelItem == null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_select_model);
                    return;
                }

                // Relies on refreshVehicleFields having attached a Vehicle to the driver. The year
                // is checked on the vehicle, not the label, because only the picker's Done button
                // sets it.
                Vehicle vehicle = driver.getVehicle();
                if (vehicle.getRegYear() == null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_enter_reg_year);
                    return;
                }

                if (TextUtils.isEmpty(etRegistrationNumber.getText())) {
                    MessageUtils.showMessageRes(getActivity(), R.string.pls_enter_reg_number);
                    return;
                }



                // Make and model always overwrite. Body type and colour are written only when
                // chosen, so an unset one keeps whatever the vehicle already held.
                vehicle.setMake(makeItem);
                vehicle.setModel(modelItem);

                if (bodyTypeItem != null) {
                    vehicle.setBodyType(bodyTypeItem);
                }
                if (colorItem != null) {
                    vehicle.setColor(colorItem);
                }
                vehicle.setPlateNumber(etRegistrationNumber.getText().toString());
                // Capacity is copied as raw text and may be an empty string.
                vehicle.setCargoCapacity(etWeighCapacity.getText().toString());

                // On every save, the driver's service list is replaced by a single LOGISTICS
                // entry, so any other services are dropped.
                List<TaxiType> taxiTypes = new ArrayList<>();
                taxiTypes.add(TaxiType.LOGISTICS);
                driver.setServices(taxiTypes);
                saveVehicle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated.
        return inflater.inflate(R.layout.vehicle_data_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observers != null && !observers.isEmpty()) {
            observers.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs after onActivityCreated, a map restored from saved state is emptied
        // before the fragment is used.
        clearTransferRecords();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("driver", driver);
        outState.putSerializable("transferRecordMaps", transferRecordMaps);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.content);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        tvMakeTitle = (TextView) view.findViewById(R.id.tvMakeTitle);
        tvMake = (TextView) view.findViewById(R.id.tvMake);
        layoutMake = (RelativeLayout) view.findViewById(R.id.layoutMake);

        tvModelTitle = (TextView) view.findViewById(R.id.tvModelTitle);
        tvModel = (TextView) view.findViewById(R.id.tvModel);
        layoutModel = (RelativeLayout) view.findViewById(R.id.layoutModel);

        tvBodyTypeTitle = (TextView) view.findViewById(R.id.tvBodyTypeTitle);
        tvBodyType = (TextView) view.findViewById(R.id.tvBodyType);
        layoutBodyType = (RelativeLayout) view.findViewById(R.id.layoutBodyType);

        tvColorTitle = (TextView) view.findViewById(R.id.tvColorTitle);
        tvColor = (TextView) view.findViewById(R.id.tvColor);
        layoutColor = (RelativeLayout) view.findViewById(R.id.layoutColor);

        tvRegistrationDateTitle = (TextView) view.findViewById(R.id.tvRegistrationDateTitle);
        tvRegistrationYear = (TextView) view.findViewById(R.id.tvRegistrationDate);
        layoutRegistrationYear = (RelativeLayout) view.findViewById(R.id.layoutRegistrationYear);

        etWeighCapacity = (MaterialEditText) view.findViewById(R.id.etWeighCapacity);
        etRegistrationNumber = (MaterialEditText) view.findViewById(R.id.etRegistrationNumber);

        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", tvMakeTitle, tvMake, tvModelTitle, tvModel, tvBodyTypeTitle,
                tvBodyType, tvColorTitle, tvColor, tvRegistrationDateTitle, tvRegistrationYear, etWeighCapacity, etRegistrationNumber);

        btnSave = (Button) view.findViewById(R.id.btnSave);
        // All five rows and the save button route to onClick.
        layoutMake.setOnClickListener(this);
        layoutModel.setOnClickListener(this);
        layoutBodyType.setOnClickListener(this);
        layoutColor.setOnClickListener(this);
        layoutRegistrationYear.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // setGone(progressBar, false) makes the loading bar visible. Both load callbacks hide it
        // and reveal content, whatever the outcome.
        ViewUtils.setGone(progressBar, false);

        new ProfileLoadTask(getActivity(), userService) {
            @Override
            public void onSuccess(Driver t) throws Exception {
                super.onSuccess(t);
                // A null result leaves driver as it was. With no restored driver, the year row and
                // the save button then stay inert.
                if (t != null) {
                    driver = t;
                    refreshVehicleFields();
                }
                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);


                // Status 401 calls showAlreadyLoggedDialog on the host, but only when it is a
                // BaseActivity2; otherwise nothing is shown. Other request errors show the server
                // message, and any other exception shows the generic error string.
                if (e instanceof RequestException) {
                    RequestException re = (RequestException) e;
                    if (re.getStatus() == 401) {
                        if (getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity2 = (BaseActivity2) getActivity();
                            activity2.showAlreadyLoggedDialog(activity2);
                        }
                    } else {
                        MessageUtils.showMessage(getActivity(), re.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }


        }.execute();
    }


    /**
     * Copies the loaded vehicle into the labels, edit texts and selected-item fields. When the
     * driver has no vehicle, it creates and attaches an empty one, which the year picker and save
     * depend on. Each value is written only when non-null, so missing values leave the widgets as
     * they were.
     */
    private void refreshVehicleFields() {

        Vehicle vehicle = driver.getVehicle();
        if (vehicle == null) {
            vehicle = new Vehicle();
            driver.setVehicle(vehicle);
        }

        // Only years from 1990 upwards are shown, while the picker accepts 1980 onwards. A stored
        // 1985 is preselected in the picker but leaves this label empty after a load.
        if (vehicle.getRegYear() != null && vehicle.getRegYear() > 1989) {
            tvRegistrationYear.setText(String.valueOf(vehicle.getRegYear()));
        }

        if (vehicle.getMake() != null) {
            tvMake.setText(vehicle.getMake().getName());
            makeItem = vehicle.getMake();
        }

        if (vehicle.getModel() != null) {
            tvModel.setText(vehicle.getModel().getName());
            modelItem = vehicle.getModel();
        }

        if (vehicle.getBodyType() != null) {
            tvBodyType.setText(vehicle.getBodyType().getName());
            bodyTypeItem = vehicle.getBodyType();
        }

        if (vehicle.getColor() != null) {
            tvColor.setText(vehicle.getColor().getName());
            colorItem = vehicle.getColor();
        }

        if (vehicle.getPlateNumber() != null) {
            etRegistrationNumber.setText(String.valueOf(vehicle.getPlateNumber()));
        }

        if (vehicle.getCargoCapacity() != null) {
            etWeighCapacity.setText(vehicle.getCargoCapacity());
        }
    }


    /**
     * Offers years from 1980 to the current calendar year. With a stored 2015, the picker opens at
     * 2015. With no stored year, or one of 1979 or earlier, it opens at the current year.
     */
    private void showRegistrationYearPicker() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.number_picker, null);
        final NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        yearPicker.setMinValue(1980);
        GregorianCalendar c = new GregorianCalendar();
        yearPicker.setMaxValue(c.get(Calendar.YEAR));

        final Vehicle vehicle = driver.getVehicle();
        if (vehicle.getRegYear() != null && vehicle.getRegYear() > 1979) {
            yearPicker.setValue(vehicle.getRegYear());
        } else {
            yearPicker.setValue(c.get(Calendar.YEAR));
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.registration_year);
        builder.customView(view, false);
        builder.positiveText(R.string.done);
        builder.negativeText(R.string.cancel);
        // Done writes the chosen year straight into the vehicle and the label. Cancel only
        // dismisses, so the stored year is unchanged.
        builder.onPositive((dialog, which) -> {
            vehicle.setRegYear(yearPicker.getValue());
            tvRegistrationYear.setText(String.valueOf(yearPicker.getValue()));
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.build().show();
    }


}
