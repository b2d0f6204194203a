/*
 * AlertDialog subclass whose create factory builds a dialog for the context, passing the literal
 * theme value 3 to the constructor.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ContextDialogBuilder extends AlertDialog {

    public ContextDialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    public static AlertDialog create(Context context) {
        return new ContextDialogBuilder(context, 3);
    }
}
