/*
 * Makes text toasts as a device does for the app's target SDK. For a target of Android 10 or
 * older, the toast carries the system's transient_notification layout with the text set in its
 * message view. Newer targets keep the framework's viewless toast.
 */
package com.sld.driver.jobs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Text toasts as the device makes them for the app's target SDK: up to Android 10 a text toast
 * carries the system's own view (its text in android.R.id.message), which the app may restyle;
 * Robolectric makes them without a view for every target.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Q is API 29: a target of 29 gets the view, and a target of 30 does not.
        if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.Q) {
            int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
            View view = LayoutInflater.from(context).inflate(layout, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setView(view);
        }
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // getText keeps the resource's styling, and delegating applies the same view rule.
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
