/*
 * A progress dialog fragment that shows the progress_dialog layout in a transparent, undimmed
 * window that cannot be cancelled. newInstance packs a message and a cancelable flag into its
 * arguments. Its presenter is a plain RequestPresenter, and initViews and onDismiss do nothing.
 */
package app.ui.progress;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sld.driver.R;

import app.ui.fragment.BaseDialogFragment;
import app.ui.message.presenter.RequestPresenter;
import app.util.BundleBuilder;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ProgressDialogFragment extends BaseDialogFragment {
    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    public ProgressDialogFragment() {

        // Sets the base class flag stateSaved as soon as the fragment is constructed.
        stateSaved = true;
    }

    /**
     * The arguments bundle stores "msg" and "isCancelable". onCreateDialog does not read either of
     * them.
     */
    public static ProgressDialogFragment newInstance(String msg, boolean isCancelable) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        BundleBuilder bb = BundleBuilder.create();
        bb.putString("msg", msg);
        bb.putBoolean("isCancelable", isCancelable);
        frag.setArguments(bb.build());
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both the Dialog and the DialogFragment are made non-cancelable, regardless of the
        // isCancelable argument.
        dialog.setCancelable(false);

        setCancelable(false);

        // Transparent, undimmed window so only the progress layout shows
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Colour 0 is fully transparent, and a dim amount of 0 leaves the screen behind
            // undimmed.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setDimAmount(0.0f);

        }

        return dialog;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {}

    @Override
    public TiPresenter createPresenter() {
        // A raw RequestPresenter, with no view type bound.
        return new RequestPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.progress_dialog;
    }

    @Override
    public void onDismiss() {}

}
