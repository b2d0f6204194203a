// Stand-in for Crashlytics (com.crashlytics.sdk.android), which the Maven registry doesn't serve:
// a reported exception goes only to the device log, never to a crash-report service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal exception", throwable);
    }
}
