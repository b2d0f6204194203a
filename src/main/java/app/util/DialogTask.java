package app.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sld.driver.R;

/**
 * Holds at most one progress dialog; success and failure both dismiss it.
 */
public abstract class DialogTask<E> extends ContextResultTask<E> {

    public MaterialDialog dialog;

    public DialogTask(Context context) {
        super(context);
    }

    /**
     * Only dismisses the dialog; the exception is not rethrown here.
     */
    @Override
    public void onException(Exception exception) throws RuntimeException {
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }

    public void showDialog(int resId) {
        // Dismisses any earlier dialog first so repeated calls never stack.
        dismissDialog();
        MaterialDialog.d_2 builder = new MaterialDialog.d_2(getContext());
        builder.i(resId);
        builder.J(d.h.b.a.d(getContext(), R.color.price_color));
        builder.B(true, 0);
        builder.C(false);
        builder.e(true);
        dialog = builder.D();

    }

    @Override
    public void onSuccess(E result) {
        dismissDialog();
    }
}
