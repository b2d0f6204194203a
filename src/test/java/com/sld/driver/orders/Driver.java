package com.sld.driver.orders;

import android.app.Activity;
import android.app.Dialog;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;


/** What a driver does on the main screen: the phone's network, duty, the drawer and the dialogs. */
final class Driver {
    private Driver() {
    }

    /** Signs in, taps "on duty" on the roster screen and opens the active orders from the drawer. */
    static Activity onDutyWithOrders() {
        Activity main = Host.signIn("driver1", "secret1");
        Host.tap(main.findViewById(R.id.cv_onDuty));
        Host.runUntil(() -> Host.screenText(main).contains("On duty\n"), 10_000);
        Host.drawer(main, R.id.menu_orders);
        Host.runUntil(() -> Host.screenText(main).matches("(?s).*\\d orders?\n.*"), 15_000);
        // The start-up sync reloads the list a moment after the main screen opens: the driver waits for it.
        Host.runUntil(() -> Host.syncEnded(main), 15_000);
        return main;
    }

    /**
     * The order's row in the opened group on screen, found by its number (null when not shown).
     * The group is opened first by tapping it, as the driver does.
     */
    static View orderRow(Activity main, String orderNumber) {
        RecyclerView groups = main.findViewById(R.id.recycler);
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView patch = groups.getChildAt(i).findViewById(R.id.patchList);
            if (patch.getVisibility() != View.VISIBLE) {
                Host.tap(groups.getChildAt(i));
                Host.runUntil(() -> false, 200);
            }
            for (int j = 0; j < patch.getChildCount(); j++) {
                TextView number = patch.getChildAt(j).findViewById(R.id.tvOrderNumber);
                if (orderNumber.contentEquals(number.getText())) return patch.getChildAt(j);
            }
        }
        return null;
    }

    static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        Host.tap(dialog.getActionButton(action));
        Host.runUntil(() -> false, 200);
    }
}
