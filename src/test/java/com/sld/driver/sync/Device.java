package com.sld.driver.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/** Device state a test sets up as a phone would have it. */
final class Device {
    private Device() {
    }

    /**
     * The active network reaches the internet and the system has validated it, as on a phone with a
     * working connection: WorkManager runs network-constrained work only then.
     */
    static void networkValidated() {
        // Each test is a fresh device: WorkManager is started again for this test's application
        // (Host.launch), not kept from an earlier test in the same process.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
