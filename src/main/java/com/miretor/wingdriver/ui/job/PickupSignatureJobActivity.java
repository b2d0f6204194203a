/*
 * Collects a sender's pickup confirmation (name, phone, a drawn signature and an optional photo),
 * then hands the job's order list on. The photo and the signature each become a file that
 * uploadFile sends through FileUploadTask. The request code carried along the path, CHOOSE_PHOTO
 * or SIGNATURE_ACTIVITY, decides which URL and id fields the result fills. Photos come from the
 * document picker or the camera helper and travel uploadFromUri, then uploadFileFromPath, then
 * uploadFile. A successful signature upload builds the OrderSignatureDTO, which dispatchSignature
 * either posts on the EventBus or passes to a reason dialog, depending on whether every order was
 * scanned.
 */
package com.miretor.wingdriver.ui.job;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.FailedJobReasonEvent;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.OrderJobStatusDTO;
import com.miretor.wingdriver.data.OrderSignatureDTO;
import com.miretor.wingdriver.data.client.RequestException;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.FileUploadTask;
import app.job.actions.FailedOrderReasonDialog;
import app.util.DeviceUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.util.UriUtils;
import app.util.ViewUtils;
import app.ui.camera.CameraIntentHelper;
import app.ui.camera.CameraIntentHelperCallback;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;

public class PickupSignatureJobActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Request code for the sender photo; it starts the picker or camera activity and tells
     * uploadFile's success handler to store photoUrl and photoId.
     */
    private static final int CHOOSE_PHOTO = 2006;
    /**
     * Request code for the signature upload; on success it makes uploadFile store signatureUrl and
     * signatureId and then submit the form. onActivityResult also accepts it.
     */
    private static final int SIGNATURE_ACTIVITY = 2009;
    /**
     * Replaced in onCreate by the "orderDTOList" extra; its size is the total shown next to
     * countScanOrders and compared with it in dispatchSignature.
     */
    public ArrayList<OrderJobStatusDTO> orderJobStatusDTOArrayList = new ArrayList<>();
    public CameraIntentHelper imagePicker;
    /**
     * Set by the pad listener after each stroke and cleared on clear, so null means nothing is
     * drawn; uploadSignature refuses to go on while it is null.
     */
    public Bitmap signatureBitmap;
    public TextView tvScanOrders;
    public ImageButton iBtnPhoto;
    public MaterialButton btnPhoto;
    /**
     * Read from the "order_scan_count" extra; onCreate closes the screen when it is zero or less.
     */
    public Integer countScanOrders;
    public ProgressBar progressBar;
    public EditText etName;
    public EditText etPhone;
    public SignaturePad signaturePad;
    /**
     * photoUrl and photoId come from the CHOOSE_PHOTO upload and are copied into the DTO; they
     * stay null when no photo was sent, and onCreate reads them back after recreation.
     */
    public String photoUrl;
    public Long photoId;
    /**
     * Filled by the SIGNATURE_ACTIVITY upload just before buildAndSubmitSignature reads them.
     */
    public String signatureUrl;
    public Long signatureId;
    /**
     * The path from UriUtils may be null when a URI can't be resolved, which ends here with a
     * toast. Otherwise the file is replaced by the result of ImageUtils.rotateImageFile with 1000
     * and 1000 before it is uploaded with the caller's request code.
     */
    public final void uploadFileFromPath(String filePath, int requestCode) {

        if (filePath == null) {
            MessageUtils.showMessage(this, getResources().getString(R.string.toast_filepath_problem));
            return;
        }


        File imageFile = new File(filePath);
        imageFile = ImageUtils.rotateImageFile(imageFile, 1000, 1000);
        uploadFile(imageFile, requestCode);
    }

    /**
     * Passes false to ViewUtils.setInvisible, the same value initViews passes once photoUrl is
     * non-empty, so after a photo upload iBtnPhoto matches a screen restored with a photo.
     */
    public final void disableButton(ImageButton button) {
        ViewUtils.setInvisible(button, false);
    }

    /**
     * Must run after onCreate has read the extras, because the header text formats countScanOrders
     * and the list size.
     */
    public final void initViews() {
        tvScanOrders = findViewById(R.id.tvScanOrders);
        // On API 18 and up both numbers are wrapped with BidiFormatter so they keep their order
        // inside right-to-left text; older versions insert plain strings. For 3 scanned out of 5
        // orders the two arguments are "3" and "5".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            tvScanOrders.setText(String.format(getString(R.string.job_signature_all_orders_scanned), bidiFormatter.unicodeWrap(String.valueOf(countScanOrders)), bidiFormatter.unicodeWrap(String.valueOf(orderJobStatusDTOArrayList.size()))));
        } else {
            tvScanOrders.setText(String.format(getString(R.string.job_signature_all_orders_scanned), String.valueOf(countScanOrders), String.valueOf(orderJobStatusDTOArrayList.size())));
        }
        Button btnSave = findViewById(R.id.btnSaveSender);
        MaterialButton btnClean = findViewById(R.id.btnCleanSender);
        Button btnCancel = findViewById(R.id.tvCancel);
        progressBar = findViewById(R.id.pb_loading);
        signaturePad = findViewById(R.id.signature_pad);
        etName = findViewById(R.id.etNameSender);
        etPhone = findViewById(R.id.etPhoneSender);
        btnPhoto = findViewById(R.id.btnPhotoSender);
        iBtnPhoto = findViewById(R.id.iBtnPhoto);
        ViewUtils.setInvisible(iBtnPhoto, TextUtils.isEmpty(photoUrl));
        btnClean.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        // Keeps signatureBitmap in step with the pad: a finished stroke takes a
        // transparent-background bitmap of the whole signature, and clearing drops it.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                signatureBitmap = signaturePad.getTransparentSignatureBitmap();
            }

            @Override
            public void onClear() {
                signatureBitmap = null;
            }

            @Override
            public void onStartSigning() {
            }
        });
    }

    /**
     * Hands the full order list and the signature DTO to FailedOrderReasonDialog with hasFailed
     * set; unlike the fully scanned path, this activity stays open.
     */
    public final void showReasonDialog(OrderSignatureDTO signatureDTO) {
        Bundle b = new Bundle();
        b.putSerializable("orderList", orderJobStatusDTOArrayList);
        b.putSerializable("signatureDTO", signatureDTO);
        b.putBoolean("hasFailed", true);
        FailedOrderReasonDialog failedOrderReasonDialog = new FailedOrderReasonDialog();
        failedOrderReasonDialog.setArguments(b);
        failedOrderReasonDialog.show(getSupportFragmentManager(), "reason_list_dialog");
    }

    /**
     * Called from the signature upload success, so signatureUrl and signatureId are set while the
     * photo fields may still be null. The order id is 0 and the type is fixed to sender_signature.
     */
    public final void buildAndSubmitSignature() {
        ViewUtils.setGone(progressBar, true);
        OrderSignatureDTO orderSignatureDTO = new OrderSignatureDTO();
        orderSignatureDTO.setOrderId(0L);
        orderSignatureDTO.setName(etName.getText().toString());
        orderSignatureDTO.setPhone(etPhone.getText().toString());
        orderSignatureDTO.setPhoto(photoUrl);
        orderSignatureDTO.setPhotoId(photoId);
        orderSignatureDTO.setSignature(signatureUrl);
        orderSignatureDTO.setSignatureId(signatureId);
        orderSignatureDTO.setType("sender_signature");

        dispatchSignature(orderSignatureDTO);
    }

    /**
     * Must exist before restoreState in onCreate and before any camera result arrives, because
     * onActivityResult hands unmatched results to it. A photo it delivers goes through
     * uploadFromUri with the request code it was given.
     */
    public final void initImagePicker() {
        imagePicker = new CameraIntentHelper(this, new CameraIntentHelperCallback() {

            @Override
            public void onPhotoReady(Date date, @NonNull Uri imageFileUri, int orientation, int requestCode) {
                uploadFromUri(imageFileUri, requestCode);
            }

            @Override
            public void onDeleteUri(@Nullable Uri imageFileUri) {
            }

            @Override
            public void onError(@NonNull Exception e) {
                // Errors only show a generic toast and are logged at debug level; no upload
                // starts.
                MessageUtils.showMessage(PickupSignatureJobActivity.this, getString(R.string.error_sth_went_wrong));
                timber.log.Timber.d(e.getMessage());
            }

            @Override
            public void onCameraNotFound() {

            }

            @Override
            public void onNoPhotoFound() {
            }

            @Override
            public void onStorageUnavailable() {
                MessageUtils.showMessage(PickupSignatureJobActivity.this, getString(R.string.error_sd_card_not_mounted));
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    // All scanned orders go straight to the event bus; otherwise a reason for the missing ones is asked
    public final void dispatchSignature(OrderSignatureDTO orderSignatureDTO) {
        // An Integer compared with an int is unboxed, so this is a numeric test. With 5 of 5
        // scanned, the event carries the list and the pickup and completed-page flags with
        // hasFailed false, and the activity finishes; with 3 of 5 it goes to the reason dialog
        // instead.
        if (countScanOrders == orderJobStatusDTOArrayList.size()) {
            FailedJobReasonEvent reasonEvent = new FailedJobReasonEvent();
            reasonEvent.setLists(orderJobStatusDTOArrayList);
            reasonEvent.setSignatureDTO(orderSignatureDTO);
            reasonEvent.setFromCompletedPage(Boolean.TRUE);
            reasonEvent.setPickup(Boolean.TRUE);
            reasonEvent.setHasFailed(Boolean.FALSE);
            EventBus.getDefault().post(reasonEvent);
            this.finish();
        } else {
            showReasonDialog(orderSignatureDTO);
        }
    }

    /**
     * Offers a single-choice list from entryvalues_choose_image: position 0 opens the system
     * picker for images, and any other position asks the camera helper for a photo. The same
     * request code reaches the result either way.
     */
    public final void showImageChooser(int requestCode) {
        String title = getString(R.string.message_select_or_take);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(title);
        builder.items(R.array.entryvalues_choose_image);
        builder.widgetColor(Color.parseColor("#2e3359"));
        builder.choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#2e3359")));
        builder.itemsCallbackSingleChoice(-1, (dialog, view, position, text) -> {
            if (position == 0) {
                Intent intent = new Intent();
                // KitKat and later use the document picker, limited to local openable images;
                // older versions fall back to GET_CONTENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                }
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);

            } else {
                continueImagePick(requestCode);
            }
            return true;
        });
        builder.positiveText(R.string.choose);
        builder.positiveColor(Color.parseColor("#2e3359"));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Checks name, phone and drawn signature in that order and stops at the first missing one with
     * a toast. The bitmap is written to a cache file; if that fails, nothing is uploaded.
     */
    public final void uploadSignature() {

        if (TextUtils.isEmpty(etName.getText())) {
            MessageUtils.showMessageRes(PickupSignatureJobActivity.this, R.string.message_please_fill_all_fields);
            return;
        }

        if (TextUtils.isEmpty(etPhone.getText())) {
            MessageUtils.showMessageRes(PickupSignatureJobActivity.this, R.string.message_please_fill_all_fields);
            return;
        }

        if (signatureBitmap == null) {
            MessageUtils.showMessageRes(PickupSignatureJobActivity.this, R.string.error_empty_signature);
            return;
        }

        File file = UriUtils.saveSignatureToCache(this, signatureBitmap);
        if (file != null) {
            ViewUtils.setGone(progressBar, true);
            // The signature goes to uploadFile directly and skips the rotate-and-resize step that
            // photos get.
            uploadFile(file, SIGNATURE_ACTIVITY);
        } else {
            MessageUtils.showMessageRes(PickupSignatureJobActivity.this, R.string.error);
        }
    }

    public final void continueImagePick(int requestCode) {
        if (imagePicker != null) {
            imagePicker.takePhoto(requestCode);
        }
    }

    /**
     * A null URI is ignored without a message; a URI that can't be turned into a path is only
     * logged.
     */
    public final void uploadFromUri(Uri uri, int requestCode) {

        if (uri == null) {
            return;
        }

        try {
            uploadFileFromPath(UriUtils.getPathFromUri(uri), requestCode);
        } catch (URISyntaxException e) {
            timber.log.Timber.e(e, "Unable to upload file from the given uri");
        }
    }

    /**
     * The success handler routes on the request code: CHOOSE_PHOTO records the photo, and
     * SIGNATURE_ACTIVITY records the signature and then submits the form. Any other code uploads
     * but stores nothing. A RequestException with status 401 opens the already-logged dialog,
     * other request errors show the server message, and anything else shows a generic error.
     */
    public final void uploadFile(final File file, final Integer requestCode) {
        new FileUploadTask(this, publicService, file, Boolean.TRUE) {

            @Override
            public void onSuccess(FileUploadData data) {
                super.onSuccess(data);
                if (requestCode == CHOOSE_PHOTO) {
                    disableButton(iBtnPhoto);
                    ViewUtils.setGone(progressBar, true);
                    photoUrl = data.getFileUrl();
                    photoId = data.getId();

                } else if (requestCode == SIGNATURE_ACTIVITY) {
                    ViewUtils.setGone(progressBar, true);
                    signatureUrl = data.getFileUrl();
                    signatureId = data.getId();
                    buildAndSubmitSignature();
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (e instanceof RequestException) {
                    RequestException exception = (RequestException) e;
                    if (exception.getStatus() == 401) {
                        PickupSignatureJobActivity.this.showAlreadyLoggedDialog();
                    } else {
                        MessageUtils.showMessage(PickupSignatureJobActivity.this, exception.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(PickupSignatureJobActivity.this, R.string.error);
                }
            }
        }

                .executeWithProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three result shapes are handled. A content URI is uploaded directly. A bitmap under the
        // "data" extra is cached to a file and uploaded by its file URI. With neither, the camera
        // helper is asked to resolve the photo it started. Other request codes are ignored.
        if (requestCode == SIGNATURE_ACTIVITY || requestCode == CHOOSE_PHOTO) {

            if (data != null && data.getData() != null) {
                uploadFromUri(data.getData(), requestCode);
            } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = UriUtils.saveSignatureToCache(this, bitmap);
                if (file != null) {
                    Uri uri = Uri.fromFile(file);
                    uploadFromUri(uri, requestCode);
                }
            } else {
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSaveSender:
                uploadSignature();
                break;
            // Resets both the pad and the cached bitmap, so a later save is refused until the
            // sender signs again.
            case R.id.btnCleanSender:
                signaturePad.clear();
                signatureBitmap = null;
                break;
            case R.id.tvCancel:
                this.finish();
                break;
            case R.id.btnPhotoSender:
                if (DeviceUtils.hasStoragePermission(PickupSignatureJobActivity.this)) {
                    showImageChooser(CHOOSE_PHOTO);
                } else {
                    // Storage and camera permissions are requested together under code 1002 on
                    // Android 6.0 and up; on older versions without permission the tap does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 1002);
                    }
                }
                break;
        }

    }

    /**
     * Order matters: the picker must exist before restoreState, and the extras must be read before
     * initViews formats them. A scan count of zero or below closes the screen without setting up
     * views.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_signature_pick_up_view);
        initImagePicker();
        imagePicker.restoreState(savedInstanceState);
        orderJobStatusDTOArrayList = getSerializableExtra("orderDTOList");
        countScanOrders = getIntExtra("order_scan_count");
        // Only the photo URL and id are read back from saved state; the order list and count come
        // from the intent again.
        if (savedInstanceState != null) {
            photoUrl = (String) savedInstanceState.getSerializable("photoUrl");
            photoId = (Long) savedInstanceState.getSerializable("photoId");
        }

        if (countScanOrders <= 0) {
            this.finish();
        } else {
            initViews();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opens the chooser only when all three permissions from the 1002 request are granted,
        // checked in the order they were requested; any denial leaves the user to tap the photo
        // button again.
        if (requestCode == 1002 && grantResults.length >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            showImageChooser(CHOOSE_PHOTO);
        }


    }

    /**
     * Saves the picker's state together with the order data and upload results under string keys;
     * onCreate reads photoUrl and photoId back from these.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
        outState.putSerializable("orderDTOList", orderJobStatusDTOArrayList);
        outState.putInt("countScanOrders", countScanOrders);
        outState.putSerializable("photoUrl", photoUrl);
        outState.putSerializable("photoId", photoId);
        outState.putSerializable("signatureUrl", signatureUrl);
        outState.putSerializable("signatureId", signatureId);
    }
}
