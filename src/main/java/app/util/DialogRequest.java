package app.util;

import android.content.Context;

import app.account.AccountRetryTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sld.driver.R;

/**
 * Same dialog handling as DialogTask, built on AccountRetryTask.
 */
public abstract class DialogRequest<E> extends AccountRetryTask<E> {

    public MaterialDialog dialog;

    public DialogRequest(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(E result) throws Exception {
        dismissDialog();
    }

    /**
     * Failure dismisses the dialog just as success does; the exception is not rethrown here.
     */
    @Override
    public void onException(Exception exception) throws RuntimeException {
        dismissDialog();
    }

    /**
     * Resolves against the task's context, so that context must still be valid.
     */
    public String getString2(int resId) {
        return getContext().getString(resId);
    }

    public void showDialog(int resId) {
        // Replaces any dialog still showing from an earlier call.
        dismissDialog();
        MaterialDialog.d_2 builder = new MaterialDialog.d_2(getContext());
        builder.i(resId);
        builder.J(d.h.b.a.d(getContext(), R.color.price_color));
        builder.B(true, 0);
        builder.C(false);
        builder.e(true);
        this.dialog = builder.D();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
