package com.miretor.wingdriver.utility;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sld.driver.R;

import app.ui.fragment.BaseBottomSheetDialog;

/**
 * Bottom sheet with a title, a message and cancel/ok buttons that
 * notifies the attached {@link DialogListener} when it closes.
 */
public class SlackBottomSheetDialog extends BaseBottomSheetDialog {
    public static final String TAG = SlackBottomSheetDialog.class.getSimpleName();

    public interface DialogListener {
        void onAction();
    }

    @BindView(R.id.title) public FontTextView title;
    @BindView(R.id.message) public FontTextView message;
    @BindView(R.id.cancel) public FontButton cancel;
    @BindView(R.id.ok) public FontButton ok;


    public SlackBottomSheetDialog.DialogListener listener;

    @Override  public int getLayoutId() {
        return R.layout.message_dialog;
    }

    /**
     * Cancel, dismiss and either button all notify the listener.
     */
    @Override public void onCancelled() {
        if (null != listener) {
            listener.onAction();
        }
        super.onCancelled();
    }

    @Override
    public void onDismissed() {
        if (null != listener) {
            listener.onAction();
        }
        super.onDismissed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host only if the host implements DialogListener.
        // Otherwise it stays unset unless the field is assigned directly.
        if (context instanceof SlackBottomSheetDialog.DialogListener) {
            listener = (SlackBottomSheetDialog.DialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the dialog does not keep a reference to the host.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick
    public void onViewClicked(View view) {
        // The clicked id is not used: both buttons notify the listener and then close the sheet.
        view.getId();
        if (null != listener) {
            listener.onAction();
        }
        dismiss();
    }
}
