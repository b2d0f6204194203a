/*
 * ContextResultTask base with the same single-dialog handling: showDialog replaces any open dialog
 * with a cancelable indeterminate MaterialDialog showing the given string, and onSuccess or
 * onException dismisses it.
 */
package app.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sld.driver.R;

public abstract class DialogTask<E> extends ContextResultTask<E> {

    public MaterialDialog dialog;

    public DialogTask(Context context) {
        super(context);
    }

    @Override
    public void onException(Exception exception) throws RuntimeException {
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog(int resId) {
        // Dismissing first keeps one dialog referenced; otherwise the old one would stay on screen
        // with no field left to close it.
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.content(resId);
        builder.widgetColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.price_color));
        builder.progress(true, 0);
        builder.progressIndeterminateStyle(false);
        builder.cancelable(true);
        dialog = builder.show();

    }

    @Override
    public void onSuccess(E result) {
        dismissDialog();
    }
}
