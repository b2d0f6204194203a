/*
 * Base dialog fragment whose arguments carry a request code, title and message, and which hands
 * those arguments back to a BaseActivity2 host through onResult. Cancelling reports
 * RESULT_CANCELED; a button click only dismisses and reports nothing.
 */
package app.util;

import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.BaseActivity2;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public abstract class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";

    public static Bundle createArguments(String title, String message, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putInt("requestCode", requestCode);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_MESSAGE, message);
        return arguments;
    }

    public MaterialDialog.Builder createDialogBuilder() {
        // requireNonNull throws NullPointerException when the fragment is not attached to an
        // activity.
        return new MaterialDialog.Builder(Objects.requireNonNull(getActivity()))
                ;
    }

    public String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    public void sendResult(int resultCode) {
        // Results reach only a BaseActivity2 host with non-null arguments; otherwise the call does
        // nothing. A missing request code reads as 0.
        if (getActivity() instanceof BaseActivity2) {

            BaseActivity2 act = (BaseActivity2) getActivity();
            if (act != null) {

                Bundle arguments = getArguments();
                if (arguments != null) {
                    int requestCode = arguments.getInt("requestCode");
                    act.onResult(requestCode, resultCode, arguments);
                }
            }
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        sendResult(android.app.Activity.RESULT_CANCELED);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
