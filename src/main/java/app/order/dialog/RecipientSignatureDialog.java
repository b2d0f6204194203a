/*
 * Collects a recipient's proof of delivery for one order in a full-screen dialog fragment: name,
 * phone, an optional actual recipient name, a waybill barcode or a multi-piece scan, a drawn
 * signature, a photo or PDF, and a row of five face images. Save runs through validateAndSave,
 * which checks the form against driver and marketplace settings and hands the signature file to
 * uploadFile. processUploadResults then routes each finished upload back by its request key and
 * calls submitSignature. That stores a SignatureItem and the order locally, and finishPayment
 * notifies the callback and dismisses. Uploads are tied to their purpose by the shared observers
 * list and the transferRecordMaps key map. When the order has unpaid service or COD charges in a
 * collectable state, setupCodPayment opens a payment dialog whose outcome is sent with
 * submitCharges.
 */
package app.order.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.DeliveredEnum;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.PaymentDoneByType;
import com.miretor.wingdriver.data.RecipientDropDownEnum;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.ChargeItemsListModel;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.miretor.wingdriver.ui.CodabarScannerActivity;
import com.miretor.wingdriver.ui.base.BaseActivity;
import com.miretor.wingdriver.ui.order.ScanMultiItemOrderActivity;
import com.miretor.wingdriver.utility.ForegroundImageView;
import com.miretor.wingdriver.utility.ProofPaymentDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.sld.driver.R;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatDialogFragment;

import app.ui.BaseActivity2;
import app.ui.FileUploadTask;
import app.ui.orderlist.OrderItemToggleListener;
import app.util.AcceptPaymentDialog;
import app.util.AppPrefs;
import app.util.BarcodeScanResult;
import app.util.ContextResultTask;
import app.util.DeviceUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.util.RxSchedulers;
import app.util.SimpleTextWatcher;
import app.util.UriUtils;
import app.util.ViewUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import javax.inject.Inject;

import static com.miretor.wingdriver.data.OrderStatus.*;

public class RecipientSignatureDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Set by the pad's listener when a stroke ends, cleared when the pad is cleared, or filled
     * from a downloaded existing signature. validateAndSave treats null as "not signed" and
     * otherwise writes this bitmap to a cache file for upload.
     */
    public Bitmap signatureBitmap;
    /**
     * Id of the delivery photo. It is copied from the order when one exists, or taken from the
     * FileUploadData matched to key 2006 or 2522. For a record made offline this is the random id
     * from addUploadRecord.
     */
    public Long photoId;
    public String photoUrl;
    /**
     * Id of the signature file. It comes from the order, or from the record matched to key 2009 in
     * processUploadResults, and is written to both the order and the SignatureItem.
     */
    public Long signatureId;
    public String signatureUrl;


    /**
     * True when the last upload was only recorded locally by addUploadRecord. It is false after a
     * server upload or after an existing signature URL was fetched, and is copied into the
     * SignatureItem as its local flag.
     */
    public boolean isLocal = false;
    /**
     * Every FileUploadData produced so far, whether from the server or local. processUploadResults
     * scans the whole list on each call, and onPause empties it.
     */
    public List<FileUploadData> observers = new ArrayList<>();
    /**
     * Maps a request key (2006 photo, 2522 PDF, 2009 signature, 1005 proof of payment) to the id
     * of the upload record made for it. A new upload under the same key overwrites the entry. The
     * map is emptied in onResume and carried across recreation through the saved state.
     */
    public HashMap<Integer, Long> transferRecordMaps = new HashMap<>();

    public View view;
    public ImageButton iBtnPhoto;
    public MaterialButton btnSave;
    public ImageView ivScanBtnSuccess, terribleImage, badImage, okImage, goodImage, amazingImage,
            multiScanButton;
    public SignaturePad signaturePad;
    public TextView titleIdRequired, actualNameRequired, multiScantitle;
    public RelativeLayout multiScanLayout, waybillLayout, actualNameLayout;
    public EditText etName, etPhone, waybillTextRecip, actualName;
    /**
     * Taken from the parent fragment if it implements the interface, otherwise from the host
     * context. It is reset to null in onDetach, and finishPayment skips it when null.
     */
    public OrderItemToggleListener callback;
    public ProgressBar progressBar;

    public OrderItem order;
    public Driver driver;

    public AcceptPaymentDialog acceptPaymentDialog;
    public ProofPaymentDialog proofPaymentDialog;
    /**
     * Output Uri handed to the camera app. It is saved in the instance state because the fragment
     * can be recreated while the camera is in front, and onActivityResult falls back to it when
     * the result carries no data.
     */
    public Uri m_imgUri;
    /**
     * The pending path resolution started by prepareUpload. It is disposed before a new one starts
     * and in onDetach, so a late result never calls uploadFromPath on a detached fragment.
     */
    public Disposable prepareUploadDisposable;

    @Inject
    public UserService userService;

    @Inject
    public PublicService publicService;

    /**
     * @param uri The file uri to be uploaded
     * @param key Upload record id
     */
    public final void prepareUpload(Uri uri, int key) {
        if (uri == null) {
            return;
        }
        // Only one preparation runs at a time: a second call cancels the first, so only the latest
        // pick reaches uploadFromPath.
        if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
            prepareUploadDisposable.dispose();
        }
        Toast.makeText(getContext(), "Preparing for upload...", Toast.LENGTH_SHORT).show();
        prepareUploadDisposable = Single.<String>create(emitter -> {
            try {
                String path = UriUtils.getPathFromUri(uri);
                // When no file path can be derived from the Uri, its content is copied into the
                // cache so the uploader always receives a real file path.
                if (path == null) {
                    File cacheFile = UriUtils.copyUriToCache(uri, getContext());
                    path = cacheFile.getAbsolutePath();
                }
                emitter.onSuccess(path);

            } catch (URISyntaxException | IOException ex) {
                timber.log.Timber.e(ex, "Unable to upload file from the given uri");
                emitter.onError(ex);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(path -> uploadFromPath(path, key),
                        error -> Toast.makeText(getActivity(), getResources().getString(R.string.toast_filepath_problem), Toast.LENGTH_LONG).show());
    }

    /**
     * Uploads with FileUploadTask only when the device reports a network and the app is not in
     * offline mode. Otherwise the file is kept as a local record through addUploadRecord. Both
     * paths end by adding a record to observers, mapping the key to its id and running
     * processUploadResults, so the save flow continues either way.
     */
    public final void uploadFile(final File imageFile, final Integer uploadKey) {
        if (DeviceUtils.isNetworkConnected() && !AppPrefs.isOffline()) {
            // Background task
            new FileUploadTask(getActivity(), publicService, imageFile, true) {
                @Override
                public void onSuccess(FileUploadData fileUploadData) {
                    super.onSuccess(fileUploadData);

                    observers.add(fileUploadData);
                    // The server-assigned id becomes the value for this key. For example, a
                    // signature upload stores 2009 mapped to the new id, which
                    // processUploadResults compares with equals.
                    transferRecordMaps.put(uploadKey, fileUploadData.getId());
                    isLocal = false;
                    processUploadResults();
                }

                @Override
                public void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    if (e instanceof RequestException) {
                        RequestException requestException = (RequestException) e;
                        // A 401 is passed to the host activity by its type: BaseActivity2 shows
                        // its already-logged-in dialog, and BaseActivity gets onUnauthorized. Any
                        // other host gets no message for this status.
                        if (requestException.getStatus() == 401) {
                            if (RecipientSignatureDialog.this.getActivity() instanceof BaseActivity2) {
                                BaseActivity2 context = (BaseActivity2) RecipientSignatureDialog.this.getActivity();
                                context.showAlreadyLoggedDialog(context);
                            } else if (RecipientSignatureDialog.this.getActivity() instanceof BaseActivity) {
                                ((BaseActivity) RecipientSignatureDialog.this.getActivity()).onUnauthorized();
                            }
                        } else {
                            MessageUtils.showMessage(RecipientSignatureDialog.this.getActivity(), ((RequestException) e).getMessage());
                        }
                    } else if (e instanceof SocketTimeoutException || e instanceof IOException) {
                        addUploadRecord(imageFile, uploadKey);
                    } else {
                        MessageUtils.showMessageRes(RecipientSignatureDialog.this.getActivity(), R.string.error);
                    }
                }
            }.executeWithProgress();

        } else {
            addUploadRecord(imageFile, uploadKey);
        }
    }

    /**
     * Add record for upload
     */
    public final void addUploadRecord(File imageFile, Integer uploadKey) {
        final FileUploadData fileUploadData = new FileUploadData();
        // Only this id links the key to the record: transferRecordMaps stores it, and
        // processUploadResults finds the record by comparing against it.
        fileUploadData.setId(new Random().nextLong());
        fileUploadData.setFileUrl(imageFile.getAbsolutePath());

        observers.add(fileUploadData);
        transferRecordMaps.put(uploadKey, fileUploadData.getId());
        isLocal = true;
        processUploadResults();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectDependencies();

        if (getParentFragment() instanceof OrderItemToggleListener) {
            callback = (OrderItemToggleListener) getParentFragment();
        } else if (context instanceof OrderItemToggleListener) {
            callback = (OrderItemToggleListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built. The title is dropped
        // because the layout's toolbar carries the title and close icon.
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeLight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from the camera, a picker or the scanner, empties the
        // key map. From then on only uploads registered after this point are routed by
        // processUploadResults.
        clearTransferRecords();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen drops the collected upload records. Ids and URLs already copied into
        // photoId, photoUrl, signatureId and signatureUrl are kept.
        if (observers != null && !observers.isEmpty()) {
            observers.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.signature_view, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("order");
            // Bundle returns a Serializable, so the saved HashMap is cast back. If the key is
            // absent this yields null, replacing the empty map created at construction.
            transferRecordMaps = (HashMap<Integer, Long>) savedInstanceState.getSerializable("transferRecordMaps");
            photoUrl = savedInstanceState.getString("photoUrl");
            photoId = (Long) savedInstanceState.getSerializable("photoId");
            isLocal = savedInstanceState.getBoolean("isLocal");
            signatureUrl = savedInstanceState.getString("signatureUrl");
            signatureId = (Long) savedInstanceState.getSerializable("signatureId");
            m_imgUri = savedInstanceState.getParcelable("m_imgUri");
        }

        // setupViews needs both the view inflated in onCreateView and the order, restored above or
        // read from the arguments.
        setupViews();
    }

    @Override
    public void onDetach() {
        callback = null;
        // Cancels a pending path resolution so its subscriber does not run after the fragment has
        // lost its context.
        if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
            prepareUploadDisposable.dispose();
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int key, int resultCode, Intent data) {
        // Codes 2009, 2006 and 1005 are image results, handled only when successful. When
        // EXTRA_OUTPUT is set, the camera writes to m_imgUri and may return no data. The fallback
        // order is: the returned URI, then a thumbnail bitmap in the "data" extra saved to cache,
        // then m_imgUri.
        if (resultCode == Activity.RESULT_OK && (key == 2009 || key == 2006 || key == 1005)) {
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                final File imageFile = UriUtils.saveSignatureToCache(getActivity(), bitmap);
                if (imageFile != null) {
                    uri = Uri.fromFile(imageFile);
                }
            } else {
                uri = m_imgUri;
            }

            if (uri != null) {
                try {
                    String imagePath = UriUtils.getPathFromUri(uri);
                    uploadFromPath(imagePath, key);
                } catch (URISyntaxException e) {
                    MessageUtils.showMessage(getActivity(), getString(R.string.get_file_error));
                    timber.log.Timber.e(e, "Unable to upload file from the given uri");
                }
            }
        } else if (key == 1) {
            BarcodeScanResult result = CodabarScannerActivity.parseScanResult(key, resultCode, data);
            if (result != null && !TextUtils.isEmpty(result.getBarcode())) {
                final String barcode = result.getBarcode();

                waybillTextRecip.setText(barcode);
                checkBarcode(barcode, true);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data_scan_recieved), Toast.LENGTH_LONG).show();
            }
        } else if (key == 4 && resultCode == Activity.RESULT_OK) {
            // Key 4 comes back from ScanMultiItemOrderActivity. Success marks the order scanned,
            // and setupViews rebinds the screen so the success tick replaces the scan button.
            order.setScanned(true);
            setupViews();
        } else if (key == 2522 && resultCode == Activity.RESULT_OK) {
            // Key 2522 is the PDF picker. Its Uri is resolved off the main thread by
            // prepareUpload, and processUploadResults then treats the file like a delivery photo.
            prepareUpload(data.getData(), key);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("order", order);
        outState.putSerializable("photoUrl", photoUrl);
        // Stored with putSerializable and read back with getString, getSerializable and
        // getBoolean, the ids as Long so that a null id stays null.
        outState.putSerializable("photoId", photoId);
        outState.putSerializable("signatureUrl", signatureUrl);
        outState.putSerializable("isLocal", isLocal);
        outState.putSerializable("signatureId", signatureId);
        outState.putSerializable("transferRecordMaps", transferRecordMaps);
        outState.putParcelable("m_imgUri", m_imgUri);
    }

    /**
     * Requires the application context to be App. The component fills the fields marked with
     * Inject.
     */
    public final void injectDependencies() {
        ((App) getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window only exists once the dialog is shown, so it is stretched to full width
            // and height here rather than at creation.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Binds views and listeners and sets visibility from driver flags and marketplace settings. It
     * also pre-fills name and phone, fetches URLs for an existing photo and signature, and posts
     * setupCodPayment. It runs from onActivityCreated and again after a multi-piece scan, so each
     * call re-registers listeners and restarts these fetches.
     */
    public final void setupViews() {
        if (order == null) {
            // A restored order takes precedence; the arguments are read only when nothing was
            // restored.
            order = getArguments().getParcelable("order");
        }

        if (order == null) {
            dismissSelf();
        }

        driver = AppPrefs.getDriver();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.recipient_signature);
        toolbar.setNavigationIcon(R.drawable.ic_close_icon);

        toolbar.setNavigationOnClickListener(v -> dismissSelf());

        // define buttons save and clean
        titleIdRequired = (TextView) view.findViewById(R.id.titleIdRequired);
        btnSave = (MaterialButton) view.findViewById(R.id.btnSave);
        Button tvClean = (MaterialButton) view.findViewById(R.id.tvClean);

        //define progressbarr and signature_pad
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        signaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);

        //define all fieds(name, phone etc)
        etName = view.findViewById(R.id.etName);
        /* Actual Name Begin */
        actualNameRequired = (TextView) view.findViewById(R.id.actualNameRequired);
        actualName = view.findViewById(R.id.actualName);
        /* Actual Name End */
        etPhone = view.findViewById(R.id.etPhone);
        MaterialButton btnPhoto = (MaterialButton) view.findViewById(R.id.btnPhoto);
        iBtnPhoto = (ImageButton) view.findViewById(R.id.iBtnPhoto);
        // The photo preview button stays hidden until a photo URL is known. In setInvisible and
        // setGone the second argument is the hide condition, as the progress-bar calls show: false
        // in onPreExecute, true when loading ends.
        ViewUtils.setInvisible(iBtnPhoto, TextUtils.isEmpty(photoUrl));

        waybillTextRecip = view.findViewById(R.id.tvRecipWaybill);
        ForegroundImageView ivScannerRecip = view.findViewById(R.id.tvRecipBarcodeReader);

        // check quality service
        terribleImage = view.findViewById(R.id.terribleImage);
        badImage = view.findViewById(R.id.badImage);
        okImage = view.findViewById(R.id.okImage);
        goodImage = view.findViewById(R.id.goodImage);
        amazingImage = view.findViewById(R.id.amazingImage);

        waybillLayout = (RelativeLayout) view.findViewById(R.id.waybillLayout);
        actualNameLayout = (RelativeLayout) view.findViewById(R.id.actualNameLayout);
        multiScanLayout = (RelativeLayout) view.findViewById(R.id.multiScanLayout);
        multiScantitle = (TextView) view.findViewById(R.id.multiScantitle);
        multiScanButton = (ImageView) view.findViewById(R.id.multiScanButton);
        ivScanBtnSuccess = (ImageView) view.findViewById(R.id.ivScanBtnSuccess);

        TextView signatureRequired = (TextView) view.findViewById(R.id.tv_signature_required);
        TextView barcodeRequired = (TextView) view.findViewById(R.id.tv_barcode_required);
        // Each hint is hidden when its driver flag is off. The ID-card hint is also hidden when
        // the order explicitly says false. A null order flag still shows the hint, although
        // validateAndSave requires the photo only when the flag is true.
        ViewUtils.setGone(barcodeRequired, !driver.getBarcodeScanRequired());
        ViewUtils.setGone(signatureRequired, !driver.getSignatureRequired());
        ViewUtils.setGone(titleIdRequired, (order.isIdCardRequired() != null && !order.isIdCardRequired())
                || !driver.getIdCardRequired());

        ViewUtils.setGone(actualNameRequired, !AppPrefs.getMarketplaceSettings().getSettingsActualRecipientNameIsRequired());

        btnPhoto.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivScannerRecip.setOnClickListener(this);
        multiScanButton.setOnClickListener(this);

        terribleImage.setOnClickListener(this);
        badImage.setOnClickListener(this);
        okImage.setOnClickListener(this);
        goodImage.setOnClickListener(this);
        amazingImage.setOnClickListener(this);

        // Orders with more than one piece are scanned in a separate activity and show a tick once
        // isScanned is true. Single-piece orders use the waybill text field instead.
        if (order.getPiece_count() > 1) {
            waybillLayout.setVisibility(View.GONE);
            multiScanLayout.setVisibility(View.VISIBLE);
            if (order.isScanned()) {
                ivScanBtnSuccess.setVisibility(View.VISIBLE);
                multiScanButton.setVisibility(View.GONE);
            } else {
                ivScanBtnSuccess.setVisibility(View.GONE);
                multiScanButton.setVisibility(View.VISIBLE);
            }
        } else {
            waybillLayout.setVisibility(View.VISIBLE);
            multiScanLayout.setVisibility(View.GONE);
        }

        //After delivered, driver enabled is receive "Actual Recipient Name"
        if (AppPrefs.getMarketplaceSettings().getSettingsActualRecipientNameIsEnabled()) {
            actualNameLayout.setVisibility(View.VISIBLE);
        } else {
            actualNameLayout.setVisibility(View.GONE);
        }

        Location location = order.getLocation(false);

        etName.setText(order.getDeliveredTo());

        etPhone.setText(order.getDeliveredToPhone());

        // The piece count is formatted into the string resource. For example, 3 pieces fills the
        // placeholder with "3".
        multiScantitle.setText(String.format(getResources().getString(R.string.you_have_scan_pieces), String.valueOf(order.getPiece_count())));

        // An existing photo's id is kept at once, but its URL arrives later in the background.
        // Until then photoUrl stays null for validateAndSave.
        if (order.getDeliveredToPhotoId() != null) {
            photoId = order.getDeliveredToPhotoId();

            new ContextResultTask<String>(getContext()) {
                @Override
                public String call() throws Exception {
                    return userService.getImageUrl(photoId);
                }

                @Override
                public void onSuccess(String s) throws Exception {
                    super.onSuccess(s);
                    photoUrl = s;
                }
            }.execute();
        }

        // An existing signature is fetched as a URL and then downloaded onto the pad. The progress
        // bar is visible from onPreExecute until loadSignatureBitmap or the failure handler hides
        // it.
        if (order.getDeliverySignatureId() != null) {
            signatureId = order.getDeliverySignatureId();

            new ContextResultTask<String>(getContext()) {
                @Override
                public String call() throws Exception {
                    return userService.getImageUrl(signatureId);
                }

                @Override
                public void onSuccess(String s) throws Exception {
                    super.onSuccess(s);

                    isLocal = false;
                    signatureUrl = s;
                    loadSignatureBitmap(signatureUrl);
                }

                @Override
                public void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    ViewUtils.setGone(progressBar, true);
                }

                @Override
                public void onPreExecute() throws Exception {
                    super.onPreExecute();
                    ViewUtils.setGone(progressBar, false);
                }
            }.execute();
        } else if (location != null) {
            // Reached only when the order has no stored signature. The location's contact name and
            // valid phone then overwrite the values just taken from the order.
            etName.setText(location.getContactName());
            etPhone.setText(location.getValidPhone());
        }

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                // The transparent bitmap is captured after every completed stroke, so
                // signatureBitmap always reflects the whole pad.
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

        waybillTextRecip.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Typed or pasted codes are checked once they exceed 11 characters. A 12-character
                // code is checked on its 12th character and again on every further change.
                if (s != null && s.length() > 11) {
                    checkBarcode(s.toString(), true);
                }
            }
        });

        // Posted to the main thread's queue, so the payment dialog is built only after setupViews
        // has returned and the view setup is complete.
        new Handler().post(() -> setupCodPayment());
    }

    public final void openBarcodeScanner() {
        CodabarScannerActivity.startScanner(getActivity(), this);
    }

    /**
     * The camera writes the full image to m_imgUri, and code returns as the request code so
     * onActivityResult knows which slot the image is for. From Android N a file Uri in an intent
     * is refused, so that branch uses the Uri from createMediaImageUri instead of a temp file Uri.
     */
    public final void openCamera(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            m_imgUri = DeviceUtils.createMediaImageUri(getActivity());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
            startActivityForResult(intent, code);
        } else {
            m_imgUri = DeviceUtils.createTempImageUri();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
            startActivityForResult(intent, code);
        }
    }

    /**
     * The chosen file returns with request code 2522 and is uploaded through prepareUpload.
     */
    public final void openPdfPicker() {
        Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pdfIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pdfIntent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(pdfIntent, "Select pdf file"), 2522);
    }

    /**
     * Offers three sources by list index: 0 picks an image document, 1 takes a photo, and 2 picks
     * a PDF. For the first two, requestCode is passed through as the upload key.
     */
    public final void showImageSourceDialog(final int requestCode) {
        String message = getString(R.string.message_select_or_take);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.title(message);
        builder.items(R.array.entryvalues_choose_file);
        builder.widgetColor(Color.parseColor("#2e3359"));
        builder.choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#2e3359")));
        builder.positiveColor(Color.parseColor("#2e3359"));

        builder.itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
            // which is the index of the selected item
            switch (which) {
                case 0: // Select photo
                    Intent intent = new Intent();
                    // ACTION_OPEN_DOCUMENT exists from KitKat. EXTRA_LOCAL_ONLY keeps the picker
                    // to content already on the device.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    } else {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    intent.setType("image/*");

                    startActivityForResult(intent, requestCode);
                    break;
                case 1:
                    // Without camera permission the request uses code 1005.
                    // onRequestPermissionsResult then reopens the source dialog and the camera for
                    // the stored keyImageUpload.
                    if (!DeviceUtils.hasCameraPermission(getActivity())) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                1005
                        );
                    } else {
                        openCamera(requestCode);
                    }
                    break;
                case 2:
                    openPdfPicker();
                    // The callback's return value decides whether the tapped item is marked as
                    // chosen. The PDF entry and unknown indexes return false; photo and camera
                    // return true.
                    return false;
                default:
                    return false;
            }

            return true;
        });
        builder.positiveText(R.string.choose);

        builder.build().show();
    }

    public final void onBarcodeAccepted() {
        // Save becomes enabled only once a barcode has matched, either locally with instantMatch
        // or after a server lookup.
        btnSave.setEnabled(true);
        Toast.makeText(getContext(), R.string.message_text_barcode_result_ok, Toast.LENGTH_SHORT).show();
    }

    public final void showBarcodeNotFound() {
        Toast.makeText(getContext(), R.string.message_text_barcode_result_no, Toast.LENGTH_SHORT).show();
    }

    public final void showErrorDialog(String text) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()))
                .content(text)
                .positiveText(android.R.string.ok)
                .titleColor(androidx.core.content.ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color))
                .onPositive((dialog, which) -> dialog.dismiss())
                .positiveColor(Color.parseColor("#2e3359"));
        builder.build().show();
    }

    /**
     * Used when the local check fails. It asks the server for the order behind the barcode and
     * accepts it only when the returned order has this order's id; the local order is then
     * replaced by the server copy. With saveAfter true it continues straight into validateAndSave.
     */
    public final void lookupOrder(String barcode, final boolean saveAfter) {
        new GetOrderByBarcodeTask(getActivity(), userService, barcode) {
            @Override
            public void onSuccess(OrderItem orderItem) throws Exception {
                super.onSuccess(orderItem);

                // A barcode belonging to another order, or no order at all, counts as not found.
                if (orderItem != null && orderItem.getId() == order.getId()) {
                    order = orderItem;
                    onBarcodeAccepted();

                    if (saveAfter) {
                        validateAndSave();
                    }
                } else {
                    showBarcodeNotFound();
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // An IOException means the lookup could not reach the server, so the toast asks
                // for a connection instead of claiming the barcode is unknown.
                if (e instanceof IOException) {
                    Toast.makeText(RecipientSignatureDialog.this.getActivity(), R.string.no_internet_con, Toast.LENGTH_LONG).show();
                } else {
                    showBarcodeNotFound();
                }
            }
        }.executeWithLoading();
    }

    /**
     * Saves the order locally without waiting for the result. Success and failure are only logged.
     */
    public final void saveOrder() {
        final SingleObserver<OrderItem> orderSubscriber = new SingleObserver<OrderItem>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(OrderItem orderItem) {
                timber.log.Timber.d("orderSaved id:%s", orderItem.getId());
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e, "error orderSaved id:%s", order.getId());
            }
        };

        RxSchedulers.applySchedulers(AbstractOrderItem.save(order)).subscribe(orderSubscriber);
    }

    /**
     * Returns true only for a local match: the order accepts the barcode, or it equals the order
     * number or the shipment number. An empty barcode returns false. With instantMatch true a
     * match also enables Save.
     */
    public final boolean checkBarcode(String barcode, boolean instantMatch) {
        if (TextUtils.isEmpty(barcode)) {
            showBarcodeNotFound();
            return false;
        } else if (order.isValidBarcode(barcode) ||
                barcode.equals(order.getOrderNumber()) ||
                barcode.equals(order.getShipmentNumber())) {
            if (instantMatch) {
                onBarcodeAccepted();
            }
            return true;
        } else {
            showBarcodeNotFound();

            if (DeviceUtils.isNetworkConnected()) {
                // When called from validateAndSave (instantMatch false), the server lookup uses
                // saveAfter true. An unknown code stops this save, but a server match starts
                // validateAndSave again with the refreshed order.
                lookupOrder(barcode, !instantMatch);
            } else {
                MessageUtils.showMessageRes(getActivity(), R.string.no_internet_con);
            }
            return false;
        }
    }

    /**
     * Runs the checks in order: name, required actual name, phone, barcode or piece scan,
     * signature, then ID photo. The first failure shows a message and returns. Passing all of them
     * leads to the signature upload or to a direct submit.
     */
    public final void validateAndSave() {
        if (TextUtils.isEmpty(etName.getText())) {
            MessageUtils.showMessageRes(getActivity(), R.string.message_please_fill_all_fields);
            return;
        } else if (AppPrefs.getMarketplaceSettings().getSettingsActualRecipientNameIsEnabled() &&
                AppPrefs.getMarketplaceSettings().getSettingsActualRecipientNameIsRequired() &&
                actualName.getText().toString().trim().isEmpty()) {
            MessageUtils.showMessageRes(getActivity(), R.string.message_please_fill_all_fields);
            return;
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            MessageUtils.showMessageRes(getActivity(), R.string.message_please_fill_all_fields);
            return;
        } else if (driver.getBarcodeScanRequired()) {
            if (order.getPiece_count() > 1) {
                if (!order.isScanned()) {
                    MessageUtils.showMessageRes(getActivity(), R.string.message_please_scan_barcode);
                    return;
                }
            } else {
                if (!checkBarcode(waybillTextRecip.getText().toString(), false)) {
                    return;
                } else if (TextUtils.isEmpty(waybillTextRecip.getText())) {
                    MessageUtils.showMessageRes(getActivity(), R.string.message_please_scan_barcode);
                    return;
                }
            }
        }

        if (driver.getSignatureRequired() && signatureBitmap == null) {
            MessageUtils.showMessageRes(getActivity(), R.string.error_empty_signature);
            return;
        }

        // A photo is mandatory only when the order flag is true and the driver requires ID.
        // Otherwise a missing photoUrl becomes the fixed text "No image", which submitSignature
        // stores as the item's photo.
        if (order.isIdCardRequired() != null && order.isIdCardRequired() && driver.getIdCardRequired()) {
            if (photoUrl == null) {
                MessageUtils.showMessageRes(getActivity(), R.string.error_empty_proof_deliv_photo);
                return;
            }
        } else {
            if (photoUrl == null) {
                photoUrl = "No image";
            }
        }

        // A signature that is required or drawn is saved to cache and uploaded under key 2009.
        // Submission then continues from processUploadResults once the upload or local record
        // exists. With no signature and none required, submission happens at once with the current
        // signature fields.
        if (driver.getSignatureRequired() || signatureBitmap != null) {
            File imageFile = UriUtils.saveSignatureToCache(getActivity(), signatureBitmap);

            if (imageFile != null) {
                ViewUtils.setGone(progressBar, true);
                uploadFile(imageFile, 2009);
            } else {
                MessageUtils.showMessageRes(getActivity(), R.string.error);
            }
        } else {
            submitSignature();
        }
    }

    /**
     * Shows the button by passing false as the hide condition.
     */
    public final void setButtonEnabled(final ImageButton _button) {
        ViewUtils.setInvisible(_button, false);
    }

    /**
     * Copies the form into the order, builds a SignatureItem from the same values, and starts the
     * local save chain.
     */
    public final void submitSignature() {
        order.setRecipientSignature(true);

        // The actual name is used only when it is not blank. For example, name "A" with actual
        // name "  " stores "A", and a non-blank actual name is stored untrimmed.
        order.setDeliveredTo((actualName.getText().toString().trim().isEmpty() ? etName : actualName).getText().toString());
        order.setDeliveredToPhone(etPhone.getText().toString());
        order.setDeliveredToPhotoId(photoId);
        order.setDeliverySignatureId(signatureId);

        SignatureItem signatureItem = new SignatureItem();
        signatureItem.setOrderId(order.getId());
        signatureItem.setName(order.getDeliveredTo());
        signatureItem.setPhone(order.getDeliveredToPhone());
        signatureItem.setPhotoId(photoId);
        signatureItem.setPhoto(photoUrl);
        signatureItem.setSignature(signatureUrl);
        signatureItem.setSignatureId(signatureId);
        signatureItem.setLocal(isLocal);
        signatureItem.setType("delivery_signature");

        ViewUtils.setGone(progressBar, true);
        saveSignatureItem(signatureItem);
    }

    /**
     * Saves the signature item marked unsynced, then the order, and only after the order save
     * succeeds calls finishPayment. A failure at either step is only logged and the dialog stays
     * open.
     */
    public final void saveSignatureItem(final SignatureItem signatureItem) {
        signatureItem.setSynced(false);

        final SingleObserver<SignatureItem> signatureSubscriber = new SingleObserver<SignatureItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SignatureItem signatureItem) {
                timber.log.Timber.d("orderSignatureItemSaved id:%s", signatureItem.getId());

                final SingleObserver<OrderItem> orderSubscriber = new SingleObserver<OrderItem>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OrderItem orderItem) {
                        timber.log.Timber.d("orderSaved id:%s", orderItem.getId());
                        finishPayment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e, "error orderSaved id:%s", order.getId());
                    }
                };

                RxSchedulers.applySchedulers(AbstractOrderItem.save(order)).subscribe(orderSubscriber);
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e, "error orderHistorySaved id:%s", order.getId());
            }
        };

        RxSchedulers.applySchedulers(signatureItem.save(signatureItem)).subscribe(signatureSubscriber);
    }

    /**
     * Sends the charge list, payment method and card number to the server. The id mapped to 1005
     * is attached as the proof-of-payment upload, or null when there is none or it was removed. A
     * successful reply replaces the order's charges through updateChargeItems with isPaid true.
     */
    public final void submitCharges(String chargeMethod, final List<ReceiveChargeItem> list, String cardNumber) {
        new ChargeItemsUpdateTask(getActivity(), order.getId(), list, chargeMethod, cardNumber, transferRecordMaps.get(1005)) {
            @Override
            public void onSuccess(List<ChargeItem> orderItems) throws Exception {
                super.onSuccess(orderItems);
                if (orderItems != null) {
                    updateChargeItems(order, orderItems, true);
                }
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (e instanceof RequestException) {
                    RequestException requestException = (RequestException) e;
                    requestException.getStatus();
                }
            }
        }.start();
    }

    /**
     * With isPaid true, the server's list replaces every charge on the order. With false, each
     * incoming charge replaces the existing charge of the same type or is appended, and the order
     * is saved. Each path then sets the delivery option to DELIVERED and decides between the
     * payment reminder and closing the payment dialogs.
     */
    public final void updateChargeItems(OrderItem orderItem, List<ChargeItem> list, boolean isPaid) {
        if (list == null) {
            return;
        }

        if (isPaid) {
            ChargeItemsListModel newChargeItems = new ChargeItemsListModel();
            newChargeItems.addAll(list);

            orderItem.setChargeItems(newChargeItems);
        } else {
            for (ChargeItem chargeItem : list) {
                ChargeItem existingItem = orderItem.getChargeItem(chargeItem.getChargeType());
                if (existingItem != null) {
                    orderItem.getChargeItems().remove(existingItem);
                    orderItem.getChargeItems().add(chargeItem);
                } else {
                    orderItem.getChargeItems().add(chargeItem);
                }
            }
            orderItem.setActualDeliveryOption(DeliveredEnum.DELIVERED);
            saveOrder();
        }

        // Parsed as (COD present and unpaid) or (service unpaid). For example, an order with no
        // COD and a paid service charge closes the payment dialogs.
        if (orderItem.hasChargeItem(ChargeType.COD) && !orderItem.isChargeItemPaid(ChargeType.COD) || !orderItem.isChargeItemPaid(ChargeType.SERVICE)) {
            orderItem.setActualDeliveryOption(DeliveredEnum.DELIVERED);
            showErrorDialog(getString(R.string.pls_receive_payment));
        } else {
            orderItem.setActualDeliveryOption(DeliveredEnum.DELIVERED);

            if (proofPaymentDialog != null) {
                proofPaymentDialog.dismiss();
            }

            if (acceptPaymentDialog != null) {
                acceptPaymentDialog.dismiss();
            }
        }
    }
    /**
     * Informs the callback with false before dismissing. Dismissal happens only while the fragment
     * is added, and any exception from it is logged.
     */
    public final void finishPayment() {
        if (callback != null) {
            callback.onItemToggled(order, false);
        }

        try {
            if (isAdded()) {
                dismissSelf();
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * Allows dismissal after the state was saved, which can happen because this is called from
     * asynchronous callbacks.
     */
    public final void dismissSelf() {
        dismissAllowingStateLoss();
    }

    /**
     * Decides whether payment must be collected now and, if so, opens the payment dialog for the
     * unpaid charges. The condition is read as: status is ARRIVED_TO_DELIVERY_ADDRESS and unpaid,
     * or the recipient option is LEAVE_CONCIERGE, or the status is in the listed set and (unpaid
     * or concierge).
     */
    public final void setupCodPayment() {
        final boolean collect;

        if (order.getStatus() == OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS && !order.isPaymentStatus() ||
                RecipientDropDownEnum.LEAVE_CONCIERGE == order.getRecipientNotAvailable() ||
                Arrays.asList(
                        OUT_FOR_DELIVERY, BAD_RECIPIENT_ADDRESS, RECIPIENT_NOT_AVAILABLE, RECIPIENT_MOBILE_SWITCHED_OFF,
                        RECIPIENT_MOBILE_WRONG, RECIPIENT_MOBILE_NO_RESPONSE, RECIPIENT_ADDRESS_CHANGE_REQUESTED, COD_NOT_READY,
                        FUTURE_DELIVERY_REQUESTED, OUT_OF_DELIVERY_AREA, UNABLE_TO_ACCESS_RECIPIENT_PREMISES, NO_CAPACITY_FOR_DELIVERY,
                        ID_OR_DOCUMENT_REQUIRED_MISSING, BAD_WEATHER_DURING_DELIVERY, RECIPIENT_NAME_MISSING, COLLECTION_ARRANGED_OR_REQUESTED,
                        WRONG_SHIPMENT, INCOMPLETE_PARCEL, DELIVERY_DELAY_DUE_TO_LATE_BOOKING, NO_TIME_FOR_DELIVERY,
                        DELIVER_FAILED, ARRIVED_TO_DELIVERY_ADDRESS, DELIVERY_REJECTED, OTHER_REASON, OFFICE_CLOSED
                ).contains(order.getStatus()) && (!order.isPaymentStatus() || RecipientDropDownEnum.LEAVE_CONCIERGE == order.getRecipientNotAvailable())) {
            collect = true;
        } else {
            collect = false;
        }

        ChargeItem service_charge = order.getChargeItem(ChargeType.SERVICE);
        final ChargeItem cod_charge = order.getChargeItem(ChargeType.COD);

        // The dialog opens only when collection applies and at least one of the two charges is
        // unpaid. For example, with a paid service charge and an unpaid COD, the list below holds
        // only the COD item.
        if (collect && (service_charge != null && !service_charge.isPaid() || cod_charge != null && !cod_charge.isPaid())) {
            order.setCodPaid(true);

            final List<ReceiveChargeItem> list = new ArrayList<>();
            if (service_charge != null) {
                if (!order.isChargeItemPaid(ChargeType.SERVICE)) {
                    ReceiveChargeItem chargeItem = new ReceiveChargeItem();
                    chargeItem.setOrderId(order.getId());
                    chargeItem.setChargeType(ChargeType.SERVICE);
                    // The amount and charge id are copied from the order's own item. Each item is
                    // marked paid by the recipient so the server can record the payment.
                    chargeItem.setCharge(order.getChargeItem(ChargeType.SERVICE).getCharge());
                    chargeItem.setPaid(true);
                    chargeItem.setPayer(PaymentDoneByType.RECIPIENT);
                    chargeItem.setChargeId(order.getChargeItem(ChargeType.SERVICE).getId());
                    list.add(chargeItem);
                }
            }


            if (cod_charge != null) {
                if (!order.isChargeItemPaid(ChargeType.COD)) {
                    ReceiveChargeItem chargeItem = new ReceiveChargeItem();
                    chargeItem.setOrderId(order.getId());
                    chargeItem.setChargeType(ChargeType.COD);
                    chargeItem.setCharge(order.getChargeItem(ChargeType.COD).getCharge());
                    chargeItem.setPaid(true);
                    chargeItem.setPayer(PaymentDoneByType.RECIPIENT);
                    chargeItem.setChargeId(order.getChargeItem(ChargeType.COD).getId());
                    list.add(chargeItem);
                }
            }

            // Cash submits the list straight away. Card opens ProofPaymentDialog for a card number
            // and an optional proof image. Cancelling the payment dialog closes this whole
            // signature dialog.
            acceptPaymentDialog = new AcceptPaymentDialog(getContext(), order, list, false, new AcceptPaymentDialog.PaymentListener() {
                @Override
                public void onCollectCash() {
                    submitCharges("CASH", list, null);
                }

                @Override
                public void onCreditCardSelected(double charge) {
                    proofPaymentDialog = new ProofPaymentDialog(getActivity(), order, false, charge, new ProofPaymentDialog.ProofPaymentListener() {
                        @Override
                        public void onSave(String cardNumber) {
                            submitCharges("CREDIT_CARD", list, cardNumber);
                        }

                        @Override
                        public void onImageRemoved() {
                            // Forgetting the 1005 entry makes submitCharges send no proof id.
                            transferRecordMaps.remove(1005);
                        }

                        @Override
                        public void onCameraCapture() {
                            // Camera and gallery both return with code 1005. onActivityResult
                            // uploads the image, and processUploadResults shows it in the proof
                            // dialog.
                            openCamera(1005);
                        }

                        @Override
                        public void onGalleryPick() {
                            Intent intent = new Intent();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            } else {
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                            }
                            intent.setType("image/*");

                            startActivityForResult(intent, 1005);
                        }

                        @Override
                        public void onCancel() {
                            proofPaymentDialog.dismiss();
                        }
                    });
                    proofPaymentDialog.show();
                }

                @Override
                public void onCancel() {
                    dismissSelf();
                }
            });

            acceptPaymentDialog.show();
        }
    }

    /**
     * Picasso's get() loads synchronously, so it runs inside the task's call. A loaded bitmap is
     * drawn on the pad and also kept as signatureBitmap, so validateAndSave counts it as signed.
     * The progress bar is hidden on both outcomes.
     */
    public final void loadSignatureBitmap(final String signatureUrl) {
        new ContextResultTask<Bitmap>(getActivity()) {
            @Override
            public Bitmap call() throws Exception {
                return Picasso.get().load(signatureUrl).get();
            }

            @Override
            public void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                if (bitmap != null) {
                    signatureBitmap = bitmap;
                    signaturePad.setSignatureBitmap(signatureBitmap);
                }
                ViewUtils.setGone(progressBar, true);
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ViewUtils.setGone(progressBar, true);
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        int getWiewId = view.getId();

        switch (getWiewId) {
            case R.id.btnPhoto:
                // keyImageUpload records which flow started the permission request: 2006 for the
                // photo, 0 for the scanner. onRequestPermissionsResult reads it to resume the
                // right action.
                keyImageUpload = 2006;
                // Without storage permission, storage and camera are requested together under
                // WRC_REQUEST_CODE; below Android M no request is made on this tap. With storage
                // granted, only camera permission is checked before the source dialog opens.
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        CAMERA
                                },
                                WRC_REQUEST_CODE
                        );
                    }
                } else {
                    if (!DeviceUtils.hasCameraPermission(getActivity())) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                1005
                        );
                    } else {
                        showImageSourceDialog(2006);
                    }
                }
                break;
            case R.id.tvClean:
                signaturePad.clear();
                signatureBitmap = null;
                break;
            case R.id.btnSave:
                validateAndSave();
                break;
            case R.id.tvRecipBarcodeReader:
                keyImageUpload = 0;
                // Same permission sequence as the photo button, ending in the barcode scanner
                // instead of the source dialog.
                if (!DeviceUtils.hasStoragePermission(getActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        CAMERA
                                },
                                WRC_REQUEST_CODE
                        );
                    }
                } else {
                    if (!DeviceUtils.hasCameraPermission(getActivity())) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                1005
                        );
                    } else {
                        openBarcodeScanner();
                    }
                }
                break;
            case R.id.tvCancel:
                dismissSelf();
                break;
            case R.id.multiScanButton:
                // The scan activity gets the order id, and its result returns with code 4 to mark
                // the order scanned.
                Intent intent = new Intent(getActivity(), ScanMultiItemOrderActivity.class);
                intent.putExtra("order_id", order.getId());
                startActivityForResult(intent, 4);

                break;

            case R.id.terribleImage:
                // The tapped face gets its active drawable and the other four their normal
                // drawable, so exactly one appears selected.
                terribleImage.setImageDrawable(getResources().getDrawable(R.drawable.terrible_active_icon));
                badImage.setImageDrawable(getResources().getDrawable(R.drawable.bad_norm_icon));
                okImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_norm_icon));
                goodImage.setImageDrawable(getResources().getDrawable(R.drawable.very_good_norm_icon));
                amazingImage.setImageDrawable(getResources().getDrawable(R.drawable.amazing_norm_icon));
                break;

            case R.id.badImage:
                terribleImage.setImageDrawable(getResources().getDrawable(R.drawable.terrible_norm_icon));
                badImage.setImageDrawable(getResources().getDrawable(R.drawable.bad_active_icon));
                okImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_norm_icon));
                goodImage.setImageDrawable(getResources().getDrawable(R.drawable.very_good_norm_icon));
                amazingImage.setImageDrawable(getResources().getDrawable(R.drawable.amazing_norm_icon));
                break;

            case R.id.okImage:
                terribleImage.setImageDrawable(getResources().getDrawable(R.drawable.terrible_norm_icon));
                badImage.setImageDrawable(getResources().getDrawable(R.drawable.bad_norm_icon));
                okImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_active_icon));
                goodImage.setImageDrawable(getResources().getDrawable(R.drawable.very_good_norm_icon));
                amazingImage.setImageDrawable(getResources().getDrawable(R.drawable.amazing_norm_icon));
                break;

            case R.id.goodImage:
                terribleImage.setImageDrawable(getResources().getDrawable(R.drawable.terrible_norm_icon));
                badImage.setImageDrawable(getResources().getDrawable(R.drawable.bad_norm_icon));
                okImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_norm_icon));
                goodImage.setImageDrawable(getResources().getDrawable(R.drawable.very_good_active_icon));
                amazingImage.setImageDrawable(getResources().getDrawable(R.drawable.amazing_norm_icon));
                break;

            case R.id.amazingImage:
                terribleImage.setImageDrawable(getResources().getDrawable(R.drawable.terrible_norm_icon));
                badImage.setImageDrawable(getResources().getDrawable(R.drawable.bad_norm_icon));
                okImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_norm_icon));
                goodImage.setImageDrawable(getResources().getDrawable(R.drawable.very_good_norm_icon));
                amazingImage.setImageDrawable(getResources().getDrawable(R.drawable.amazing_active_icon));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int resultCode, String[] permissions, int[] grantResults) {
        // resultCode here is the permission request code. WRC_REQUEST_CODE needs all three
        // permissions granted, and 1005 needs the first. 1005 is also the proof-image activity
        // result key, but permission and activity request codes are delivered separately.
        if (resultCode == WRC_REQUEST_CODE && grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            if (keyImageUpload != 0) {
                showImageSourceDialog(2006);
            } else {
                openBarcodeScanner();
            }
        } else if (resultCode == 1005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (keyImageUpload != 0) {
                showImageSourceDialog(2006);
            } else {
                openBarcodeScanner();
            }
        }
        /*Open camera if opening once more after check permissions*/
        if (resultCode == 1005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && keyImageUpload != 0) {
            openCamera(keyImageUpload);
        }
    }

    /**
     * Each call rescans every record in observers against the ids mapped for each key. A record is
     * matched again on later calls as long as its key still maps to its id.
     */
    public final void processUploadResults() {

        // Upload keys: 2006 delivery photo, 2522 pdf file, 2009 signature, 1005 proof of payment
        for (int i = 0; i < observers.size(); i++) {

            FileUploadData fileUploadData = observers.get(i);

            // Photo and PDF uploads fill the same photo fields, so whichever finished last wins.
            if (
                    (transferRecordMaps.get(2006) != null &&
                            fileUploadData.getId().equals(transferRecordMaps.get(2006))) ||
                            (transferRecordMaps.get(2522) != null &&
                                    fileUploadData.getId().equals(transferRecordMaps.get(2522)))) {
                setButtonEnabled(iBtnPhoto);
                ViewUtils.setGone(progressBar, true);
                photoUrl = fileUploadData.getFileUrl();
                photoId = fileUploadData.getId();
            } else if (transferRecordMaps.get(2009) != null &&
                    fileUploadData.getId().equals(transferRecordMaps.get(2009))) {
                ViewUtils.setGone(progressBar, true);
                signatureUrl = fileUploadData.getFileUrl();
                signatureId = fileUploadData.getId();

                // A matched signature upload is the step that completes the save started in
                // validateAndSave.
                submitSignature();
            }

            // This is a separate test, not an else branch. Proof images are shown in
            // proofPaymentDialog, which exists only after the card option was chosen.
            if (transferRecordMaps.get(1005) != null &&
                    fileUploadData.getId().equals(transferRecordMaps.get(1005))) {
                ViewUtils.setGone(progressBar, true);
                proofPaymentDialog.showProof(fileUploadData.getFileUrl());
            }
        }
    }

    /**
     * The same permission string as Manifest.permission.CAMERA, used in the combined storage and
     * camera request.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    /**
     * Request code for the combined storage and camera request, checked in
     * onRequestPermissionsResult.
     */
    private static final int WRC_REQUEST_CODE = 1002;
    public int keyImageUpload = 0;

    public final void clearTransferRecords() {
        transferRecordMaps.clear();
    }

    /**
     * A null path shows a toast and nothing is uploaded. Non-PDF files first go through
     * ImageUtils.rotateImageFile with the arguments 1000 and 1000, and the returned file is
     * uploaded under key.
     */
    public final void uploadFromPath(String imagePath, final int key) {
        if (imagePath == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_filepath_problem), Toast.LENGTH_LONG).show();
        } else {
            File imageFile = new File(imagePath);
            // The extension test is case-sensitive: "scan.pdf" is uploaded as is, but "SCAN.PDF"
            // goes through the image step.
            if (!imageFile.getAbsolutePath().endsWith(".pdf")) {
                imageFile = ImageUtils.rotateImageFile(imageFile, 1000, 1000);
            }

            uploadFile(imageFile, key);
        }
    }
}
