/*
 * Shows Android toasts from any thread by posting to the activity's UI thread, with resource-id
 * and text variants in long and short lengths.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

@SuppressWarnings("WeakerAccess")
public class ToastUtils {
    public static void showToastRes(Activity activity, final int text, final int duration) {
        // A null activity is a no-op, since both the application context and runOnUiThread come
        // from it.
        if(activity == null) {

            return;
        }

        // The posted lambda holds the application context rather than the activity.
        final android.content.Context context = activity.getApplication();

        activity.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }

    public static void showToastText(Activity activity, final String text, final int duration) {
        if(activity == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and empty text, so nothing is shown for either.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        final android.content.Context context = activity.getApplication();

        activity.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }


    public static void showLongToastRes(Activity activity, int message) {
        showToastRes(activity, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Activity activity, String text) {
        showToastText(activity, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Activity activity, String text) {
        showToastText(activity, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(Activity activity, int message) {
        showToastRes(activity, message, Toast.LENGTH_SHORT);
    }
}
