/*
 * Runs the vehicle step of a driver registration wizard. It fills the make, model, body type,
 * colour and registration year rows from the driver's vehicle, and writes each picked value back
 * into that same vehicle. On save it checks the required fields and submits the driver. It then
 * logs in with the driver's email and password to fetch the profile, and finally opens the success
 * screen. The driver object is state shared by every step, and a model can only be picked after a
 * make, because changing the make clears the model.
 */
package app.driver.documents;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.accounts.RegistrationSuccessActivity;
import com.miretor.wingdriver.accounts.RegistrationWizard;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.TaxiType;
import com.miretor.wingdriver.data.User;
import com.miretor.wingdriver.data.Vehicle;
import com.miretor.wingdriver.data.client.RequestException;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sld.driver.R;

import app.ui.DriverApplyTask;
import app.driver.profile.ColorSelectDialog;
import app.driver.profile.SelectItemDialog;
import app.util.AppPrefs;
import app.util.ContextResultTask;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.MessageDialogFragment;
import app.util.MessageUtils;
import app.util.fragment.BaseFragment;
import com.evernote.android.state.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the single click listener for all five picker rows and both buttons, and tells them
 * apart by view id in onClick.
 */
public class VehicleRegistrationFragment extends BaseFragment implements View.OnClickListener
{

   public MaterialEditText etRegistrationNumber;
   public MaterialEditText etWeighCapacity;

   public TextView tvRegistrationDateTitle;
   public TextView tvRegistrationYear;
   public TextView tvColorTitle;
   public TextView tvColor;
   public TextView tvBodyTypeTitle;
   public TextView tvBodyType;
   public TextView tvModelTitle;
   public TextView tvModel;
   public TextView tvMakeTitle;
   public TextView tvMake;

   public RelativeLayout layoutRegistrationYear;
   public RelativeLayout layoutColor;
   public RelativeLayout layoutBodyType;
   public RelativeLayout layoutModel;
   public RelativeLayout layoutMake;

   public Button btnSave;
   public Button btnPrev;

   /**
    * Also written back by onActivityCreated from the "driver" bundle key; every picker edits this
    * driver's vehicle in place.
    */
   @State
   public Driver driver;
   public User user;

   /**
    * Taken from driver.getVehicle() in onViewCreated, so each setter called on it changes the
    * driver that is later submitted.
    */
   public Vehicle vehicle;
   /**
    * These hold the current selections and are mirrored into vehicle; save refuses to continue
    * while makeItem or modelItem is null.
    */
   public SelectItem makeItem;
   public SelectItem modelItem;
   public SelectItem bodyTypeItem;
   public SelectItem colorItem;

   public int keyImageUpload = 0;
   /**
    * Cleared in onPause whenever it holds entries.
    */
   public List<FileUploadData> observers = new ArrayList<>();
   /**
    * Saved to and restored from the bundle, but onResume clears it, so restored entries do not
    * last past the next resume.
    */
   public HashMap<Integer, Integer> transferRecordMaps = new HashMap<>();

   /**
    * Kept in a field so the loading dialog's cancel listener can cancel the login in progress.
    */
   public ContextResultTask<Driver> authenticationTask;
   /**
    * Built on the first signUpAndLogin call and reused afterwards, shown again only if it is
    * hidden.
    */
   public MaterialDialog loadingDialog;

   public View content;
   /**
    * Used to record the sign-up event and request failures as analytics hits.
    */
   public Tracker tracker;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Only inflates the layout; the views are looked up in onViewCreated.
      return inflater.inflate(R.layout.vehicle_step_view, container, false);

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Fetched before the driver check, so the tracker is set even when the activity is about to
      // finish.
      tracker = ((App) getActivity().getApplication()).getTracker(App.TrackerName.APP_TRACKER);

      tvMakeTitle = view.findViewById(R.id.tvMakeTitle);
      tvMake = view.findViewById(R.id.tvMake);
      layoutMake = view.findViewById(R.id.layoutMake);

      tvModelTitle = view.findViewById(R.id.tvModelTitle);
      tvModel = view.findViewById(R.id.tvModel);
      layoutModel = view.findViewById(R.id.layoutModel);

      tvBodyTypeTitle = view.findViewById(R.id.tvBodyTypeTitle);
      tvBodyType = view.findViewById(R.id.tvBodyType);
      layoutBodyType = view.findViewById(R.id.layoutBodyType);

      tvColorTitle = view.findViewById(R.id.tvColorTitle);
      tvColor = view.findViewById(R.id.tvColor);
      layoutColor = view.findViewById(R.id.layoutColor);

      tvRegistrationDateTitle = view.findViewById(R.id.tvRegistrationDateTitle);
      tvRegistrationYear = view.findViewById(R.id.tvRegistrationDate);
      layoutRegistrationYear = view.findViewById(R.id.layoutRegistrationYear);

      etWeighCapacity = view.findViewById(R.id.etWeighCapacity);
      etRegistrationNumber = view.findViewById(R.id.etRegistrationNumber);

      // Applies the font to every title, value and edit field; the two buttons keep their own
      // font.
      FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf",
            tvMakeTitle, tvMake, tvModelTitle, tvModel,
            tvBodyTypeTitle, tvBodyType, tvColorTitle, tvColor,
            tvRegistrationDateTitle, tvRegistrationYear,
            etWeighCapacity, etRegistrationNumber);
      btnSave = view.findViewById(R.id.btnSave);
      btnPrev = view.findViewById(R.id.btnPrev);

      layoutMake.setOnClickListener(this);
      layoutModel.setOnClickListener(this);
      layoutBodyType.setOnClickListener(this);
      layoutColor.setOnClickListener(this);
      layoutRegistrationYear.setOnClickListener(this);
      btnSave.setOnClickListener(this);
      btnPrev.setOnClickListener(this);

      // The driver must already be set here by @State or by the host. The bundle read in
      // onActivityCreated runs after this method. With no driver the activity finishes and the
      // vehicle fields below stay null.
      if (driver == null) {
         getActivity().finish();
         return;
      }
      // The vehicle is assumed non-null; each row shows a name only when that item is already set,
      // and otherwise keeps the text from the layout.
      vehicle = driver.getVehicle();
      makeItem = vehicle.getMake();
      if (makeItem != null) {
         tvMake.setText(makeItem.getName());
      }
      modelItem = vehicle.getModel();
      if (modelItem != null) {
         tvModel.setText(modelItem.getName());
      }
      colorItem = vehicle.getColor();
      if (colorItem != null) {
         tvColor.setText(colorItem.getName());
      }
      bodyTypeItem = vehicle.getBodyType();
      if (bodyTypeItem != null) {
         tvBodyType.setText(bodyTypeItem.getName());
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState != null) {
         // Unchecked casts of Serializable values; they rely on onSaveInstanceState having stored
         // a Driver and a HashMap under these keys.
         driver = (Driver) savedInstanceState.getSerializable("driver");
         transferRecordMaps = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("transferRecordMaps");

      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // These keys must match the ones read back in onActivityCreated.
      outState.putSerializable("driver", driver);
      outState.putSerializable("transferRecordMaps", transferRecordMaps);
   }

   @Override
   public void onResume() {
      super.onResume();
      clearTransferRecords();
   }

   @Override
   public void onPause() {
      super.onPause();
      if (observers != null && !observers.isEmpty()) {
         observers.clear();
      }
   }

   public final void clearTransferRecords() {
      transferRecordMaps.clear();
   }


   @Override
   public void onClick(View v) {
      // Each picker case builds a query item for its dialog and passes the current choice's code
      // as "selectedChoiceCode". It then sets a listener that stores the result both in the field
      // and in the vehicle and updates the row text.
      switch (v.getId()) {
         case R.id.layoutMake:
            SelectItem selectItemMake = new SelectItem();
            // The query item carries the list code "vehicle_make"; it is a new item, not the
            // current selection.
            selectItemMake.setCode("vehicle_make");

            // The cast ties this fragment to a RegistrationWizard host; any other host activity
            // throws ClassCastException here.
            FragmentActivity makeFragmentManager = ((RegistrationWizard) getActivity());
            SelectItemDialog selectItemMakeDialog = new SelectItemDialog();
            Bundle extrasMake = MessageDialogFragment.createArguments(getString(R.string.title_select_make), null, 6);
            extrasMake.putSerializable("selectedItem", selectItemMake);
            if (makeItem != null) {
               extrasMake.putString("selectedChoiceCode", makeItem.getCode());
            }
            selectItemMakeDialog.setArguments(extrasMake);
            selectItemMakeDialog.show(makeFragmentManager.getSupportFragmentManager(), "new_make");
            // The listener is set after show(), which still works because the user can only pick
            // once this click handler has returned.
            selectItemMakeDialog.setListener((dialogId, selectedItem) -> {
               makeItem = selectedItem;
               vehicle.setMake(selectedItem);

               // A new make invalidates the previously chosen model
               modelItem = null;
               vehicle.setModel(null);
               tvMake.setText(selectedItem.getName());
               // The model row is blanked so the screen matches the cleared model; save then
               // requires a new model.
               tvModel.setText("");

            });
            break;

         case R.id.layoutModel:
            // The model list is keyed by the make's code, so with no make there is nothing to
            // query.
            if (makeItem == null) {
               MessageUtils.showMessageRes(getActivity(), R.string.pls_select_make);
               return;
            }
            SelectItem selectModelItem = new SelectItem();
            // For example, a make with code K yields a query whose code is K and whose grandparent
            // code is "vehicle_model".
            selectModelItem.setCode(makeItem.getCode());
            selectModelItem.setGparentCode("vehicle_model");

            FragmentActivity modelFragmentManager = ((RegistrationWizard) getActivity());
            SelectItemDialog selectItemBodyDialog = new SelectItemDialog();
            Bundle extrasModel = MessageDialogFragment.createArguments(getString(R.string.title_select_model), null, 7);
            extrasModel.putSerializable("selectedItem", selectModelItem);
            if (modelItem != null) {
               extrasModel.putString("selectedChoiceCode", modelItem.getCode());
            }
            selectItemBodyDialog.setArguments(extrasModel);
            selectItemBodyDialog.show(modelFragmentManager.getSupportFragmentManager(), "new_model");
            selectItemBodyDialog.setListener((dialogId, selectedItem) -> {
               modelItem = selectedItem;
               vehicle.setModel(selectedItem);
               tvModel.setText(selectedItem.getName());
            });
            break;
         case R.id.layoutBodyType:
            SelectItem selectItemBodyType = new SelectItem();
            selectItemBodyType.setCode("body_type");

            FragmentActivity bodyTypeFragmentManager = ((RegistrationWizard) getActivity());
            SelectItemDialog selectItemBodyTypeDialog = new SelectItemDialog();
            Bundle extras = MessageDialogFragment.createArguments(getString(R.string.title_body_type), null, 7);
            extras.putSerializable("selectedItem", selectItemBodyType);
            if (bodyTypeItem != null) {
               extras.putString("selectedChoiceCode", bodyTypeItem.getCode());
            }
            selectItemBodyTypeDialog.setArguments(extras);
            selectItemBodyTypeDialog.show(bodyTypeFragmentManager.getSupportFragmentManager(), "new_body_type");
            selectItemBodyTypeDialog.setListener((dialogId, selectedItem) -> {
               bodyTypeItem = selectedItem;
               vehicle.setBodyType(selectedItem);
               tvBodyType.setText(selectedItem.getName());
            });
            break;

         case R.id.layoutColor:
            FragmentActivity colorFragmentManager = ((RegistrationWizard) getActivity());
            ColorSelectDialog selectItemColorDialog = new ColorSelectDialog();
            Bundle extrasColor = MessageDialogFragment.createArguments(getString(R.string.title_color), null, 7);
            // Unlike the other pickers, the colour dialog receives the current colorItem itself,
            // which is null before the first choice.
            extrasColor.putSerializable("selectedItem", colorItem);
            if (colorItem != null) {
               extrasColor.putString("selectedChoiceCode", colorItem.getCode());
            }
            selectItemColorDialog.setArguments(extrasColor);
            selectItemColorDialog.show(colorFragmentManager.getSupportFragmentManager(), "new_color");
            selectItemColorDialog.setListener((dialogId, selectedItem) -> {
               colorItem = selectedItem;
               vehicle.setColor(selectedItem);
               tvColor.setText(selectedItem.getName());
            });
            break;
         case R.id.layoutRegistrationYear:
            showRegistrationYearPicker();
            break;
         case R.id.btnSave:
            // The checks run in this order: make, model, registration year, plate number. The
            // first one that fails shows a message and stops. Body type, colour and weight
            // capacity are optional.
            if (makeItem == null) {
               MessageUtils.showMessageRes(getActivity(), R.string.pls_select_make);
               return;
            }
            if (modelItem == null) {
               MessageUtils.showErrorRes(getActivity(), R.string.pls_select_model);
               return;
            }
            if (vehicle.getRegYear() == null) {
               MessageUtils.showErrorRes(getActivity(), R.string.pls_enter_reg_year);
               return;
            }
            if (TextUtils.isEmpty(etRegistrationNumber.getText())) {
               MessageUtils.showErrorRes(getActivity(), R.string.pls_enter_reg_number);
               return;
            }
            // Make and model are written again even though the listeners already set them; body
            // type and colour are written only when they were chosen.
            vehicle.setMake(makeItem);
            vehicle.setModel(modelItem);
            if (bodyTypeItem != null) {
               vehicle.setBodyType(bodyTypeItem);
            }
            if (colorItem != null) {
               vehicle.setColor(colorItem);
            }
            vehicle.setPlateNumber(etRegistrationNumber.getText().toString());
            // Capacity is stored as raw text and may be an empty string.
            vehicle.setCargoCapacity(etWeighCapacity.getText().toString());

            // Any services already on the driver are replaced by a list holding only LOGISTICS.
            List<TaxiType> services = new ArrayList<>();
            services.add(TaxiType.LOGISTICS);
            driver.setServices(services);

            DeviceUtils.hideKeyboard(etRegistrationNumber);
            // Sound and vibration preferences are switched on before submitting, whatever the
            // outcome of the request.
            AppPrefs.setSound(true);
            AppPrefs.setVibration(true);

            // The result counts as success only if the returned driver has an id; a null driver or
            // a missing id shows the generic error and does not log in.
            new DriverApplyTask(getActivity(), publicService, driver) {
               @Override
               public void onSuccess(Driver driver) {
                  super.onSuccess(driver);
                  if (driver != null && driver.getDriverId() != null) {
                     signUpAndLogin();
                  } else {
                     MessageUtils.showMessageRes(VehicleRegistrationFragment.this.getActivity(), R.string.error);
                  }
               }

               @Override
               public void onException(Exception e) throws RuntimeException
               {
                  super.onException(e);
                  // Only request errors are shown and recorded as fatal hits; other exceptions get
                  // only the base class handling.
                  if (e instanceof RequestException) {
                     RequestException re = (RequestException) e;
                     MessageUtils.showMessage(VehicleRegistrationFragment.this.getActivity(), re.getMessage());
                     tracker.send(new HitBuilders.ExceptionBuilder()
                           .setDescription("Sign up intent:" + re.getMessage())
                           .setFatal(true)
                           .build());
                  }

               }
            }.executeWithProgress();
            break;
         case R.id.btnPrev:
            previousStep();
            break;
      }
   }

   public void signUpAndLogin() {

      tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Sign up positive")
            .setAction("Click")
            .setLabel("Sign up positive")
            .build());

      // Credentials come from the driver filled in by the wizard, because the apply response is
      // only checked for an id.
      final String email = driver.getEmail();
      final String password = driver.getPassword();

      if (loadingDialog == null) {
         MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
         builder.content(R.string.login_activity_authenticating);
         builder.progress(true, 0);
         builder.progressIndeterminateStyle(false);
         builder.cancelable(true);
         // Cancelling the dialog, for example with back, cancels the running login task.
         builder.cancelListener(di -> {
            if (authenticationTask != null) {
               authenticationTask.cancel(true);
            }
         });
         loadingDialog = builder.show();
      } else {
         if (!loadingDialog.isShowing()) {
            loadingDialog.show();
         }
      }
      // Log in with the new credentials and load the registered driver's profile
      authenticationTask = new ContextResultTask<Driver>(getActivity()) {
         @Override
         public Driver call() throws Exception {
            // Two calls run in order: the token from the credentials, then the profile loaded with
            // that token.
            String authToken = userService.getAuthToken(email, password);
            return userService.getDriverProfileWithToken(authToken);
         }

         @Override
         public void onSuccess(Driver backdriver) {
            loadingDialog.dismiss();
            // The typed password is put on the fetched profile before that profile is passed to
            // the success screen.
            backdriver.setPassword(password);
            openSuccessScreen(backdriver);
         }

         @Override
         public void onException(Exception e) throws RuntimeException {
            loadingDialog.dismiss();
            // Request and network errors show a message and leave the user on this screen so they
            // can retry. Any other exception is logged, shown, and still opens the success screen
            // without a profile.
            if (e instanceof RequestException) {
               RequestException re = (RequestException) e;
               MessageUtils.showMessage(VehicleRegistrationFragment.this.getActivity(), re.getMessage());
               return;
            }

            if (e instanceof IOException) {
               MessageUtils.showMessageRes(VehicleRegistrationFragment.this.getActivity(), R.string.no_internet_con);
               return;
            }

            timber.log.Timber.e(e, "Exception requesting authenticated user");
            MessageUtils.showExceptionRes(VehicleRegistrationFragment.this.getActivity(), e, R.string.connection_failed);
            openSuccessScreen(null);
         }
      };
      authenticationTask.execute();

   }

   public void openSuccessScreen(Driver login) {
      // With a profile, the host starts the success activity for result with request code 2 and
      // stays open. With null, the success activity starts plainly and the host finishes.
      if (login != null) {
         Intent reportIntent = new Intent(getActivity(), RegistrationSuccessActivity.class);
         reportIntent.putExtra("user", login);
         getActivity().startActivityForResult(reportIntent, 2);
      } else {
         startActivity(new Intent(getActivity(), RegistrationSuccessActivity.class));
         getActivity().finish();
      }
   }

   public final void showRegistrationYearPicker() {
      LayoutInflater inflater = getLayoutInflater();
      View view = inflater.inflate(R.layout.number_picker, null);
      NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);

      // The range runs from 1980 to the current calendar year, read from the device clock.
      numberPicker.setMinValue(1980);
      Calendar calendar = new GregorianCalendar();
      numberPicker.setMaxValue(calendar.get(Calendar.YEAR));
      // Read from the driver again; it is normally the same object as the vehicle field, so the
      // chosen year reaches the submitted driver.
      final Vehicle vehicle1 = driver.getVehicle();
      // A stored year is preselected only if it is at least 1980; null or 1979 falls back to the
      // current year.
      if (vehicle1.getRegYear() != null && vehicle1.getRegYear() > 1979) {
         numberPicker.setValue(vehicle1.getRegYear());
      } else {
         numberPicker.setValue(calendar.get(Calendar.YEAR));
      }
      MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
      builder.title(R.string.registration_year);
      builder.customView(view, false);
      builder.positiveText(R.string.done);
      builder.negativeText(R.string.cancel);
      builder.onPositive((dialog, which) -> {
         // The year is saved only on Done; Cancel just dismisses and leaves any earlier year in
         // place, which save requires to be non-null.
         vehicle1.setRegYear(numberPicker.getValue());
         tvRegistrationYear.setText(numberPicker.getValue() + "");
      });
      builder.onNegative((dialog, which) -> dialog.dismiss());
      builder.positiveColor(Color.parseColor("#2e3359"));
      builder.negativeColor(Color.parseColor("#2e3359"));
      builder.build().show();
   }
}
