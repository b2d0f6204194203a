/*
 * Dialog fragment that collects a sender's name, phone, optional photo, signature and waybill
 * barcode for an order, then stores a sender signature record and the updated order locally.
 * Saving goes through validateAndSave. It first makes sure the barcode is stored, with addBarcode
 * re-entering validateAndSave when checkToSave is set, and then uploads the signature bitmap as a
 * file. Each upload result, from the server or queued locally, goes into observers, and its id is
 * recorded in transferRecordMaps under a request key. processObservers reads that map to fill the
 * photo, signature or payment proof. When a sender-paid service charge is unpaid,
 * checkPendingCharge opens payment dialogs whose charges go through submitCharges and
 * applyCharges.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.PaymentDoneByType;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.ChargeItemsListModel;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.ChargeItem;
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

import androidx.appcompat.app.AppCompatDialogFragment;

import app.ui.BaseActivity2;
import app.ui.FileUploadTask;
import app.ui.orderlist.OrderItemToggleListener;
import app.signature.UpdateBarcodeTask;
import app.util.AcceptPaymentDialog;
import app.util.AppPrefs;
import app.util.BarcodeScanResult;
import app.util.DeviceUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.util.RxSchedulers;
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

/**
 * Acts as click listener for the buttons wired in initViews and as focus listener for the waybill
 * field, where losing focus submits the typed text as a barcode.
 */
public class SenderSignatureFragment extends AppCompatDialogFragment
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Root view inflated in onCreateView; initViews looks up every widget through it, so initViews
     * must run after onCreateView.
     */
    public View view;

    public MaterialButton btnPhoto;
    public ImageButton iBtnPhoto;
    public ProgressBar progressBar;
    public SignaturePad signaturePad;
    public EditText etName;
    public EditText etPhone;
    public EditText waybillText;
    /**
     * Output URI handed to the camera by openCamera. onActivityResult falls back to it when the
     * result intent carries neither data nor a thumbnail, and it is kept in instance state so it
     * survives recreation while the camera is open.
     */
    public Uri m_imgUri;
    public ImageView multiScanButton;
    public RelativeLayout waybillLayout;
    public RelativeLayout multiScanLayout;
    public ImageView ivScanBtnSuccess;
    public TextView multiScantitle;
    /**
     * Set by the pad's onSigned callback and cleared by onClear or the clean button; null means
     * nothing is signed, which validateAndSave checks against the driver's signature setting.
     */
    public Bitmap signatureBitmap;

    @Inject
    public PublicService publicService;
    @Inject
    public UserService userService;
    /**
     * Upload results, both server responses and local-only entries from addUploadedFile;
     * processObservers scans the whole list each time, and onPause empties it.
     */
    public List<FileUploadData> observers = new ArrayList<>();
    /**
     * Maps a request key to the id of its FileUploadData: 2006 or 2522 for the photo, 2009 for the
     * signature, 1005 for payment proof. A later upload with the same key replaces the id, and
     * onResume clears the map.
     */
    public HashMap<Integer, Long> transferRecordMaps = new HashMap<>();
    public Disposable prepareUploadDisposable;
    public Driver driver;
    /**
     * True once the barcode is stored, or once validateAndSave decides none is needed;
     * validateAndSave goes on to the signature step only when it is set.
     */
    public boolean savedBarcode = false;
    /**
     * Set by validateAndSave before it hands off to handleBarcode, so that addBarcode resumes the
     * save afterwards; once set it stays set, so any later addBarcode also calls validateAndSave.
     */
    public boolean checkToSave = false;
    /**
     * 0 when the permission request came from the barcode button and 2006 when it came from the
     * photo button; onRequestPermissionsResult uses it to choose what to open after the grant.
     */
    public int keyImageUpload = 0;
    public String barcodeType;
    public AcceptPaymentDialog acceptPaymentDialog;
    public ProofPaymentDialog proofPaymentDialog;
    public OrderItemToggleListener callback;

    /**
     * Order being edited; it is read from the fragment arguments in initViews and changed in place
     * by addBarcode, submitSenderSignature, applyCharges and checkPendingCharge before being
     * saved.
     */
    public OrderItem order;

    /**
     * photoUrl and photoId come from the upload recorded under 2006 or 2522, and signatureUrl and
     * signatureId from 2009; isLocal tells whether the latest upload was only queued locally
     * (true) or returned by the server (false).
     */
    public String photoUrl;
    public Long photoId;
    public String signatureUrl;
    public Long signatureId;
    public boolean isLocal = false;

    /**
     * Records a file that is not sent to the server, when offline or after an IO failure. It is
     * registered under the key just like a server upload, with its local path as URL, and isLocal
     * is set before processObservers runs so the form proceeds the same way offline.
     */
    public final void addUploadedFile(File file, Integer transferMap) {
        FileUploadData data = new FileUploadData();
        // A random id stands in for a server id so transferRecordMaps can still match this entry
        // in processObservers.
        data.setId(new Random().nextLong());
        data.setFileUrl(file.getAbsolutePath());
        observers.add(data);
        transferRecordMaps.put(transferMap, data.getId());
        isLocal = true;
        processObservers();
    }

    public final void dismissDialog(){
        this.dismissAllowingStateLoss();
    }

    public final void clearTransferRecords() {
        transferRecordMaps.clear();
    }

    /**
     * Binds widgets, fills them from the order in the arguments and schedules the payment check.
     * onActivityResult also calls it after the multi-piece scan, which re-runs every step here,
     * including listener registration and checkPendingCharge.
     */
    public final void initViews(){

        driver = AppPrefs.getDriver();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sender_signature_title);
        toolbar.setNavigationIcon(R.drawable.ic_close_icon);
        toolbar.setNavigationOnClickListener(v -> dismissDialog());

        Button btnSave = view.findViewById(R.id.btnSaveSender);
        Button btnClean = view.findViewById(R.id.tvCleanSender);
        progressBar = view.findViewById(R.id.pb_loading);
        signaturePad = view.findViewById(R.id.signature_pad);
        etName = view.findViewById(R.id.etNameSender);
        etPhone = view.findViewById(R.id.etPhoneSender);
        btnPhoto = view.findViewById(R.id.btnPhotoSender);
        iBtnPhoto = view.findViewById(R.id.iBtnPhoto);
        // The photo button is shown only when a photo URL exists, for example one restored in
        // onActivityCreated before this runs.
        ViewUtils.setInvisible(this.iBtnPhoto, TextUtils.isEmpty(this.photoUrl));
        waybillText = view.findViewById(R.id.tvWaybill);
        waybillLayout = view.findViewById(R.id.waybillLayout);
        multiScanLayout = view.findViewById(R.id.multiScanLayout);
        multiScantitle = view.findViewById(R.id.multiScantitle);
        multiScanButton = view.findViewById(R.id.multiScanButton);
        ivScanBtnSuccess = view.findViewById(R.id.ivScanBtnSuccess);
        ForegroundImageView tvBarcodeReader = view.findViewById(R.id.tvBarcodeReader);
        TextView signatureText = view.findViewById(R.id.tv_signature_required);
        TextView tvBarcoderequired = view.findViewById(R.id.tv_barcode_required);
        // The required markers are hidden when the driver's settings don't require barcode
        // scanning or a signature.
        ViewUtils.setGone(tvBarcoderequired, !driver.getBarcodeScanRequired());
        ViewUtils.setGone(signatureText, !driver.getSignatureRequired());

        btnClean.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        multiScanButton.setOnClickListener(this);

        btnPhoto.setOnClickListener(this);
        tvBarcodeReader.setOnClickListener(this);
        waybillText.setOnFocusChangeListener(this);

		order = getArguments().getParcelable("order");
		if (order == null) {
			dismissDialog();
		}

        // Name and phone prefer the sender fields already on the order, then fall back to the
        // customer's name and description; when both are empty the fields are left as they are.
        if (!TextUtils.isEmpty(order.getSenderFrom())) {
            etName.setText(order.getSenderFrom());
        } else if (!TextUtils.isEmpty(order.getCustomer().getName())) {
            etName.setText(order.getCustomer().getName());
        }

        if (!TextUtils.isEmpty(order.getSenderPhone())) {
            etPhone.setText(order.getSenderPhone());
        } else if (!TextUtils.isEmpty(order.getCustomer().getDescription())) {
            etPhone.setText(order.getCustomer().getDescription());
        }

        // Orders with more than one piece use the multi-scan section instead of the single waybill
        // field; for example, piece_count 3 hides waybillLayout and shows either the scan button
        // or the success mark, depending on isPickupScanned.
        if (order.getPiece_count() > 1) {
            waybillLayout.setVisibility(View.GONE);
            multiScanLayout.setVisibility(View.VISIBLE);

            if (order.isPickupScanned()) {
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

        // The piece count is inserted into the title string even when the multi-scan section is
        // hidden.
        multiScantitle.setText(String.format(getResources().getString(R.string.you_have_scan_pieces),
				String.valueOf(order.getPiece_count())));

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
				signatureBitmap = signaturePad.getTransparentSignatureBitmap();
            }

            @Override
            public void onClear() {
				signatureBitmap = null;
            }
        });

        // Posting to a Handler runs checkPendingCharge on a later pass of the main loop, after
        // initViews and the current lifecycle callback have returned.
        new Handler().post(this::checkPendingCharge);
    }

    public final void injectDependencies(){
        App application = (App) getContext().getApplicationContext();
        application.getAppComponent().inject(this);
    }

    /**
     * The result comes back in onActivityResult under 2522 and goes through uploadFromUri;
     * processObservers then treats it like a photo.
     */
    public final void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(intent, 2522);
    }
    
    /**
     * Final step of every barcode path: offline, server success and the local save chain. If a
     * save was waiting, validateAndSave runs again and now passes the barcode check because
     * savedBarcode is true.
     */
    public final void addBarcode(BarcodeItem barcodeItem) {

		order.addBarcode(barcodeItem);
		waybillText.setText(barcodeItem.getBarcode());
		savedBarcode = true;

		if (checkToSave) {
			validateAndSave();
		}
	}

	/**
	 * Stores a barcode for the order. Offline or in offline mode it is added to the order at once;
	 * online it is sent with UpdateBarcodeTask, and an IO failure falls back to
	 * saveBarcodeLocally. Empty text is ignored.
	 */
	public final void handleBarcode(String barcode) {

		if (TextUtils.isEmpty(barcode)) {
			return;
		}

		final BarcodeItem barcodeItem = new BarcodeItem();
		barcodeItem.setOrderId(order.getId());
		barcodeItem.setBarcode(barcode);
		barcodeItem.setType(barcodeType);

		ViewUtils.setGone(progressBar, true);

		if (!DeviceUtils.isNetworkAvailable() || AppPrefs.isOfflineMode()) {
			addBarcode(barcodeItem);
			return;
		}

		new UpdateBarcodeTask(getActivity(), userService, barcodeItem) {
			@Override
			public void onSuccess(Boolean result) throws Exception {
				super.onSuccess(result);

				addBarcode(barcodeItem);
			}

			@Override
			public void onException(Exception exception) throws RuntimeException {
				super.onException(exception);

				// Only the IO branch sets isShown, so the generic error message appears for every
				// other exception, including after the RequestException dialog.
				boolean isShown = false;
				// Reset so that the next validateAndSave for a single-piece order with a typed
				// waybill tries the barcode again instead of skipping it.
				savedBarcode = false;

				if (exception instanceof RequestException) {
					RequestException requestException = (RequestException) exception;
					showErrorDialog(requestException.getMessage());
				} else if (exception instanceof IOException) {
					isShown = true;
					saveBarcodeLocally(barcodeItem);
				}

				if (!isShown) {
					MessageUtils.showMessageRes(getActivity(), R.string.error);
				}
			}
		}.start();
    }

	/**
	 * Marks the barcode as unsynced and saves it; BarcodeSaveCallback then saves the order and
	 * OrderSaveCallback calls addBarcode. savedBarcode is set here, before that asynchronous chain
	 * finishes.
	 */
	public final void saveBarcodeLocally(BarcodeItem barcodeItem) {

		barcodeItem.setSynced(false);
		savedBarcode = true;

		RxSchedulers.applySchedulers(barcodeItem.save(barcodeItem))
				.subscribe(new BarcodeSaveCallback(this, barcodeItem));
	}

	/**
	 * Saves the order without waiting for the result; used after local charge changes, and both
	 * outcomes are only logged.
	 */
	public final void saveOrder() {

		RxSchedulers.applySchedulers(AbstractOrderItem.save(order))
				.subscribe(new SingleObserver<OrderItem>() {
					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onSuccess(@NonNull OrderItem orderItem) {
						timber.log.Timber.d("orderSaved id:%s", orderItem.getId());
					}

					@Override
					public void onError(@NonNull Throwable e) {
						timber.log.Timber.e(e, "error orderSaved id:%s", order.getId());
					}
				});
	}

	/**
	 * Copies the form values and upload ids into the order and into a new sender_signature record.
	 * Reached from processObservers once the signature upload under 2009 is recorded, or directly
	 * when no signature is drawn and none is required, in which case signatureUrl and signatureId
	 * keep their current values.
	 */
	public final void submitSenderSignature() {

		ViewUtils.setGone(progressBar, true);
		order.setSenderFrom(etName.getText().toString());
		order.setSenderPhone(etPhone.getText().toString());
		order.setSenderPhotoId(photoId);
		order.setSenderSignatureId(signatureId);

		SignatureItem signatureItem = new SignatureItem();
		signatureItem.setOrderId(order.getId());
		signatureItem.setName(order.getSenderFrom());
		signatureItem.setPhone(order.getSenderPhone());
		signatureItem.setPhoto(photoUrl);
		signatureItem.setPhotoId(photoId);
		signatureItem.setSignature(signatureUrl);
		signatureItem.setLocal(isLocal);
		signatureItem.setSignatureId(signatureId);
		signatureItem.setType("sender_signature");

		saveSignatureItem(signatureItem);
	}

	/**
	 * Saves the signature record, then the order, then passes the saved order to the callback and
	 * closes the dialog. The dialog also closes when either save fails, leaving only a log entry.
	 */
	public final void saveSignatureItem(SignatureItem signatureItem) {

		signatureItem.setSynced(false);

		RxSchedulers.applySchedulers(signatureItem.save(signatureItem))
				.subscribe(new SingleObserver<SignatureItem>() {
					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onSuccess(@NonNull SignatureItem signatureItem) {
						timber.log.Timber.d("orderSignatureItemSaved id:%s", signatureItem.getId());
						RxSchedulers.applySchedulers(AbstractOrderItem.save(order))
								.subscribe(new SingleObserver<OrderItem>() {
									@Override
									public void onSubscribe(Disposable disposable) {

									}

									@Override
									public void onSuccess(@NonNull OrderItem orderItem) {
										timber.log.Timber.d("orderSaved id:%s", orderItem.getId());
                                        // The callback is null when neither the parent fragment
                                        // nor the host activity implements
                                        // OrderItemToggleListener.
                                        if(callback != null) callback.onItemToggled(orderItem, true);
										dismissDialog();
									}

									@Override
									public void onError(@NonNull Throwable e) {
										timber.log.Timber.e(e, "error orderSaved id:%s", order.getId());
										dismissDialog();
									}
								});
					}

					@Override
					public void onError(@NonNull Throwable e) {
						timber.log.Timber.e(e, "error orderSaved id:%s", signatureItem.getId());
						dismissDialog();
					}
				});
	}

    public final void showErrorDialog(String message){
        MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.content(message);
        alertDialog.positiveText(android.R.string.ok);
        alertDialog.titleColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color));
        alertDialog.onPositive((dialog, which) -> dialog.dismiss());
        alertDialog.build().show();
    }

    public final void showPaymentRequiredDialog(String message) {
        MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.content(message);
        alertDialog.positiveText(android.R.string.ok);
        alertDialog.titleColor(androidx.core.content.ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color));
        alertDialog.onPositive((dialog, which) -> dialog.dismiss());
        alertDialog.positiveColor(Color.parseColor("#2e3359"));
        alertDialog.build().show();
    }

    /**
     * onActivityResult handles request code 1 by parsing the result with
     * CodabarScannerActivity.parseScanResult and passing the barcode and its type on to
     * handleBarcode.
     */
    public final void openBarcodeScanner() {
        CodabarScannerActivity.startScanner(getActivity(), this);
    }


	/**
	 * Posts the collected charges with the payment method and the proof id recorded under 1005,
	 * which is null when no proof was uploaded. A non-null server list replaces the order's
	 * charges through applyCharges.
	 */
	public final void submitCharges(String paymentDoneBy, List<ReceiveChargeItem> chargeItems
            , String imagePath) {

        ChargeItemsUpdateTask task = new ChargeItemsUpdateTask(getActivity(),
                order.getId(), chargeItems, paymentDoneBy, imagePath, transferRecordMaps.get(1005)) {
            @Override
            public void onSuccess(List<ChargeItem> chargeItems) throws Exception {
                super.onSuccess(chargeItems);

                if (chargeItems == null) {
                    return;
                }

                applyCharges(order, chargeItems, true);
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);

                if (exception instanceof RequestException) {
                    RequestException requestException = (RequestException) exception;
                    requestException.getStatus();
                } else if (exception instanceof IOException) {

                }

            }
        };

        task.start();
    }

	/**
	 * Choice 0 opens the image picker and choice 1 the camera, both returning under requestCode;
	 * any other choice opens the PDF picker, which always returns under 2522. Without camera
	 * permission a request is made with code 1005, and onRequestPermissionsResult then opens the
	 * camera under keyImageUpload.
	 */
	public final void showPhotoSourceDialog(int requestCode) {

		final String title = getString(R.string.message_select_or_take);

		MaterialDialog.Builder dialog = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
		dialog.title(title);
		dialog.items(R.array.entryvalues_choose_file);
		dialog.widgetColor(Color.parseColor("#2e3359"));
		dialog.choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#2e3359")));
		dialog.positiveColor(Color.parseColor("#2e3359"));
		dialog.itemsCallbackSingleChoice(-1, (materialDialog, view, which, text) -> {
			if (which == 0) {
				Intent intent = new Intent();
				// ACTION_OPEN_DOCUMENT exists from API 19; older versions fall back to
				// ACTION_GET_CONTENT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				} else {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				}
				intent.setType("image/*");
				startActivityForResult(intent, requestCode);
			} else if (which == 1) {
				if (!DeviceUtils.hasCameraPermission(getActivity())) {
					requestPermissions(
							new String[]{Manifest.permission.CAMERA},
							1005);
				} else {
					openCamera(requestCode);
				}
			} else{
                openPdfPicker();
            }
			return true;
		});

		dialog.positiveText(R.string.choose);
		dialog.build().show();
	}

	/**
	 * Checks run in order and each stops with a message: name, phone, required signature, required
	 * barcode. Then the barcode is stored if needed, and finally the signature is either skipped
	 * or written to cache and uploaded under 2009; processObservers then calls
	 * submitSenderSignature when that upload is recorded.
	 */
	public final void validateAndSave() {
		if (TextUtils.isEmpty(etName.getText())) {
			MessageUtils.showMessageRes(getActivity(), R.string.message_please_fill_all_fields);
			return;
		}
		if (TextUtils.isEmpty(etPhone.getText())) {
			MessageUtils.showMessageRes(getActivity(), R.string.message_please_fill_all_fields);
			return;
		}

        if (driver.getSignatureRequired() && signatureBitmap == null) {
            MessageUtils.showMessageRes(getActivity(), R.string.error_empty_signature);
            return;
        }

        // The barcode counts as saved when the order has several pieces, which are scanned in the
        // multi-scan screen, or when the waybill field is empty. A single-piece order with typed
        // waybill text and no earlier save leaves it false, so the barcode is sent first; the OR
        // keeps an earlier true.
        savedBarcode |= order.getPiece_count() > 1 || TextUtils.isEmpty(waybillText.getText());
        if (order.getPiece_count() > 1) {
            if (driver.getBarcodeScanRequired() && !order.isPickupScanned()) {
                MessageUtils.showMessageRes(getActivity(), R.string.message_please_scan_barcode);
                return;
            }
        } else {
            if (driver.getBarcodeScanRequired() && TextUtils.isEmpty(waybillText.getText())) {
                MessageUtils.showMessageRes(getActivity(), R.string.message_please_scan_barcode);
                return;
            }
        }

        // The barcode is stored first; addBarcode runs this save again once it is, at once when
        // offline or when the server answers.
        if (!savedBarcode) {
            checkToSave = true;
            handleBarcode(waybillText.getText().toString());
            return;
        }

		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

        // With no signature drawn and none required, the signature record is stored without any
        // upload.
        if (!driver.getSignatureRequired() && signatureBitmap == null) {
            submitSenderSignature();
            return;
        }

		// The bitmap is written to a cache file so it goes through the same upload path as photos.
		final File file = UriUtils.saveSignatureToCache(App.getAppContext(), signatureBitmap);

		if (file == null) {
			MessageUtils.showMessageRes(getActivity(), R.string.error);
			return;
		}

		ViewUtils.setGone(progressBar, true);
		uploadFile(file, 2009);
	}


	/**
	 * Stores the output URI in m_imgUri before launching, because onActivityResult reads the photo
	 * from it when the returned intent carries no data. API 24 and later build the URI with
	 * createCameraImageUri, and earlier versions with createExternalImageUri.
	 */
	public final void openCamera(int requestCode) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			m_imgUri = DeviceUtils.createCameraImageUri(getActivity());
			Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			in.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
			startActivityForResult(in, requestCode);
		} else {
			m_imgUri = DeviceUtils.createExternalImageUri();
			Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			in.putExtra(MediaStore.EXTRA_OUTPUT, m_imgUri);
			startActivityForResult(in, requestCode);
		}
	}


	/**
	 * Scans every upload each time one is added and routes it by the key that holds its id. Keys
	 * 2006 and 2522 fill the photo fields and reveal the photo button, 2009 fills the signature
	 * fields and submits the signature, and 1005 shows the payment proof. Entries still in the
	 * list are matched again on later calls.
	 */
	public final void processObservers() {

        for (int t = 0; t < observers.size(); t++){
            FileUploadData data = observers.get(t);
            // && binds tighter than ||, so this reads as a match on 2006 or a match on 2522.
            if (transferRecordMaps.get(2006) != null
                   && data.getId().equals(transferRecordMaps.get(2006))
                    || (transferRecordMaps.get(2522) != null
                    && data.getId().equals(transferRecordMaps.get(2522)))){
                showButton(iBtnPhoto);
				ViewUtils.setGone(progressBar, true);
                photoUrl = data.getFileUrl();
                photoId = data.getId();

            } else if (transferRecordMaps.get(2009) != null
                   && data.getId().equals(transferRecordMaps.get(2009))){
				ViewUtils.setGone(progressBar, true);
                signatureUrl = data.getFileUrl();
                signatureId = data.getId();
                submitSenderSignature();
            }
            // Checked independently of the branches above, so one entry can match both a photo or
            // signature key and 1005.
            if (transferRecordMaps.get(1005) != null && data.getId().equals(transferRecordMaps.get(1005))){
				ViewUtils.setGone(progressBar, true);
                proofPaymentDialog.showProof(data.getFileUrl());
            }
        }
    }

	/**
	 * With fromServer, the server's list replaces the order's charges. Otherwise each incoming
	 * charge replaces the existing one of the same charge type, or is appended, and the order is
	 * saved. In both cases an unpaid service charge shows the payment-required dialog, and a paid
	 * one closes any open payment dialogs.
	 */
	public final void applyCharges(OrderItem order, List<ChargeItem> chargeItems, boolean fromServer) {
		if (chargeItems == null) {
			return;
		}

		if (fromServer) {
			ChargeItemsListModel listModel = new ChargeItemsListModel();
			listModel.addAll(chargeItems);
			order.setChargeItems(listModel);
		} else {
			for (ChargeItem chargeItem : chargeItems) {
				ChargeItem chargeItemCurrent = order.getChargeItem(chargeItem.getChargeType());

				if (chargeItemCurrent != null) {
					order.getChargeItems().remove(chargeItemCurrent);
					order.getChargeItems().add(chargeItem);
				} else {
					order.getChargeItems().add(chargeItem);
				}

			}

			saveOrder();
		}


		if (!order.isChargeItemPaid(ChargeType.SERVICE)) {
			showPaymentRequiredDialog(getString(R.string.pls_receive_payment));
		} else {
			if (proofPaymentDialog != null) {
				proofPaymentDialog.dismiss();
			}
			if (acceptPaymentDialog != null) {
				acceptPaymentDialog.dismiss();
			}
		}

    }

	/**
	 * Resolves a content URI to a file path off the main thread, copying the content into cache
	 * when no path is available, then uploads it on the main thread under key. A new call disposes
	 * the previous pending resolution, so only the latest pick is uploaded; onDetach disposes it
	 * as well.
	 */
	public final void uploadFromUri(Uri uri, int key) {
		if (uri == null) {
			return;
		}

		if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
			prepareUploadDisposable.dispose();
		}

        Toast
                .makeText(getContext(), "Preparing for upload...", Toast.LENGTH_SHORT)
                .show();

        prepareUploadDisposable = Single.<String>create(emitter -> {
            try {
                // Try to get the path from the given content uri
                String filePath = UriUtils.getPathFromUri(uri);

                // Without a path, copy the content to the local cache and use the copy for upload
                if (filePath == null) {
                    filePath = UriUtils.copyUriToCache(uri, getContext()).getAbsolutePath();
                }


                emitter.onSuccess(filePath);
            } catch (URISyntaxException | IOException e) {
                timber.log.Timber.e(e, "Unable to upload file from the given uri");
                emitter.onError(e);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(filePath -> uploadFilePath(filePath, key),
                        throwable -> Toast
                                .makeText(
                                        getActivity(),
                                        getResources().getString(R.string.toast_filepath_problem),
                                        Toast.LENGTH_LONG
                                )
                                .show()
                );

    }

    /**
     * Offline or in offline mode the file is queued through addUploadedFile. Otherwise
     * FileUploadTask sends it, and on success the server's data is recorded under key with isLocal
     * false. A 401 goes to the host activity's login handling, other request errors show the
     * server message, IO failures fall back to local queuing, and anything else shows a generic
     * error.
     */
    public final void uploadFile(File file, Integer key) {

        if (!DeviceUtils.isNetworkAvailable() || AppPrefs.isOfflineMode()) {
            addUploadedFile(file, key);
			return;
		}

		new FileUploadTask(getActivity(), publicService, file, Boolean.TRUE) {
			@Override
			public void onSuccess(FileUploadData data) {
				super.onSuccess(data);
				observers.add(data);
				transferRecordMaps.put(key, data.getId());
				isLocal = false;
				processObservers();
			}

			@Override
			public void onException(Exception exception) throws RuntimeException {
				super.onException(exception);

				if (exception instanceof RequestException) {
					final RequestException requestException = (RequestException) exception;
					if (requestException.getStatus() == 401) {
						if (getActivity() instanceof BaseActivity2) {
							BaseActivity2 activity = (BaseActivity2) getActivity();
							activity.showAlreadyLoggedDialog(activity);
						} else if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).onUnauthorized();
						}
					} else {
						MessageUtils.showMessage(getActivity(), requestException.getMessage());
					}
				} else if (exception instanceof SocketTimeoutException || exception instanceof IOException) {
					addUploadedFile(file, key);
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }
            }
        }.executeWithProgress();

    }

	/**
	 * Restores what onSaveInstanceState stored before initViews binds the views, so the photo
	 * button reflects a restored photoUrl and a pending camera result can still find m_imgUri.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			order = savedInstanceState.getParcelable("order");
			transferRecordMaps = (HashMap) savedInstanceState.getSerializable("transferRecordMaps");
			photoUrl = savedInstanceState.getString("photoUrl");
			photoId = (Long) savedInstanceState.getSerializable("photoId");
			isLocal = savedInstanceState.getBoolean("isLocal");
			signatureUrl = savedInstanceState.getString("signatureUrl");
			signatureId = (Long) savedInstanceState.getSerializable("signatureId");
			m_imgUri = savedInstanceState.getParcelable("m_imgUri");
		}

		initViews();
	}

	/**
	 * Routes results by request code. 2009, 2006 and 1005 are images uploaded under their own
	 * code, and 4 marks the multi-piece pickup as scanned and rebuilds the views. 2522 is a PDF
	 * resolved through uploadFromUri, and 1 is a barcode scan handled whatever its result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These codes are handled only for a successful result. The URI comes from the returned
		// data, then from a thumbnail bitmap written to cache, and otherwise from the camera output URI.
		if (resultCode == Activity.RESULT_OK && (requestCode == 2009
				|| requestCode == 2006
				|| requestCode == 1005)) {

			Uri uri = null;

			if (data != null && data.getData() != null) {
				uri = data.getData();
			} else if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				// The thumbnail is written to cache with the same helper used for signatures so it
				// gets a file URI.
				File fileTemp = UriUtils.saveSignatureToCache(getActivity(), bitmap);
				if (fileTemp != null) {
					uri = Uri.fromFile(fileTemp);
				}
			} else {
				uri = m_imgUri;
			}

			if (uri != null) {
                try {
                    String filePath = UriUtils.getPathFromUri(uri);
                    uploadFilePath(filePath, requestCode);
                } catch (URISyntaxException e) {
                    MessageUtils.showMessage(getActivity(), getString(R.string.get_file_error));
                    timber.log.Timber.e(e, "Unable to upload file from the given uri");
                }
            }

		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {

			order.setPickupScanned(true);
			initViews();

		} else if (requestCode == 2522 && resultCode == Activity.RESULT_OK) {
            // PDF results go through uploadFromUri, which can copy content that has no file path
            // into cache, unlike the direct getPathFromUri used for images.
            uploadFromUri(data.getData(), requestCode);
        }

		else if (requestCode == 1) {
			BarcodeScanResult result =  CodabarScannerActivity.parseScanResult(requestCode, resultCode, data);

			if (result != null) {
				final String barcode = result.getBarcode();
				barcodeType = result.getType();
				handleBarcode(barcode);
			} else {
				Toast.makeText(getContext(),
                        getResources().getString(R.string.no_data_scan_recieved), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * Injects the services before anything uses them, then picks the callback, preferring a parent
	 * fragment over the host activity.
	 */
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

	/**
	 * The barcode and photo buttons ask for the same permissions under code 1002; keyImageUpload,
	 * 0 or 2006, tells onRequestPermissionsResult which of them to resume.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvCleanSender:
				signaturePad.clear();
				signatureBitmap = null;
				break;

			case R.id.btnSaveSender:
				validateAndSave();
				break;

			case R.id.tvBarcodeReader:
				keyImageUpload = 0;
				if(!DeviceUtils.hasStoragePermissions(getActivity())){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.CAMERA},
								1002);
					}
				} else {
					openBarcodeScanner();
				}
				break;

			case R.id.btnPhotoSender:
				keyImageUpload = 2006;
				if (DeviceUtils.hasStoragePermissions(getActivity())) {
					showPhotoSourceDialog(2006);
				}else {
					// Marshmallow+
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.CAMERA},
								1002);
					}
				}
				break;

			case R.id.tvCancel:
				dismissDialog();
				break;

			// The multi-scan screen returns under 4, which onActivityResult turns into a
			// pickup-scanned order.
			case R.id.multiScanButton:
				Intent intent = new Intent(getActivity(), ScanMultiItemOrderActivity.class);
				intent.putExtra("order_id", order.getId());
				intent.putExtra("is_pickup", true);
				startActivityForResult(intent, 4);
				break;


		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_TITLE, R.style.DialogThemeLight);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.sender_signature_view, container, false);
		return view;
	}

	/**
	 * Clears the callback so the host is no longer referenced, and cancels a pending URI
	 * resolution so its result is not delivered after detach.
	 */
	@Override
	public void onDetach() {
		this.callback = null;

		if (prepareUploadDisposable != null && !prepareUploadDisposable.isDisposed()) {
			prepareUploadDisposable.dispose();
		}
		super.onDetach();
	}

	/**
	 * Leaving the waybill field submits whatever was typed as a barcode; handleBarcode ignores
	 * empty text.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			handleBarcode(waybillText.getText().toString());
		}
	}

	/**
	 * Upload results are dropped whenever the fragment pauses, for example when a picker or the
	 * camera opens; onResume clears the key map as well.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (observers != null) {
			observers.clear();
		}
	}

	/**
	 * Code 1002 needs all three permissions granted, then resumes the photo dialog or the scanner
	 * depending on keyImageUpload. Code 1005 is the camera permission asked for by
	 * showPhotoSourceDialog, and it opens the camera under keyImageUpload when that is non-zero.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1002
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED
				&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {

			if (keyImageUpload != 0) {
				showPhotoSourceDialog(2006);
			} else {
				openBarcodeScanner();
			}
		}
		if (requestCode == 1005
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (keyImageUpload != 0) {
				openCamera(keyImageUpload);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		clearTransferRecords();
	}

	/**
	 * Stores what onActivityCreated restores; m_imgUri is included so a camera result can still be
	 * found after recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("order", order);
		outState.putSerializable("photoUrl", photoUrl);
		outState.putSerializable("photoId", photoId);
		outState.putSerializable("signatureUrl", signatureUrl);
		outState.putSerializable("isLocal", isLocal);
		outState.putSerializable("signatureId", signatureId);
		outState.putSerializable("transferRecordMaps", transferRecordMaps);
		outState.putParcelable("m_imgUri", m_imgUri);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Stretches the dialog window to fill the screen; this is done in onStart because the dialog
	 * and its window exist by then.
	 */
	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();

		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
		}
	}

	/**
	 * Shared step for picked and captured files: the file at the path goes through
	 * ImageUtils.rotateImageFile with 1000 by 1000 arguments, and the returned file is uploaded
	 * under requestCode. A null path only shows a message.
	 */
	public final void uploadFilePath(String filePath, int requestCode) {

		if (filePath == null) {
			MessageUtils.showMessage(getActivity(), getResources().getString(R.string.toast_filepath_problem));
			return;
		}

		File file = new File(filePath);

		file = ImageUtils.rotateImageFile(file, 1000, 1000);

		uploadFile(file, requestCode);
	}

	/**
	 * Shows the button, as initViews does when a photo path exists.
	 */
	public final void showButton(ImageButton imageButton) {
		ViewUtils.setInvisible(imageButton, false);
	}


	/**
	 * Opens the accept-payment dialog when the service charge is unpaid, the sender is the payer,
	 * and the status is one in the list, ARRIVED included. Cash posts the charge at once. Card
	 * opens a proof dialog whose image uploads under 1005 and whose save posts the charge with
	 * that proof. Cancelling the payment dialog closes this fragment.
	 */
	public final void checkPendingCharge() {

		boolean isCharge = false;

		if (order.getStatus() == OrderStatus.ARRIVED) {
			if (!order.isChargeItemPaid(ChargeType.SERVICE)) {
				isCharge = true;
			}
		}

		List<OrderStatus> canRequestCharge = Arrays.asList(
                OrderStatus.ON_PICK_UP,
                OrderStatus.BAD_SENDER_ADDRESS,
                OrderStatus.PICKUP_FAILED,
                OrderStatus.SENDER_NOT_AVAILABLE,
                OrderStatus.PARCEL_NOT_READY,
                OrderStatus.SENDER_MOBILE_SWITCHED_OFF,
                OrderStatus.SENDER_MOBILE_WRONG,
                OrderStatus.SENDER_MOBILE_NO_RESPONSE,
                OrderStatus.OUT_OF_PICKUP_AREA,
                OrderStatus.FUTURE_PICKUP_REQUESTED,
                OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED,
                OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES,
                OrderStatus.PROHIBITED_ITEMS,
                OrderStatus.INCORRECT_PACKING,
                OrderStatus.NO_AWB_PRINTED,
                OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING,
                OrderStatus.BAD_WEATHER_DURING_PICKUP,
                OrderStatus.SENDER_NAME_MISSING,
                OrderStatus.PICKUP_REJECTED,
                OrderStatus.NO_CAPACITY,
                OrderStatus.ARRIVED
        );

		if (canRequestCharge.contains(order.getStatus())) {
			if (!order.isChargeItemPaid(ChargeType.SERVICE)) {
				isCharge = true;
			}
		}

        if (isCharge && !order.isChargeItemPaid(ChargeType.SERVICE)
                && PaymentDoneByType.SENDER.equals(order.getPayer())) {

            order.setCodPaid(false);

            List<ReceiveChargeItem> chargeItems = new ArrayList<>();
            ReceiveChargeItem chargeItem = new ReceiveChargeItem();
            chargeItem.setOrderId(order.getId());
            chargeItem.setChargeType(ChargeType.SERVICE);
            // Amount and id come from the order's existing service charge, and the item is marked
            // as paid by the sender so that submitting it records the payment.
            chargeItem.setCharge(order.getChargeItem(ChargeType.SERVICE).getCharge());
            chargeItem.setPaid(true);
            chargeItem.setPayer(PaymentDoneByType.SENDER);
            chargeItem.setChargeId(order.getChargeItem(ChargeType.SERVICE).getId());

            chargeItems.add(chargeItem);

            acceptPaymentDialog =new AcceptPaymentDialog(getContext(), order, chargeItems,
                    true, new AcceptPaymentDialog.PaymentListener() {
                        @Override
                        public void onCollectCash() {
                            SenderSignatureFragment.this
                                    .submitCharges("CASH", chargeItems, null);
                        }

                        @Override
                        public void onCreditCardSelected(double amount) {
                            proofPaymentDialog = new ProofPaymentDialog(getActivity(), order, true,
                                    amount, new ProofPaymentDialog.ProofPaymentListener() {

                                @Override
                                public void onSave(String imagePath) {
                                    SenderSignatureFragment.this
                                            .submitCharges("CREDIT_CARD", chargeItems, imagePath);
                                }

                                @Override
                                public void onImageRemoved() {
                                    // Removing the proof image drops its key, so submitCharges
                                    // then sends no proof id.
                                    transferRecordMaps.remove(1005);
                                }

                                @Override
                                public void onCameraCapture() {
                                    // Camera and gallery both return under 1005, so
                                    // onActivityResult uploads the proof under that key and
                                    // processObservers shows it in this dialog.
                                    openCamera(1005);
                                }

                                @Override
                                public void onGalleryPick() {
                                    Intent intent = new Intent();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true);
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
                            dismissDialog();
                        }
                    });

			acceptPaymentDialog.show();
		}

	}
}
