/*
 * Shows user messages as toasts: errors as a short StyleableToast with white text on red, and
 * other messages as long toasts through ToastUtils.showLongToast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;

@SuppressWarnings("WeakerAccess")
public class MessageUtils {
    public static void showErrorRes(final Context activity, int message) {
        // Unlike the message variants there is no null check here, so the context must be non-null
        // to resolve the string.
        showErrorText(activity, activity.getString(message));
    }

    public static void showErrorText(Context activity, String message) {

        StyleableToast.Builder builder = new StyleableToast.Builder(activity);
        builder.length(Toast.LENGTH_SHORT);
        builder.text(message);
        builder.textColor(Color.WHITE);
        builder.backgroundColor(Color.parseColor("#D50000"));
        builder.build().show();
    }

    public static void showMessageRes(final Activity activity, int message) {
        if(activity == null){
            return;
        }
        showMessage(activity, activity.getString(message));
    }

    /**
     * Shows the title resource's text; a null activity makes this and showMessageRes return
     * without showing anything.
     */
    public static void showExceptionRes(Activity activity, final Exception exception, int title) {
        if(activity == null){
            return;
        }
        showMessage(activity, activity.getString(title));
    }

    /**
     * Empty or null text and a null activity are dropped by ToastUtils.showToastText without a
     * toast.
     */
    public static void showMessage(final Activity activity, String message) {
        ToastUtils.showLongToast(activity, message);
    }


    public static void showText(final Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showMessage(final Activity activity, int message) {
        showMessageRes(activity, message);
    }
}
