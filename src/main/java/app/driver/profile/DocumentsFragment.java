/*
 * Lets a driver view and replace four document images (both sides of an ID, a licence and a photo)
 * and then submit the profile. On creation it loads the profile in the background, shows the
 * stored image URLs and builds the camera helper. Each image button records its request code in
 * keyImageUpload, asks for storage permission if needed, then offers a gallery or camera choice.
 * The picked image, whether a URI, a thumbnail bitmap or a camera temp file, is resolved to a path
 * off the main thread, processed and uploaded. Upload results are matched back to their slot
 * through transferRecordMaps and written into the Driver, which the save button sends.
 */
package app.driver.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.client.RequestException;
import com.sld.driver.R;
import com.squareup.picasso.Picasso;

import app.ui.BaseFragment;
import app.ui.BaseActivity2;
import app.ui.DriverApplyTask;
import app.ui.FileUploadTask;
import app.ui.camera.CameraIntentHelper;
import app.ui.camera.CameraIntentHelperCallback;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.util.UriUtils;
import app.util.ViewUtils;
import com.evernote.android.state.State;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Documents view fragment
 */
public class DocumentsFragment extends BaseFragment implements View.OnClickListener {

    private Button btnSave;

    private View content;

    private ProgressBar progressBar;
    /**
     * The pending path-resolution job started by uploadFromUri. A new pick disposes the previous
     * job, so only the latest pick proceeds. onDestroy disposes it so its callbacks no longer run.
     */
    private Disposable prepareUploadDisposable;

    ImageView emiratesIdFrontImage;
    ImageView emiratesIdBackImage;
    ImageView driveLicenseImage;
    ImageView yourPhotoImage;

    /**
     * The profile being edited. It is null until ProfileLoadTask succeeds, and save taps are
     * ignored while it is null. It is written to the bundle in onSaveInstanceState and read back
     * in onActivityCreated.
     */
    @State
    private Driver driver;

    /**
     * Built at the end of onViewCreated. It must exist before onActivityCreated and
     * onSaveInstanceState, which both call into it.
     */
    private CameraIntentHelper imagePicker;
    /**
     * Upload results collected since the last onPause. applyUploadedFiles walks the whole list
     * each time, so earlier uploads are re-applied after every new one.
     */
    private List<FileUploadData> observers = new ArrayList<>();
    /**
     * Maps a slot's request code (2002, 2003, 2005, 2006) to the id of the latest file uploaded
     * for it. A second upload for the same slot overwrites the id. The map is cleared in every
     * onResume.
     */
    private HashMap<Integer, Long> transferRecordMaps = new HashMap<>();
    /**
     * The slot whose button was tapped last; 0 means none yet. The permission callbacks read it
     * because a permission request carries only its own code, not the slot.
     */
    private int keyImageUpload = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.content);
        progressBar = view.findViewById(R.id.pb_loading);

        // These button views are only wired as click listeners and are not kept in fields.
        ImageView emiratesIdFrontButton = view.findViewById(R.id.emiratesIdFrontButton);
        ImageView emiratesIdBackButton = view.findViewById(R.id.emiratesIdBackButton);
        ImageView driveLicenseButton = view.findViewById(R.id.driveLicenseButton);
        ImageView yourPhotoButton = view.findViewById(R.id.yourPhotoButton);

        TextView emiratIdFront = view.findViewById(R.id.emiratIdFront);
        TextView emiratIdBack = view.findViewById(R.id.emiratIdBack);
        TextView driveLicense = view.findViewById(R.id.driveLicense);
        TextView yourPhoto = view.findViewById(R.id.yourPhoto);

        emiratesIdFrontImage = view.findViewById(R.id.emiratesIdFrontImage);
        emiratesIdBackImage = view.findViewById(R.id.emiratesIdBackImage);
        driveLicenseImage = view.findViewById(R.id.driveLicenseImage);
        yourPhotoImage = view.findViewById(R.id.yourPhotoImage);

        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", emiratIdFront, emiratIdBack, driveLicense, yourPhoto);

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        emiratesIdFrontButton.setOnClickListener(this);
        emiratesIdBackButton.setOnClickListener(this);
        driveLicenseButton.setOnClickListener(this);
        yourPhotoButton.setOnClickListener(this);

        // Both load callbacks below end by flipping progressBar and content the other way. The
        // screen is therefore shown after a failure as well as after success.
        ViewUtils.setGone(progressBar, false);

        new ProfileLoadTask(getActivity(), userService) {
            @Override
            public void onSuccess(Driver driver) throws Exception {
                super.onSuccess(driver);
                // A null result leaves the field as it was (null, or the value restored from
                // state). In that case no images are refreshed.
                if (driver != null) {
                    DocumentsFragment.this.driver = driver;

                    refreshImages();
                }
                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                if (exception instanceof RequestException) {
                    RequestException e = (RequestException) exception;
                    // A 401 shows the already-logged dialog only when the host is a BaseActivity2;
                    // otherwise nothing is shown. Other request errors show the server message,
                    // and any other exception shows a generic error.
                    if (e.getStatus() == 401) {
                        if (getActivity() instanceof BaseActivity2) {
                            BaseActivity2 a = (BaseActivity2) getActivity();
                            a.showAlreadyLoggedDialog(a);
                        }
                    } else {
                        MessageUtils.showMessage(getActivity(), e.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
                ViewUtils.setGone(progressBar, true);
                ViewUtils.setGone(content, false);
            }
        }.execute();

        // Must run here, because onActivityCreated follows onViewCreated and restores state into
        // the picker.
        initImagePicker();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imagePicker.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            driver = (Driver) savedInstanceState.getSerializable("driver");
            // This replaces the field with the saved map, but onResume, which runs later, clears
            // it again.
            transferRecordMaps = (HashMap<Integer, Long>) savedInstanceState.getSerializable("transferRecordMaps");
        }
    }

    /**
     * Sources are tried in order: a data URI from the chooser; then a "data" extra bitmap, which
     * is first written to a cache file; otherwise the camera helper, which reports back through
     * onPhotoReady. Only the helper branch receives resultCode. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Request codes: 2002 ID front, 2003 ID back, 2005 driving license, 2006 own photo
        switch (requestCode) {
            case 2002:
            case 2003:
            case 2005:
            case 2006:

                if (result != null && result.getData() != null) {
                    Uri uri = result.getData();
                    uploadFromUri(uri, requestCode);
                } else if (result != null && result.getExtras() != null && result.getExtras().containsKey("data")) {
                    Bitmap bitmap = (Bitmap) result.getExtras().get("data");
                    File file = UriUtils.saveSignatureToCache(getActivity(), bitmap);
                    // If the bitmap cannot be saved, the pick is dropped without a message.
                    if (file != null) {
                        uploadFromUri(Uri.fromFile(file), requestCode);
                    }
                } else {
                    imagePicker.onActivityResult(requestCode, resultCode, result);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.documents_view, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Saving does nothing until a profile has been loaded or restored.
                if (driver == null) {
                    return;
                }
                saveDriver();
                break;
            case R.id.emiratesIdFrontButton:
                // The slot is recorded before the permission check, so onRequestPermissionsResult
                // can resume the same slot after a grant. The four branches differ only in this
                // code.
                keyImageUpload = 2002;
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS_STORAGE, 1002);
                } else {

                    showImageSourceDialog(2002);
                }
                break;
            case R.id.emiratesIdBackButton:
                keyImageUpload = 2003;
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS_STORAGE, 1002);
                } else {
                    showImageSourceDialog(2003);
                }
                break;
            case R.id.driveLicenseButton:
                keyImageUpload = 2005;
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS_STORAGE, 1002);
                } else {
                    showImageSourceDialog(2005);
                }
                break;
            case R.id.yourPhotoButton:
                keyImageUpload = 2006;
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS_STORAGE, 1002);
                } else {
                    showImageSourceDialog(2006);
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
            prepareUploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only results collected so far are dropped; uploads that finish after the pause are still
        // added.
        if (observers != null && !observers.isEmpty()) {
            observers.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1002: storage permissions, 1005: camera permission
        if (requestCode == 1002) {
            // Both storage permissions must be granted; the length check guards the two index
            // reads. A denial leaves the user where they were, with no dialog.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (keyImageUpload != 0) {
                    showImageSourceDialog(keyImageUpload);
                }
            }
        }

        if (requestCode == 1005) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (keyImageUpload != 0) {
                    openCameraPicker(keyImageUpload);
                }
            }
        }

        // A grant under 1003 opens the gallery directly, without the source dialog.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (keyImageUpload != 0) {
                    openImageChooser(keyImageUpload);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the slot-to-id records on every resume, including the first one after
        // onActivityCreated restored them.
        clearTransferRecords();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
        // Both values go through Serializable, so Driver and the map's contents must stay
        // serializable.
        outState.putSerializable("driver", driver);
        outState.putSerializable("transferRecordMaps", transferRecordMaps);

    }

    /**
     * Sends the whole driver, including any URLs applyUploadedFiles has set. A success with no id
     * in the returned driver is reported as an error. Failures other than RequestException show
     * nothing here beyond what the base task does.
     */
    private void saveDriver() {
        new DriverApplyTask(getActivity(), publicService, driver) {

            @Override
            public void onSuccess(Driver driver) {
                super.onSuccess(driver);
                if (driver != null && driver.getId() != null) {
                    MessageUtils.showMessageRes(getActivity(), R.string.success);
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                if (exception instanceof RequestException) {
                    RequestException rex = (RequestException) exception;
                    MessageUtils.showMessage(getActivity(), rex.getMessage());
                }
            }
        }.executeWithProgress();
    }

    /**
     * On API 19 and above this asks for openable, local-only documents; older versions use
     * GET_CONTENT. The slot's code is used as the request code so onActivityResult can route the
     * result back.
     */
    private void openImageChooser(int requestCode) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void clearTransferRecords() {
        transferRecordMaps.clear();
    }

    /**
     * Needs a non-null driver; it is called only after a successful profile load.
     */
    private void refreshImages() {
        loadImage(emiratesIdFrontImage, driver.getEmiratesIdFront());
        loadImage(emiratesIdBackImage, driver.getEmiratesIdBack());
        loadImage(driveLicenseImage, driver.getLicenseImage());
        loadImage(yourPhotoImage, driver.getPhoto());

    }

    /**
     * A null or empty URL leaves the view unchanged. A load error hides the view; success shows it
     * with centre crop.
     */
    private void loadImage(final ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .into(view, new com.squareup.picasso.Callback() {
                        @Override
                        public void onError(Exception e) {
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess() {
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Only onPhotoReady, onError and onStorageUnavailable act. A cancel, a missing camera or a
     * missing photo produce no feedback.
     */
    private void initImagePicker() {
        imagePicker = new CameraIntentHelper(getActivity(), new CameraIntentHelperCallback() {

            @Override
            public void onPhotoReady(Date dateCameraIntentStarted, Uri localTempImageFileUri, int source, int requestCode) {
                // The requestCode is the one passed to takePhoto, so the photo lands in the slot
                // that was tapped.
                uploadFromUri(localTempImageFileUri, requestCode);
            }

            @Override
            public void onNoPhotoFound() {
            }

            @Override
            public void onDeleteUri(Uri photoUri) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCameraNotFound() {
            }

            @Override
            public void onError(Exception imagePickerException) {
                MessageUtils.showMessage(getActivity(), getString(R.string.error_sth_went_wrong));
                timber.log.Timber.d(imagePickerException);
            }

            @Override
            public void onStorageUnavailable() {
                MessageUtils.showMessage(getActivity(), getString(R.string.error_sd_card_not_mounted));
            }
        });
    }

    /**
     * A null URI is ignored. The path is resolved on the computation scheduler: the direct path is
     * used if there is one, otherwise the content is copied into the cache. The path is handed to
     * uploadFromPath on the main thread, and a failure shows a toast.
     */
    private void uploadFromUri(final Uri uri, final int requestCode) {
        if (uri == null) {
            return;
        }
        if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
            prepareUploadDisposable.dispose();
        }
        prepareUploadDisposable =
                Single.<String>create(e -> {
                    try {
                        String uriPath = UriUtils.getPathFromUri(uri);
                        if (uriPath == null) {
                            uriPath = UriUtils.copyUriToCache(uri, getContext()).getAbsolutePath();
                        }
                        e.onSuccess(uriPath);
                    } catch (URISyntaxException | IOException e1) {
                        timber.log.Timber.e(e1, "Unable to upload file from the given uri");
                        e.onError(e1);
                    }
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(s -> uploadFromPath(s, requestCode),
                                throwable -> Toast.makeText(getActivity(), getResources().getString(R.string.toast_filepath_problem), Toast.LENGTH_LONG).show());
    }

    private void uploadFromPath(String uriPath, int requestCode) {
        if (uriPath == null) {
            MessageUtils.showMessage(getActivity(), getResources().getString(R.string.toast_filepath_problem));
        } else {
            // The uploaded file is whatever ImageUtils.rotateImageFile returns, not the original
            // file.
            File file = ImageUtils.rotateImageFile(new File(uriPath), 1000, 1000);
            uploadFile(file, requestCode);
        }
    }

    private void uploadFile(final File file, final Integer key) {
        // Made visible for each upload. Only applyUploadedFiles hides it again, and that runs only
        // from onSuccess.
        progressBar.setVisibility(View.VISIBLE);
        new FileUploadTask(getActivity(), publicService, file, false) {
            @Override
            public void onSuccess(FileUploadData fileUploadData) {
                super.onSuccess(fileUploadData);
                observers.add(fileUploadData);
                // The id must be recorded under its slot before applyUploadedFiles runs, or the
                // lookup would miss this upload.
                transferRecordMaps.put(key, fileUploadData.getId());
                applyUploadedFiles();
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                if (exception instanceof RequestException) {
                    RequestException rex = (RequestException) exception;
                    if (rex.getStatus() == 401) {
                        if (getActivity() instanceof BaseActivity2) {
                            BaseActivity2 a = (BaseActivity2) getActivity();
                            a.showAlreadyLoggedDialog(a);
                        }
                    } else {
                        MessageUtils.showMessage(getActivity(), rex.getMessage());
                    }
                } else if (exception instanceof SocketTimeoutException || exception instanceof IOException) {
                    MessageUtils.showMessageRes(getActivity(), R.string.no_internet_con);
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
            }
        }.executeWithProgress();
    }

    /**
     * For each collected upload, its id is compared with each slot's recorded id in the order
     * 2003, 2002, 2005, 2006, and the first match updates that image and driver field. Uploads
     * whose id was overwritten match no slot and are skipped. Example: front uploaded with id 7,
     * then back with id 9, gives the map {2002:7, 2003:9} and the list [7, 9]; the second call
     * reloads the front from 7's URL and the back from 9's. equals compares the Long values, not
     * their references.
     */
    private void applyUploadedFiles() {
        for (int i = 0; i < observers.size(); i++) {
            FileUploadData fileUploadData = observers.get(i);
            if (transferRecordMaps.get(2003) != null && transferRecordMaps.get(2003).equals(fileUploadData.getId())) {
                loadImage(emiratesIdBackImage, fileUploadData.getFileUrl());
                driver.setEmiratesIdBack(fileUploadData.getFileUrl());
            } else if (transferRecordMaps.get(2002) != null && transferRecordMaps.get(2002).equals(fileUploadData.getId())) {
                loadImage(emiratesIdFrontImage, fileUploadData.getFileUrl());
                driver.setEmiratesIdFront(fileUploadData.getFileUrl());
            } else if (transferRecordMaps.get(2005) != null && transferRecordMaps.get(2005).equals(fileUploadData.getId())) {
                loadImage(driveLicenseImage, fileUploadData.getFileUrl());
                driver.setLicenseImage(fileUploadData.getFileUrl());
            } else if (transferRecordMaps.get(2006) != null && transferRecordMaps.get(2006).equals(fileUploadData.getId())) {
                loadImage(yourPhotoImage, fileUploadData.getFileUrl());
                driver.setPhoto(fileUploadData.getFileUrl());
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    private void showImageSourceDialog(final int requestCode) {
        String message = getString(R.string.message_select_or_take);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        MaterialDialog.Builder mMaterialDialogBuilder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        mMaterialDialogBuilder.title(message);
        mMaterialDialogBuilder.widgetColor(Color.parseColor("#2e3359"));
        mMaterialDialogBuilder.choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#2e3359")));
        mMaterialDialogBuilder.positiveColor(Color.parseColor("#2e3359"));
        mMaterialDialogBuilder.items(R.array.entryvalues_choose_image);
        mMaterialDialogBuilder.alwaysCallSingleChoiceCallback();
        // Item 0 opens the gallery; any other item opens the camera. If camera permission is
        // missing, it is requested under 1005 first, and onRequestPermissionsResult resumes the
        // flow through keyImageUpload.
        mMaterialDialogBuilder.itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
            if (which == 0) {
                openImageChooser(requestCode);
            } else {
                if (!DeviceUtils.hasCameraPermission(getActivity())) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1005);
                } else {
                    openCameraPicker(requestCode);
                }
            }
            return true;
        });
        mMaterialDialogBuilder.positiveText(R.string.choose);
        mMaterialDialogBuilder.positiveColor(Color.parseColor("#2e3359"));
        mMaterialDialogBuilder.build().show();
    }


    private void openCameraPicker(int requestCode) {
        // The photo comes back through the helper's onPhotoReady with the same requestCode.
        if (imagePicker != null)
            imagePicker.takePhoto(requestCode);
    }

}
