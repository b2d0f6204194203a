package com.sld.driver.profile;

import android.app.Activity;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.sld.driver.R;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The driver tapping an item of the main screen's drawer, and the drawer's closing time passing. */
final class Drawer {
    private Drawer() {
    }

    static void select(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.mainNav)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
