/*
 * Joins the message dialog fragment with the dialog click-listener interface, adding no members.
 */
package app.util;

import android.content.DialogInterface;

public class DialogButtonListener extends MessageDialogFragment implements DialogInterface.OnClickListener {
   
}
