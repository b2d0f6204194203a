/*
 * A full-screen dialog that captures a drawn signature, uploads it as a file, and announces the
 * resulting upload id. onCreateDialog inflates the layout and injects publicService, and
 * onActivityCreated restores saved state and wires the views. Pad callbacks keep signatureBitmap
 * in step with what is drawn. Save writes the bitmap to a cache file and uploads it under key
 * 2009. On success the upload is recorded in observers and transferRecordMaps, and
 * submitSignatureIfReady then posts a SignatureItem on the default EventBus and dismisses the
 * dialog.
 */
package app.signature;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.FileUploadTask;
import app.util.MessageUtils;
import app.util.UriUtils;
import app.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SignatureDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    @Inject
    public PublicService publicService;

    public SignaturePad signaturePad;
    public Button btnSave;
    public View view;
    public ProgressBar progressBar;

    public Bitmap signatureBitmap;
    /**
     * Upload results received since the last pause; onPause empties this list.
     */
    public List<FileUploadData> observers = new ArrayList<>();
    /**
     * Maps an upload key to the id the server returned for it; only key 2009 is ever written or
     * read here.
     */
    public HashMap<Integer, Long> transferRecordMaps = new HashMap<>();
    public Long signatureId;

    /**
     * onResume calls this, so the map starts empty each time the dialog resumes.
     */
    public final void clearTransferRecords() {
        transferRecordMaps.clear();
    }

    /**
     * This relies on view already being inflated by onCreateDialog, which is why onActivityCreated
     * calls it.
     */
    public final void bindViews() {
        btnSave = view.findViewById(R.id.btnSave);
        TextView tvClean = view.findViewById(R.id.tvClean);
        Button tvCancel = view.findViewById(R.id.tvCancel);
        progressBar = view.findViewById(R.id.pb_loading);
        signaturePad = view.findViewById(R.id.signature_pad);

        btnSave.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                // The transparent bitmap is re-captured each time the pad reports a finished
                // signature, and onClear nulls it so saveSignature refuses an empty pad.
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
     * This must run before publicService is used; onCreateDialog calls it before any upload can
     * start.
     */
    public final void injectDependencies() {
        ((App) getContext().getApplicationContext())
                .getAppComponent().inject(this);
    }


    /**
     * Posts the SignatureItem through EventBus.getDefault().post and closes the dialog.
     */
    public final void submitSignature() {
        ViewUtils.setGone(progressBar, true);
        SignatureItem imageItem = new SignatureItem();
        imageItem.setSignatureId(signatureId);
        // Subscribers receive only the signature id, taken from the upload that matched key 2009.
        EventBus.getDefault().post(imageItem);
        dismiss();

    }

    public final void submitSignatureIfReady() {

        // Scans every recorded upload for one whose id equals the id stored under key 2009. For
        // example, an upload returning id 57 leaves {2009: 57} and [upload 57], which matches and
        // submits.
        for (int i = 0; i < observers.size(); i++) {
            FileUploadData item = observers.get(i);
            if (transferRecordMaps.containsKey(2009) && item.getId().equals(transferRecordMaps.get(2009))) {
                ViewUtils.setGone(progressBar, true);
                signatureId = item.getId();
                submitSignature();
            }
        }
    }

    public final void uploadSignatureFile(final File file, final Integer key) {
        FileUploadTask fileUploadTask = new FileUploadTask(getActivity(), publicService, file, true) {
            @Override
            public void onSuccess(FileUploadData upload) {
                super.onSuccess(upload);
                // Both the list and the map are updated before the check, so the check can find
                // the upload that just arrived.
                observers.add(upload);
                transferRecordMaps.put(key, upload.getId());
                submitSignatureIfReady();
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A 401 shows the already-logged dialog only when the host is a BaseActivity2.
                // Other request errors show the server message, I/O failures show no-internet, and
                // anything else shows a generic error.
                if (e instanceof RequestException) {
                    RequestException requestException = (RequestException) e;
                    if (requestException.getStatus() == 401) {
                        if (SignatureDialogFragment.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 baseActivity = (BaseActivity2) SignatureDialogFragment.this.getActivity();
                            baseActivity.showAlreadyLoggedDialog(baseActivity);
                        }
                    } else {
                        MessageUtils.showMessage(SignatureDialogFragment.this.getActivity(), requestException.getMessage());
                    }
                } else if (e instanceof SocketTimeoutException || e instanceof java.io.IOException) {
                    MessageUtils.showMessageRes(SignatureDialogFragment.this.getActivity(), R.string.no_internet_con);
                } else {
                    MessageUtils.showMessageRes(SignatureDialogFragment.this.getActivity(), R.string.error);
                }
            }
        };
        fileUploadTask.executeWithProgress();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // When the map was saved, this replaces the live one; onResume later clears it.
            transferRecordMaps = (HashMap<Integer, Long>) savedInstanceState.getSerializable("transferRecordMaps");
            // getLong returns 0 when no id was saved, because a null id is never written.
            signatureId = savedInstanceState.getLong("signatureId");
        }
        bindViews();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvClean:
                // The bitmap is also nulled here, not left only to the pad's onClear callback.
                signaturePad.clear();
                signatureBitmap = null;
                break;
            case R.id.btnSave:
                saveSignature();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        // Stored in the view field, which bindViews reads to find its widgets.
        view = getActivity().getLayoutInflater().inflate(R.layout.batch_signature_view, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The window size is set after setContentView so the dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        injectDependencies();

        return dialog;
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
        clearTransferRecords();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putLong takes a primitive, so a null id is simply not saved.
        if (signatureId != null) {
            outState.putLong("signatureId", signatureId);
        }
        outState.putSerializable("transferRecordMaps", transferRecordMaps);
    }

    public final void saveSignature() {
        if (signatureBitmap == null) {
            MessageUtils.showMessageRes(getActivity(), R.string.error_empty_signature);
        } else {
            // A null file means the bitmap could not be written; the upload is then skipped.
            File file = UriUtils.saveSignatureToCache(getActivity(), signatureBitmap);
            if (file == null) {
                MessageUtils.showMessageRes(getActivity(), R.string.error);
            } else {
                ViewUtils.setGone(progressBar, true);
                uploadSignatureFile(file, 2009);
            }
        }
    }
}
