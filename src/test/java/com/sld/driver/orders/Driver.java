package com.sld.driver.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What a driver does on the main screen: the phone's network, duty, the drawer and the dialogs. */
final class Driver {
    private Driver() {
    }

    /** The phone's connection reaches the internet (WorkManager runs network-bound work only then). */
    static void networkUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Signs in, taps "on duty" on the roster screen and opens the active orders from the drawer. */
    static Activity onDutyWithOrders() {
        Activity main = Host.signIn("driver1", "secret1");
        main.findViewById(R.id.cv_onDuty).performClick();
        Host.runUntil(() -> Host.screenText(main).contains("On duty\n"), 10_000);
        drawer(main, R.id.menu_orders);
        Host.runUntil(() -> Host.screenText(main).contains(" orders"), 15_000);
        return main;
    }

    /** Taps a drawer item; the drawer waits 250 ms for itself to close before it acts. */
    static void drawer(Activity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.mainNav);
        nav.getMenu().performIdentifierAction(itemId, 0);
        wait(300);
    }

    /** Lets the given time pass on the phone's clock. */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        Host.runUntil(() -> false, 200);
    }
}
