/*
 * Lets a driver attach four document images (ID front, ID back, licence, own photo), upload each
 * one, and store the returned file URL on the `Driver` record. A slot button click checks storage
 * permission, then opens a dialog that picks the gallery or the camera. The camera path asks for
 * camera permission first. The image comes back in `onActivityResult` under the slot's request
 * code (2002, 2003, 2005 or 2006). From there it goes through `uploadFile` to `startUpload`. On
 * success the result is stored in `observers` and `transferRecordMaps`, and `applyUploadResults`
 * matches it back to its slot. `keyImageUpload` carries the chosen slot across permission prompts,
 * and `driver`, `m_imgUri` and `transferRecordMaps` survive recreation through the saved-state
 * bundle.
 */
package app.driver.documents;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.client.RequestException;
import com.sld.driver.R;
import com.squareup.picasso.Picasso;

import app.ui.BaseActivity2;
import app.ui.FileUploadTask;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.util.UriUtils;
import app.util.fragment.BaseFragment;
import com.evernote.android.state.State;
import com.squareup.picasso.Callback;
import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for both navigation buttons and all four slot buttons, telling them
 * apart by view id in `onClick`.
 */
public class DocumentsStepFragment extends BaseFragment implements View.OnClickListener {

    public boolean isLoadedIdFrontImage = false;
    public boolean isLoadedIdBackImage = false;
    public boolean isLoadedDriveLicenseImage = false;
    public boolean isLoadedYourPhotoImage = false;
    public ImageView emiratesIdFrontImage;
    public ImageView emiratesIdBackImage;
    public ImageView driveLicenseImage;
    public ImageView yourPhotoImage;
    public View content;
    public ImageView emiratesIdFrontButton;
    public ImageView emiratesIdBackButton;
    public ImageView driveLicenseButton;
    public ImageView yourPhotoButton;
    public TextView emiratIdFront;
    public TextView emiratIdBack;
    public TextView driveLicense;
    public TextView yourPhoto;
    public Button btnSave;
    public Button btnPrev;
    /**
     * Receives each uploaded file URL through its setters in `applyUploadResults`. It is also
     * written to and read back from the bundle by hand under the key "driver".
     */
    @State
    public Driver driver;
    /**
     * Output URI given to the camera app by `launchCamera`. `onActivityResult` falls back to it
     * when the result intent carries neither a data URI nor a "data" bitmap. It is saved in the
     * bundle so a capture still resolves after the activity is recreated.
     */
    public Uri m_imgUri;
    public ProgressBar progressBar;
    /**
     * Every successful upload result since the last pause. `applyUploadResults` rescans the whole
     * list each time, so earlier uploads are matched again.
     */
    public List<FileUploadData> observers = new ArrayList<>();
    // request code of each document slot -> id of the file uploaded for it
    public HashMap<Integer, Long> transferRecordMaps = new HashMap<>();
    /**
     * Request code of the slot the user last tapped; 0 means none yet. Set before any permission
     * request so `onRequestPermissionsResult` can resume the flow for the same slot.
     */
    public int keyImageUpload = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when a bundle exists; on a fresh start the field initialisers above stay
        // in effect.
        if (savedInstanceState != null) {
            driver = (Driver) savedInstanceState.getSerializable("driver");
            m_imgUri = savedInstanceState.getParcelable("m_imgUri");
            transferRecordMaps = (HashMap<Integer, Long>) savedInstanceState.getSerializable("transferRecordMaps");
        }
    }

    @Override
    public void onActivityResult(int key, int resultCode, Intent data) {
        // Only successful results for the four document slots are handled. Anything else is ignored.
        if (resultCode == Activity.RESULT_OK && (key == 2003 || key == 2002 || key == 2005 || key == 2006)) {
            Uri localUri = null;
            // A gallery pick, or a camera app that returns a URI, gives the data URI. A camera
            // that returns only a thumbnail bitmap under "data" has it written to a cache file.
            // Otherwise the `m_imgUri` preset by `launchCamera` is used.
            if (data != null && data.getData() != null) {
                localUri = data.getData();
            } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File tempFile = UriUtils.saveSignatureToCache(getActivity(), bitmap);
                // If caching the bitmap fails, `localUri` stays null and the result is dropped
                // without a message.
                if (tempFile != null) {
                    localUri = Uri.fromFile(tempFile);
                }

            } else {
                localUri = m_imgUri;
            }

            if (localUri != null) {
                try {
                    // The result's request code is passed on as the slot key, so the upload is
                    // later mapped back to the slot that started it. A null path is reported
                    // inside `uploadFile`.
                    uploadFile(UriUtils.getPathFromUri(localUri), key);
                } catch (URISyntaxException e) {
                    MessageUtils.showMessage(getActivity(), getString(R.string.get_file_error));
                    Timber.e(e, "Unable to upload file from the given uri");
                }

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Save and previous go straight to navigation. Each slot button records its request code,
        // then either asks for storage permission (request 1002) or opens the source dialog
        // directly.
        switch (v.getId()) {
            case R.id.btnSave:
                goToNext();
                break;
            case R.id.btnPrev:
                navigateToPrevious();
                break;
            case R.id.emiratesIdFrontButton:

                // Stored before the permission request because the grant callback has no other way
                // to know which slot was tapped.
                keyImageUpload = 2002;
                if (!DeviceUtils.hasStoragePermission(getActivity()))
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            1002);

                else
                    showImageSourceDialog(2002);

                break;

            case R.id.emiratesIdBackButton:
                keyImageUpload = 2003;
                if (!DeviceUtils.hasStoragePermission(getActivity()))
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            1002);

                else
                    showImageSourceDialog(2003);

                break;
            case R.id.driveLicenseButton:
                keyImageUpload = 2005;
                if (!DeviceUtils.hasStoragePermission(getActivity()))
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            1002);

                else
                    showImageSourceDialog(2005);

                break;
            case R.id.yourPhotoButton:
                keyImageUpload = 2006;
                if (!DeviceUtils.hasStoragePermission(getActivity()))
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            1002);

                else
                    showImageSourceDialog(2006);

                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.documents_step_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the results here means a later `applyUploadResults` only sees uploads that
        // finished after this pause.
        if (observers != null && !observers.isEmpty()) {

            observers.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Storage (1002) needs both requested permissions granted, hence the length check of more
        // than 1. Camera (1005) and gallery (1003) need only the first entry. Each resumes the
        // flow for `keyImageUpload` and does nothing while it is 0.
        if (requestCode == 1002 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            if (keyImageUpload != 0)
                showImageSourceDialog(keyImageUpload);

        if (requestCode == 1005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            if (keyImageUpload != 0)
                launchCamera(keyImageUpload);

        if (requestCode == 1003 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            if (keyImageUpload != 0)
                openGallery(keyImageUpload);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entries are added only in an upload's success callback. Clearing them on every resume
        // means a result can be matched to its slot only if it finished since the last resume.
        clearTransferRecords();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putSerializable("driver", driver);
        outState.putSerializable("transferRecordMaps", transferRecordMaps);
        // The camera URI must outlive recreation, because the capture result may arrive in a new
        // instance with no data of its own.
        outState.putParcelable("m_imgUri", m_imgUri);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up once here and kept in fields. Every later method assumes
        // `onViewCreated` has run, `progressBar` and the image views included.
        this.content = view.findViewById(R.id.content);
        this.emiratesIdFrontButton = (ImageView) view.findViewById(R.id.emiratesIdFrontButton);
        this.emiratesIdBackButton = (ImageView) view.findViewById(R.id.emiratesIdBackButton);
        this.driveLicenseButton = (ImageView) view.findViewById(R.id.driveLicenseButton);
        this.yourPhotoButton = (ImageView) view.findViewById(R.id.yourPhotoButton);

        this.emiratIdFront = (TextView) view.findViewById(R.id.emiratIdFront);
        this.emiratIdBack = (TextView) view.findViewById(R.id.emiratIdBack);
        this.driveLicense = (TextView) view.findViewById(R.id.driveLicense);
        this.yourPhoto = (TextView) view.findViewById(R.id.yourPhoto);

        emiratesIdFrontImage = (ImageView) view.findViewById(R.id.emiratesIdFrontImage);
        emiratesIdBackImage = (ImageView) view.findViewById(R.id.emiratesIdBackImage);
        driveLicenseImage = (ImageView) view.findViewById(R.id.driveLicenseImage);
        yourPhotoImage = (ImageView) view.findViewById(R.id.yourPhotoImage);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        //apply font family
        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", emiratIdFront, emiratIdBack, driveLicense, yourPhoto);


        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnPrev = (Button) view.findViewById(R.id.btnPrev);
        btnPrev.setOnClickListener(this);

        emiratesIdFrontButton.setOnClickListener(this);

        emiratesIdBackButton.setOnClickListener(this);

        driveLicenseButton.setOnClickListener(this);

        yourPhotoButton.setOnClickListener(this);

    }

    /**
     * A null path means `UriUtils` could not resolve the URI, so the user is told and nothing is
     * uploaded. Otherwise the file goes through `ImageUtils.rotateImageFile` with the arguments
     * 1000 and 1000, and the file it returns is uploaded under the slot key.
     */
    public final void uploadFile(String filePath, int keyImg) {
        if (filePath == null) {
            MessageUtils.showMessage(getActivity(), getResources().getString(R.string.toast_filepath_problem));
            return;
        }

        File selectedFile = new File(filePath);
        selectedFile = ImageUtils.rotateImageFile(selectedFile, 1000, 1000);
        startUpload(selectedFile, keyImg);
    }

    public final void clearTransferRecords() {
        transferRecordMaps.clear();

    }

    /**
     * On KitKat and later it uses the document picker, limited to openable, local-only items;
     * older versions use `GET_CONTENT`. The slot key is the request code, so the result lands in
     * `onActivityResult` for that slot. The source dialog builds the same intent inline.
     */
    public final void openGallery(int keyImg) {
        Intent pictureIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pictureIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pictureIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        } else {
            pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        pictureIntent.setType("image/*");
        startActivityForResult(pictureIntent, keyImg);
    }

    /**
     * A null or empty URL leaves the view unchanged. A failed load hides the view. A successful
     * load shows it centre-cropped and hides the progress bar, which stays visible otherwise.
     */
    public final void loadImage(final ImageView imageView, String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onError(Exception e) {
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

    }

    public final void showImageSourceDialog(int key) {
        // The progress bar is shown as soon as the dialog opens. Only a successful preview load in
        // `loadImage` hides it again.
        progressBar.setVisibility(View.VISIBLE);

        final String message = getString(R.string.message_select_or_take);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(message);
        builder.widgetColor(Color.parseColor("#2e3359"));
        builder.choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#2e3359")));
        builder.items(R.array.entryvalues_choose_image);
        // No item is preselected (-1). Index 0 opens the gallery, and any other index takes the
        // camera path, which first checks camera permission (request 1005). `key` is captured from
        // the caller, so the selection applies to that slot.
        builder.itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
            Intent intent = new Intent();
            if (which == 0) {
                // use gallery app to pick image

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                }
                intent.setType("image/*");
                startActivityForResult(intent, key);
            } else {
                // use camera to snap image

                if (!DeviceUtils.hasCameraPermission(getActivity()))
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA}, 1005);
                else
                    launchCamera(key);

            }

            return true;
        });
        builder.positiveText(R.string.choose);
        builder.positiveColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    /**
     * Both branches store a fresh output URI in `m_imgUri` before starting the capture, so the
     * fallback in `onActivityResult` finds it. The URI comes from `createMediaImageUri` on Android
     * N and later, and from `createTempImageUri` below that.
     */
    public final void launchCamera(int key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            m_imgUri = DeviceUtils.createMediaImageUri(getActivity());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
            startActivityForResult(intent, key);
        } else {
            m_imgUri = DeviceUtils.createTempImageUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
            startActivityForResult(intent, key);
        }

    }

    /**
     * Each stored result is checked against the slot entries in the order 2003, 2002, 2005, 2006,
     * and the first one whose id is equal wins. For example, with map {2005 → 42} and a result
     * whose id is 42, the licence preview loads its URL and `driver.setLicenseImage` receives it.
     * A result that matches no entry is skipped.
     */
    public final void applyUploadResults() {

        for (int i = 0; i < observers.size(); i++) {
            FileUploadData update = observers.get(i);
            if (transferRecordMaps.get(2003) != null && transferRecordMaps.get(2003).equals(update.getId())) {
                loadImage(emiratesIdBackImage, update.getFileUrl());
                driver.setEmiratesIdBack(update.getFileUrl());
            } else if (transferRecordMaps.get(2002) != null && transferRecordMaps.get(2002).equals(update.getId())) {
                loadImage(emiratesIdFrontImage, update.getFileUrl());
                driver.setEmiratesIdFront(update.getFileUrl());
            } else if (transferRecordMaps.get(2005) != null && transferRecordMaps.get(2005).equals(update.getId())) {
                loadImage(driveLicenseImage, update.getFileUrl());
                driver.setLicenseImage(update.getFileUrl());
            } else if (transferRecordMaps.get(2006) != null && transferRecordMaps.get(2006).equals(update.getId())) {
                loadImage(yourPhotoImage, update.getFileUrl());
                driver.setPhoto(update.getFileUrl());
            }
        }


    }

    /**
     * The task is run through `executeWithProgress`. The slot key is boxed as an `Integer` so it
     * can be used directly as the map key.
     */
    public final void startUpload(final File file, final Integer key) {

        new FileUploadTask(getActivity(), publicService, file, false) {

            @Override
            public void onSuccess(FileUploadData uploadFile) {
                super.onSuccess(uploadFile);
                // The map entry must be written before `applyUploadResults` runs, or the new
                // result would match no slot.
                observers.add(uploadFile);
                transferRecordMaps.put(key, uploadFile.getId());
                applyUploadResults();

            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);

                // A 401 status opens the already-logged dialog, but only when the host is a
                // `BaseActivity2`. Other request errors show the server's message.
                // `SocketTimeoutException` is an `IOException` subclass, so both land in the
                // no-connection branch, and anything else gets the generic error text.
                if (exception instanceof RequestException) {
                    RequestException ex = ((RequestException) exception);
                    if (ex.getStatus() == 401) {
                        if (DocumentsStepFragment.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity = (BaseActivity2) DocumentsStepFragment.this.getActivity();
                            activity.showAlreadyLoggedDialog(activity);
                        }
                    } else {
                        MessageUtils.showMessage(DocumentsStepFragment.this.getActivity(), ex.getMessage());
                    }

                } else if (exception instanceof SocketTimeoutException
                        || exception instanceof IOException) {
                    MessageUtils.showMessageRes(DocumentsStepFragment.this.getActivity(), R.string.no_internet_con);
                } else {
                    MessageUtils.showMessageRes(DocumentsStepFragment.this.getActivity(), R.string.error);
                }
            }
        }.executeWithProgress();
    }


}
