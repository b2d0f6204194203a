/*
 * AccountRetryTask base that keeps at most one progress dialog: showDialog dismisses any open one,
 * then shows a cancelable indeterminate MaterialDialog with the given string resource, and both
 * onSuccess and onException close it. A subclass that overrides those callbacks must call super or
 * dismissDialog itself, or the dialog stays on screen.
 */
package app.util;

import android.content.Context;

import app.account.AccountRetryTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sld.driver.R;

public abstract class DialogRequest<E> extends AccountRetryTask<E> {

    public MaterialDialog dialog;

    public DialogRequest(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(E result) throws Exception {
        dismissDialog();
    }

    @Override
    public void onException(Exception exception) throws RuntimeException {
        dismissDialog();
    }

    public String getContextString(int resId) {
        return getContext().getString(resId);
    }

    public void showDialog(int resId) {
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.content(resId);
        builder.widgetColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.price_color));
        builder.progress(true, 0);
        builder.progressIndeterminateStyle(false);
        builder.cancelable(true);
        this.dialog = builder.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismissDialog call do nothing.
            dialog = null;
        }
    }
}
