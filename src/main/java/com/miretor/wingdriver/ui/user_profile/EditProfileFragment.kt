/*
 * Lets a driver edit their profile. The fragment asks its view model for the driver, copies the
 * result into the form, and on the update button writes the form back into that same Driver object
 * and passes it to saveDriver. Document and photo slots are keyed by the REQUEST_ codes, which
 * serve as the gallery or camera request code, the key in uploadFileMap and the tag on the upload
 * and image-load events that come back. Make, model and body type are copied into the vehicle on
 * save, while color and year go into it when picked. A save event closes the host activity with
 * RESULT_OK.
 */
package com.miretor.wingdriver.ui.user_profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.driver.profile.SelectItemDialog
import app.driver.profile.ColorSelectDialog
import app.payment.view.hide
import app.payment.view.setImage
import app.ui.fragment.base.BaseFragment
import app.ui.fragment.ViewModelFactory
import app.util.AppPrefs
import app.util.DateUtils
import app.util.DeviceUtils
import app.util.ImageUtils
import app.util.MessageDialogFragment
import app.util.MessageUtils
import app.util.UriUtils
import app.util.ViewUtils
import com.evernote.android.state.State
import com.afollestad.materialdialogs.MaterialDialog
import com.sld.driver.R
import com.miretor.wingdriver.data.Driver
import com.miretor.wingdriver.data.FileUploadData
import com.miretor.wingdriver.data.Language
import com.miretor.wingdriver.data.MarketPlaceItem
import com.miretor.wingdriver.data.SelectItem
import com.miretor.wingdriver.data.TaxiType
import com.miretor.wingdriver.data.Vehicle
import com.miretor.wingdriver.ui.user_profile.vm.EditProfileViewModel
import com.miretor.wingdriver.utility.extension.showAlert
import android.widget.*
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Objects

/**
 * getLayoutId returns layoutId, which defaults to fragment_edit_profile, so a different layout can
 * only be chosen through the constructor.
 */
class EditProfileFragment(private val layoutId: Int = R.layout.fragment_edit_profile) : BaseFragment() {

    /**
     * Set and shown only on the pre-Lollipop date picker path.
     */
    private var datePickerDialog: MaterialDialog? = null

    /**
     * The single object every setter and the save button mutate; it stays null until
     * driverDataEvent arrives, so edits made before then are dropped by the ?. calls.
     */
    @State
    private var driver: Driver? = null

    /**
     * Holds the latest upload result per REQUEST_ code; a second upload for the same slot replaces
     * the entry.
     */
    private val uploadFileMap = HashMap<Int, FileUploadData>()

    /**
     * Starts empty in initView and is replaced whole by each countryEvent.
     */
    private var marketPlaceItems: ArrayList<MarketPlaceItem>? = null

    private var placeItem: MarketPlaceItem? = null

    /**
     * Set by populateFields to driver.vehicle, or to a new Vehicle when the driver has none, so it
     * is non-null after the first load.
     */
    private var vehicle: Vehicle? = null


    /**
     * Selections held apart from vehicle; make, model and body type reach vehicle only when the
     * update button passes validation.
     */
    private var makeItem: SelectItem? = null

    private var modelItem: SelectItem? = null

    private var bodyTypeItem: SelectItem? = null

    private var colorItem: SelectItem? = null


    /**
     * Backs the date-of-birth picker. It is created on first use and then kept, so the Lollipop
     * and newer dialog reopens on the last chosen date, or on today the first time.
     */
    private var registrationYearCal: GregorianCalendar? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Resets marketPlaceItems, then starts loading and observing before the click listeners are
     * bound.
     */
    override fun initView() {
        marketPlaceItems = ArrayList()

        observeViewModel()
        bindClickListeners()
    }

    /**
     * Each observer is tied to this fragment's lifecycle, so results are handled only while it is
     * active.
     */
    private fun observeViewModel() {

        getViewModel().loadDriver()

        // Each driver event replaces driver and refills the whole form, which discards any unsaved
        // edits.
        getViewModel().driverDataEvent.observe(this, Observer {
            progressBar?.hide()
            driver = it
            populateFields()
        })

        getViewModel().countryEvent.observe(this, Observer {
            marketPlaceItems = it
        })

        // event.first is the REQUEST_ code and event.second the uploaded file. Storing its id on
        // driver is what makes the next save include it, and switching the icon to delete makes
        // the next tap clear it.
        getViewModel().uploadFileEvent.observe(this, Observer { event ->
            uploadFileMap[event.first] = event.second

            when (event.first) {
                REQUEST_EMIRATES_ID_FRONT -> {
                    driver?.emiratesIdFrontId = event.second.id
                    ivEmiratesIdFront.setImage(event.second.fileUrl)
                    ivEmiratesIdFrontAdd.setImageResource(R.drawable.vector_delete)
                }
                REQUEST_EMIRATES_ID_BACK -> {
                    driver?.emiratesIdBackId = event.second.id
                    ivEmiratesIdBack.setImage(event.second.fileUrl)
                    ivEmiratesIdBackAdd.setImageResource(R.drawable.vector_delete)

                }
                REQUEST_UPLOAD_LICENSE -> {
                    driver?.licenseImageId = event.second.id
                    ivDriverLicense.setImage(event.second.fileUrl)
                    ivDriverLicenseAdd.setImageResource(R.drawable.vector_delete)
                }
                else -> {
                    driver?.imageId = event.second.id
                    ivYourPhoto.setImage(event.second.fileUrl)
                    ivYourPhotoAdd.setImageResource(R.drawable.vector_delete)

                }
            }

        })

        // Answers to the loadImage calls made in populateFields, tagged with the same codes; only
        // the picture is set here because populateFields already switched the icon.
        getViewModel().imageLoadEvent.observe(this, Observer { event ->
            when (event.first) {
                REQUEST_EMIRATES_ID_FRONT -> {
                    ivEmiratesIdFront.setImage(event.second)
                }
                REQUEST_EMIRATES_ID_BACK -> {
                    ivEmiratesIdBack.setImage(event.second)
                }
                REQUEST_UPLOAD_LICENSE -> {
                    ivDriverLicense.setImage(event.second)
                }
                else -> {
                    ivYourPhoto.setImage(event.second)
                }
            }

        })

        // On a successful save, hides the keyboard from whichever view holds focus, reports
        // RESULT_OK and finishes the hosting activity.
        getViewModel().driverSaveEvent.observe(this, Observer {
            showToastMessage("Successfully updated")
            activity?.currentFocus?.let { ViewUtils.hideKeyboard(it) }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
    }

    private fun bindClickListeners() {
        etDateAndBirth.setOnClickListener {
            showDatePicker()
        }

        // The add icon toggles. When an id is set, a tap clears it and restores the placeholder,
        // so the next save sends no front image; otherwise it opens the image source chooser.
        ivEmiratesIdFrontAdd.setOnClickListener {
            if (driver?.emiratesIdFrontId != null) {
                driver?.emiratesIdFrontId = null
                ivEmiratesIdFrontAdd.setImageResource(R.drawable.ic_add)
                ivEmiratesIdFront.setImageResource(R.drawable.vector_front_empty_card)
            } else {
                showImgUploadDialog(REQUEST_EMIRATES_ID_FRONT)
            }
        }

        // Same toggle for the back card.
        ivEmiratesIdBackAdd.setOnClickListener {
            if (driver?.emiratesIdBackId != null) {
                driver?.emiratesIdBackId = null
                ivEmiratesIdBackAdd.setImageResource(R.drawable.ic_add)
                ivEmiratesIdBack.setImageResource(R.drawable.vector_back_card)
            } else {
                showImgUploadDialog(REQUEST_EMIRATES_ID_BACK)
            }
        }

        // Same toggle for the license image.
        ivDriverLicenseAdd.setOnClickListener {
            if (driver?.licenseImageId != null) {
                driver?.licenseImageId = null
                ivDriverLicenseAdd.setImageResource(R.drawable.ic_add)
                ivDriverLicense.setImageResource(R.drawable.vector_front_empty_card)
            } else {
                showImgUploadDialog(REQUEST_UPLOAD_LICENSE)
            }
        }

        // Same toggle for the profile photo, which falls back to the grey avatar when cleared.
        ivYourPhotoAdd.setOnClickListener {
            if (driver?.imageId != null) {
                driver?.imageId = null
                ivYourPhotoAdd.setImageResource(R.drawable.ic_add)
                ivYourPhoto.setImage(null, defaultResId = R.drawable.vector_avatar_grey)
            } else {
                showImgUploadDialog(REQUEST_ADD_PHOTO)
            }
        }

        // Saving needs a loaded driver and a passing validateInputs; validation has already copied
        // the name, phone, email and languages into driver.
        cvUpdate.setOnClickListener {
            val driver = driver ?: return@setOnClickListener

            if (validateInputs()) {
                vehicle?.make = makeItem
                vehicle?.make = makeItem
                vehicle?.model = modelItem
                vehicle?.bodyType = bodyTypeItem
                vehicle?.plateNumber = etRegistrationNumber.text!!.toString()
                vehicle?.cargoCapacity = etWeightCapacity.text!!.toString()

                // Attaches the working vehicle, which may be a new Vehicle when the loaded driver
                // had none.
                driver.vehicle = vehicle

                // services is replaced with a list holding only LOGISTICS on every save, whatever
                // the driver had before.
                driver.services = arrayListOf(TaxiType.LOGISTICS)
                getViewModel().saveDriver(driver)
            }
        }

        // Make, model and body type all open showSelectDialog with no preselected item.
        etMake.setOnClickListener {
            showSelectDialog(SELECTION_MAKE, null)
        }

        etModel.setOnClickListener {
            showSelectDialog(SELECTION_MODEL, null)
        }

        etBodyType.setOnClickListener {
            showSelectDialog(SELECTION_BODY_TYPE, null)
        }

        // The current color is passed under selectedItem, and its code goes under
        // selectedChoiceCode only when a color is already chosen.
        etColor.setOnClickListener {
            val colorDialog = ColorSelectDialog()
            val cArgs = MessageDialogFragment.createArguments(
                getString(R.string.title_color),
                null,
                7
            )
            cArgs.putSerializable("selectedItem",  colorItem)
            if (colorItem != null)
                cArgs.putString("selectedChoiceCode", colorItem?.code)
            colorDialog.arguments = cArgs
            colorDialog.show(activity?.supportFragmentManager!!, "new_color")
            // A pick is stored in colorItem and written straight into vehicle, so it takes effect
            // even without reselecting make or model.
            colorDialog.setListener(object : ColorSelectDialog.SelectItemListener {
                override fun onItemSelected(choiceCode: Int, selectedItem: SelectItem) {
                    colorItem = selectedItem
                    vehicle?.color = colorItem
                    etColor.setText(selectedItem.name)
                }
            } )
        }

        etRegisterYear.setOnClickListener {
            showYearPicker()
        }
    }

    /**
     * Checks each field in turn, setting an error and focus on each failure, so the last failing
     * field ends up focused. Every value is copied into driver whether or not it passed, so a
     * failed save still leaves the edits on the Driver object.
     */
    private fun validateInputs(): Boolean {
        var cancel = false

        //validate first name
        if (etFirstName.text?.trim()?.isEmpty() == true) {
            etFirstName.error = getString(R.string.validation_first_name)
            etFirstName.requestFocus()
            cancel = true
        } else {
            etFirstName.error = null
        }
        driver?.firstName = etFirstName.text.toString()

        //validate last name
        if (etLastName.text?.trim()?.isEmpty() == true) {
            etLastName.error = getString(R.string.validation_last_name)
            etLastName.requestFocus()
            cancel = true
        } else {
            etLastName.error = null
        }
        driver?.lastName = etLastName.text.toString()

        //validate phone number
        if (etPhoneNumber.text?.trim()?.isEmpty() == true) {
            etPhoneNumber.error = getString(R.string.min_phone_length)
            etPhoneNumber.requestFocus()
            cancel = true
        } else {
            etPhoneNumber.error = null
        }
        driver?.phone = etPhoneNumber.text.toString()

        //validate email
        if (etEmail.text?.trim()?.isEmpty() == true) {
            etEmail.error = getString(R.string.validation_email_address)
            etEmail.requestFocus()
            cancel = true
        } else {
            etEmail.error = null
        }
        // the form is valid only when the email is well formed and no earlier check failed
        var isValid = false
        if (!TextUtils.isEmpty(etEmail.text) && Patterns.EMAIL_ADDRESS.matcher(etEmail.text).matches()) {
            etEmail.error = null
            isValid = !cancel
        } else {
            etEmail.error = getString(R.string.invalid_email_addres)
            etEmail.requestFocus()
        }
        driver?.email = etEmail.text.toString()


        // Any failure scrolls back to the top; post runs the scroll after the pending layout work
        // on the UI thread.
        if (!isValid)
            scrollView.post {  scrollView.fullScroll(View.FOCUS_UP) }


        //collect driver languages
        val languages = ArrayList<String>()
        // Languages are rebuilt from the boxes on every validation, even one that fails; the third
        // box is stored as the literal string Other.
        if (chbArabic.isChecked) {
            languages.add(Language.ARABIC.value)
        }
        if (chbEnglish.isChecked) {
            languages.add(Language.ENGLISH.value)
        }
        if (chbOther.isChecked) {
            languages.add("Other")
        }
        driver?.languages = languages

        return isValid
    }

    /**
     * Runs on every driver event and copies driver into the form, then starts image loads for any
     * stored document ids.
     */
    private fun populateFields() {
        etFirstName.setText(driver?.firstName)
        etLastName.setText(driver?.lastName)

        // The null check keeps the field from showing the text null, which
        // driver?.phone.toString() would produce for a null phone.
        if (driver?.phone != null)
            etPhoneNumber.setText(driver?.phone.toString())
        etEmail.setText(driver?.email)


        //init languages
        chbArabic.isChecked = false
        chbEnglish.isChecked = false
        chbOther.isChecked = false

        // Each stored language is lowercased, then compared with Language.ARABIC.value and
        // Language.ENGLISH.value; anything else, including the Other written by validateInputs,
        // ticks chbOther.
        driver?.languages?.let { langList ->
            for (language in langList) {
                when (language.lowercase()) {
                    Language.ARABIC.value -> {
                        chbArabic.isChecked = true
                    }
                    Language.ENGLISH.value -> {
                        chbEnglish.isChecked = true
                    }
                    else -> {
                        chbOther.isChecked = true
                    }
                }
            }
        }

        // init date of birth

        if (driver?.birthDate != null)
            etDateAndBirth.setText(DateUtils.formatDate(driver?.birthDate))

        etCountry.setText(driver?.countryName)
        // Country is shown for reference only and cannot be edited here.
        etCountry.isEnabled = false

        // The photo is first shown from driver.photo, with the grey avatar as fallback; the
        // imageId load further down may replace it when imageLoadEvent arrives.
        ivYourPhoto.setImage(driver?.photo, defaultResId = R.drawable.vector_avatar_grey)
        if(driver?.photo != null)
            ivYourPhotoAdd.setImageResource(R.drawable.vector_delete)

        // The Emirates ID cards are hidden unless the stored country short name equals ae,
        // ignoring case.
        if (!AppPrefs.getCountryShortName().equals("ae", true)) {
            cvEmiratesFront.hide()
            cvEmiratesBack.hide()
        }

        // When the driver has a vehicle, vehicle is that same object, so picks written into either
        // one appear in both. Otherwise a new Vehicle is attached only on save.
        vehicle = driver?.vehicle ?: Vehicle()

        // Selections are read back from the driver; a null leaves the matching field text as it
        // was.
        makeItem = driver?.vehicle?.make
        modelItem = driver?.vehicle?.model
        bodyTypeItem = driver?.vehicle?.bodyType
        colorItem = driver?.vehicle?.color

        //init selected make
        if (makeItem?.name != null) {
            etMake.setText(makeItem?.name)
        }

        //init selected model
        if (modelItem?.name != null) {
            etModel.setText(modelItem?.name)
        }

        //init selected body type
        if (bodyTypeItem?.name != null) {
            etBodyType.setText(bodyTypeItem?.name)
        }

        //init selected color
        if (colorItem?.name != null) {
            etColor.setText(colorItem?.name)
        }

        if (driver?.vehicle?.regYear != null) {
            etRegisterYear.setText(driver?.vehicle?.regYear.toString())
        }

        if (driver?.vehicle?.cargoCapacity != null) {
            etWeightCapacity.setText(driver?.vehicle?.cargoCapacity)
        }

        if (driver?.vehicle?.plateNumber != null) {
            etRegistrationNumber.setText(driver?.vehicle?.plateNumber)
        }

        // For each stored document id, the image is requested and the icon switched to delete; the
        // picture itself arrives later through imageLoadEvent.
        driver?.emiratesIdFrontId?.let {
            getViewModel().loadImage(it, REQUEST_EMIRATES_ID_FRONT)
            ivEmiratesIdFrontAdd.setImageResource(R.drawable.vector_delete)
        }

        driver?.emiratesIdBackId?.let {
            getViewModel().loadImage(it, REQUEST_EMIRATES_ID_BACK)
            ivEmiratesIdBackAdd.setImageResource(R.drawable.vector_delete)
        }

        driver?.licenseImageId?.let {
            getViewModel().loadImage(it, REQUEST_UPLOAD_LICENSE)
            ivDriverLicenseAdd.setImageResource(R.drawable.vector_delete)
        }

        driver?.imageId?.let {
            getViewModel().loadImage(it, REQUEST_ADD_PHOTO)
            ivYourPhotoAdd.setImageResource(R.drawable.vector_delete)
        }
    }

    /**
     * Both branches cap the date at now and write the chosen date into driver.birthDate and the
     * field.
     */
    private fun showDatePicker() {
        if (registrationYearCal == null)
            registrationYearCal = GregorianCalendar()

        // Before Lollipop, a MaterialDialog wraps an inflated DatePicker; from Lollipop on, the
        // platform DatePickerDialog is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val dialogView = layoutInflater.inflate(R.layout.date_view, null)
            val datePicker = dialogView.findViewById<DatePicker>(R.id.date_picker)
            datePicker.maxDate = System.currentTimeMillis()
            val builder = MaterialDialog.Builder(Objects.requireNonNull<Context>(context))
                .title(getString(R.string.date_of_birth))
                .customView(dialogView, false)
                .onPositive { dialog, _ ->
                    registrationYearCal = GregorianCalendar()

                    // The fresh calendar keeps the current time of day; only year, month
                    // (zero-based, as DatePicker reports it) and day are replaced.
                    registrationYearCal?.set(Calendar.YEAR, datePicker.year)
                    registrationYearCal?.set(Calendar.MONTH, datePicker.month)
                    registrationYearCal?.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                    driver?.birthDate = registrationYearCal?.time
                    etDateAndBirth.setText(DateUtils.formatDate(registrationYearCal?.time))
                    dialog.dismiss()
                }
                .onNegative(DismissClickListener)
                .cancelable(false)
                .positiveText(R.string.done)
                .negativeText(android.R.string.cancel)

            datePickerDialog = builder.build()
            datePickerDialog?.show()
        } else {
            // The set listener does nothing because the positive button's click handling is
            // replaced below.
            val mDatePicker = DatePickerDialog(
                Objects.requireNonNull<Context>(activity),
                R.style.MyDatePickerDialogTheme,
                EmptyDateSetListener,
                registrationYearCal!!.get(Calendar.YEAR),
                registrationYearCal!!.get(Calendar.MONTH),
                registrationYearCal!!.get(Calendar.DAY_OF_MONTH)
            )

            mDatePicker.datePicker.maxDate = System.currentTimeMillis()

            mDatePicker.show()

            // getButton is read only after show(), because an AlertDialog creates its buttons when
            // it is shown.
            val btnPositive = mDatePicker.getButton(DialogInterface.BUTTON_POSITIVE)
            btnPositive.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
            btnPositive.setTextColor(ContextCompat.getColor(context!!, R.color.main_bg))

            val btnNegative = mDatePicker.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnNegative.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
            btnNegative.setTextColor(ContextCompat.getColor(context!!, R.color.main_bg))

            // A listener set directly on the button replaces the dialog's own handling, which
            // would otherwise dismiss it, so this code dismisses the dialog by hand.
            btnPositive.setOnClickListener {
                registrationYearCal?.set(Calendar.YEAR, mDatePicker.datePicker.year)
                registrationYearCal?.set(Calendar.MONTH, mDatePicker.datePicker.month)
                registrationYearCal?.set(Calendar.DAY_OF_MONTH, mDatePicker.datePicker.dayOfMonth)
                driver?.birthDate = registrationYearCal?.time

                etDateAndBirth.setText(DateUtils.formatDate(registrationYearCal?.time))

                mDatePicker.dismiss()
            }
        }
    }

    /**
     * Item 0 of entryvalues_choose_image opens the gallery and any other item opens the camera;
     * the request code is passed through so the result lands in the right slot.
     */
    private fun showImgUploadDialog(requestCode: Int) {
        activity?.let { activity ->
            activity.showAlert {
                setTitle(R.string.message_select_or_take)
                setCancelable(true)
                setItems(R.array.entryvalues_choose_image) { _, which ->
                    if (which == 0) {
                        openGallery(requestCode)
                    } else {
                        openCamera(requestCode)
                    }
                }
            }
        }
    }

    /**
     * Builds a SelectItem describing which list to show. Make uses code vehicle_make, model uses
     * the chosen make's code with gparentCode vehicle_model, and any other selectType is treated
     * as body type. With no make chosen, the model request carries a null code.
     */
    private fun showSelectDialog(selectType: Int, currentItem: SelectItem?) {
        val parentItem = SelectItem()
        val title: String
        val TAG: String
        when(selectType) {
            SELECTION_MAKE -> {
                title = getString(R.string.title_select_make)
                TAG = "new_make"
                parentItem.code = "vehicle_make"
            }

            SELECTION_MODEL -> {
                title = getString(R.string.title_select_model)
                TAG = "new_model"
                parentItem.code = makeItem?.code
                parentItem.gparentCode = "vehicle_model"
            }

            else -> {
                title = getString(R.string.title_select_body_type)
                TAG = "new_body_type"
                parentItem.code = "body_type"
            }
        }

        val makeDialog = SelectItemDialog()
        val cArgs = MessageDialogFragment.createArguments(
            title,
            null,
            6
        )
        // selectedChoiceCode is added only for a non-null currentItem, and every caller here
        // passes null.
        cArgs.putSerializable("selectedItem",  parentItem)
        if (currentItem != null)
            cArgs.putString("selectedChoiceCode", currentItem.code)
        makeDialog.arguments = cArgs
        makeDialog.show(childFragmentManager, TAG)
        makeDialog.setListener(object : SelectItemDialog.SelectListener {
            override fun onItemSelected(choiceCode: Int, selectedItem: SelectItem) {
                // Choosing a make clears the model in the field, in modelItem and in
                // driver.vehicle, because the model list is keyed by the make's code.
                when (selectType) {
                    SELECTION_MAKE -> {
                        makeItem = selectedItem
                        driver?.vehicle?.make = makeItem
                        modelItem = null
                        driver?.vehicle?.model = null
                        etMake.setText(selectedItem.name)
                        etModel.setText("")
                    }

                    SELECTION_MODEL -> {
                        modelItem = selectedItem
                        driver?.vehicle?.model = modelItem
                        etModel.setText(selectedItem.name)
                    }

                    else -> {
                        selectedItem.gparentCode = "vehicle_body_type"
                        bodyTypeItem = selectedItem
                        etBodyType.setText(selectedItem.name)

                    }
                }
            }
        })

        // post defers the scroll to the bottom until after the pending UI work.
        scrollView.post {  scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * The range runs from 1980 to the current year. A stored regYear above 1979 is preselected,
     * otherwise the current year; for example, regYear 1975 opens on this year. Done writes the
     * value into vehicle.regYear and the field.
     */
    private fun showYearPicker() {
        val dialogView = layoutInflater.inflate(R.layout.number_picker, null)
        val numberPicker = dialogView.findViewById<NumberPicker>(R.id.numberPicker)
        numberPicker.minValue = 1980

        val now = GregorianCalendar()
        numberPicker.maxValue = now[Calendar.YEAR]
        val regYear = vehicle?.regYear
        if (regYear != null && regYear > 1979)
            numberPicker.value = regYear
        else
            numberPicker.value = now[Calendar.YEAR]

        MaterialDialog.Builder(Objects.requireNonNull<Context>(activity))
            .title(R.string.registration_year)
            .customView(dialogView, false)
            .positiveText(R.string.done)
            .negativeText(R.string.cancel)
            .onPositive { dialog, _ ->
                vehicle?.regYear = numberPicker.value
                etRegisterYear.setText("" + numberPicker.value)
            }
            .onNegative(YearPickerDismissListener)
            .positiveColor(Color.parseColor("#2e3359"))
            .negativeColor(Color.parseColor("#2e3359")).build().show()
    }

    /**
     * The output location handed to the camera, used as a fallback when the result intent carries
     * no image. It is kept in the saved state, as the camera may outlive this fragment.
     */
    private var m_imgUri: Uri? = null

    /**
     * Brings back the camera output uri saved by onSaveInstanceState, so a result that arrives
     * after recreation can still fall back to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        m_imgUri = savedInstanceState?.getParcelable("m_imgUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("m_imgUri", m_imgUri)
    }

    /**
     * From KitKat on, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks for a document that can be
     * opened as a stream; older versions use ACTION_GET_CONTENT. Only image types are offered.
     */
    private fun openGallery(requestCode: Int) {
        val photoPickerIntent: Intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            photoPickerIntent.action = Intent.ACTION_OPEN_DOCUMENT
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
        } else {
            photoPickerIntent.action = Intent.ACTION_GET_CONTENT
        }

        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, requestCode)
    }

    /**
     * Both branches create an output uri in m_imgUri before launching the camera, N and newer
     * through createMediaImageUri and older versions through createTempImageUri, so
     * onActivityResult can read the photo from it.
     */
    private fun openCamera(requestCode: Int) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            m_imgUri = DeviceUtils.createMediaImageUri(activity!!)
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri)
            startActivityForResult(cameraIntent, requestCode)
        } else {
            m_imgUri = DeviceUtils.createTempImageUri()
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri)
            startActivityForResult(cameraIntent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, as are request codes other than the four image
        // slots.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_EMIRATES_ID_BACK
            || requestCode == REQUEST_EMIRATES_ID_FRONT
            || requestCode == REQUEST_UPLOAD_LICENSE
            || requestCode == REQUEST_ADD_PHOTO
        ) {

            // The image source is chosen in order: the result's data uri, then a Bitmap under the
            // extras key data saved to cache, then m_imgUri where the camera was asked to write.
            val pickedImage: Uri? = if (data?.data != null) {
                data.data
            } else if (data?.extras != null) {
                val extras = data.extras
                if (extras!!.containsKey("data")) {
                    val imageBitmap = extras["data"] as Bitmap
                    UriUtils.saveSignatureToCache(
                        activity,
                        imageBitmap
                    )?.let { Uri.fromFile(it) }
                } else {
                    m_imgUri
                }
            } else {
                m_imgUri
            }

            run {
                if (pickedImage != null) {
                    try {
                        // When a file path can be resolved it is uploaded directly; when
                        // getPathFromUri returns null, the content is first copied into the cache.
                        val path = UriUtils.getPathFromUri(pickedImage)
                        if (path != null) {
                            uploadFile(path, requestCode)
                        } else {
                            val file: File = UriUtils.copyUriToCache(pickedImage, context!!)
                            uploadFile(file.absolutePath, requestCode)
                        }
                    } catch (e: URISyntaxException) {
                        MessageUtils.showMessage(activity, getString(R.string.get_file_error))
                        Timber.e(e, "Unable to upload file from the given uri")
                    } catch (e: IOException) {
                        MessageUtils.showMessage(activity, getString(R.string.get_file_error))
                        Timber.e(e, "Unable to upload file from the given uri")
                    }
                }
            }
        }
    }

    /**
     * A null path shows toast_filepath_problem and stops. Otherwise the file from
     * ImageUtils.rotateImageFile is sent, and the view model answers through uploadFileEvent with
     * the same requestCode.
     */
    private fun uploadFile(path: String?, requestCode: Int) {
        if (path == null) {
            MessageUtils.showMessage(activity, resources.getString(R.string.toast_filepath_problem))
            return
        }
        val file = File(path)
        val rotatedImageFile = ImageUtils.rotateImageFile(file, 750, 1000)
        getViewModel().uploadFile(rotatedImageFile, requestCode)
    }

    /**
     * The request codes double as slot keys in the upload and image-load events; the SELECTION_
     * values choose the list in showSelectDialog.
     */
    companion object {
        const val REQUEST_EMIRATES_ID_FRONT = 2002
        const val REQUEST_EMIRATES_ID_BACK = 2003
        const val REQUEST_UPLOAD_LICENSE = 2005
        const val REQUEST_ADD_PHOTO = 2006

        const val SELECTION_MAKE = 0
        const val SELECTION_MODEL = 1
        const val SELECTION_BODY_TYPE = 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ViewModelProviders hands back the same instance for this fragment on each call, and the
     * factory runs only when none exists yet, so every getViewModel() call shares one
     * EditProfileViewModel.
     */
    override fun getViewModel(): EditProfileViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            EditProfileViewModel(publicService, rxUserService)
        }).get(EditProfileViewModel::class.java)
    }
}

// The views of fragment_edit_profile that this fragment reads, looked up in its root view;
// progressBar is null once the view is gone.
private val EditProfileFragment.progressBar get() = view?.findViewById<ProgressBar>(R.id.progressBar)
/**
 * Each access runs findViewById again, and requireView throws when there is no view, so these may
 * only be read while the view exists.
 */
private val EditProfileFragment.scrollView get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)!!
private val EditProfileFragment.etFirstName get() = requireView().findViewById<EditText>(R.id.etFirstName)!!
private val EditProfileFragment.etLastName get() = requireView().findViewById<EditText>(R.id.etLastName)!!
private val EditProfileFragment.etPhoneNumber get() = requireView().findViewById<EditText>(R.id.etPhoneNumber)!!
private val EditProfileFragment.etEmail get() = requireView().findViewById<EditText>(R.id.etEmail)!!
private val EditProfileFragment.etDateAndBirth get() = requireView().findViewById<EditText>(R.id.etDateAndBirth)!!
private val EditProfileFragment.etCountry get() = requireView().findViewById<EditText>(R.id.etCountry)!!
private val EditProfileFragment.etMake get() = requireView().findViewById<EditText>(R.id.etMake)!!
private val EditProfileFragment.etModel get() = requireView().findViewById<EditText>(R.id.etModel)!!
private val EditProfileFragment.etBodyType get() = requireView().findViewById<EditText>(R.id.etBodyType)!!
private val EditProfileFragment.etColor get() = requireView().findViewById<EditText>(R.id.etColor)!!
private val EditProfileFragment.etRegisterYear get() = requireView().findViewById<EditText>(R.id.etRegisterYear)!!
private val EditProfileFragment.etRegistrationNumber get() = requireView().findViewById<EditText>(R.id.etRegistrationNumber)!!
private val EditProfileFragment.etWeightCapacity get() = requireView().findViewById<EditText>(R.id.etWeightCapacity)!!
private val EditProfileFragment.chbArabic get() = requireView().findViewById<CheckBox>(R.id.chbArabic)!!
private val EditProfileFragment.chbEnglish get() = requireView().findViewById<CheckBox>(R.id.chbEnglish)!!
private val EditProfileFragment.chbOther get() = requireView().findViewById<CheckBox>(R.id.chbOther)!!
private val EditProfileFragment.cvEmiratesFront get() = requireView().findViewById<androidx.cardview.widget.CardView>(R.id.cvEmiratesFront)!!
private val EditProfileFragment.cvEmiratesBack get() = requireView().findViewById<androidx.cardview.widget.CardView>(R.id.cvEmiratesBack)!!
private val EditProfileFragment.cvUpdate get() = requireView().findViewById<androidx.cardview.widget.CardView>(R.id.cvUpdate)!!
private val EditProfileFragment.ivEmiratesIdFront get() = requireView().findViewById<ImageView>(R.id.ivEmiratesIdFront)!!
private val EditProfileFragment.ivEmiratesIdFrontAdd get() = requireView().findViewById<ImageView>(R.id.ivEmiratesIdFrontAdd)!!
private val EditProfileFragment.ivEmiratesIdBack get() = requireView().findViewById<ImageView>(R.id.ivEmiratesIdBack)!!
private val EditProfileFragment.ivEmiratesIdBackAdd get() = requireView().findViewById<ImageView>(R.id.ivEmiratesIdBackAdd)!!
private val EditProfileFragment.ivDriverLicense get() = requireView().findViewById<ImageView>(R.id.ivDriverLicense)!!
private val EditProfileFragment.ivDriverLicenseAdd get() = requireView().findViewById<ImageView>(R.id.ivDriverLicenseAdd)!!
private val EditProfileFragment.ivYourPhoto get() = requireView().findViewById<ImageView>(R.id.ivYourPhoto)!!
private val EditProfileFragment.ivYourPhotoAdd get() = requireView().findViewById<ImageView>(R.id.ivYourPhotoAdd)!!
