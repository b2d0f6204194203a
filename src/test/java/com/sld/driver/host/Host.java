package com.sld.driver.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of running the app under Robolectric, as a device does for a user: it starts
 * the launcher activity, answers permission prompts as a user who grants them, starts each
 * activity that the app asks for, and reads back the screen. The app's own code decides every step.
 */
public final class Host {
    private Host() {
    }

    /** Runs the main looper until the condition holds, letting the app's background work go on. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Starts the manifest's launcher activity as the launcher does. WorkManager is started first,
     * as the manifest's start-up provider does on a device (Robolectric doesn't run it), and so is
     * Picasso's provider. The phone is online.
     */
    public static Activity launch(Class<? extends Activity> launcher) {
        // Each launch is a fresh device: WorkManager starts for this test's application, in the
        // app's own (default) process, whose name Robolectric leaves out of the application info.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder()
                .setExecutor(Runnable::run).setDefaultProcessName(android.app.Application.getProcessName()).build());
        // The phone's connection reaches the internet and is validated, as on a phone that is online.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Firebase's start-up provider with a project of its own: no push service is reached here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("driver-local").setApiKey("AIzaLocalStandInKeyNotForAnyServer00000").build());
        }
        // Picasso's manifest provider, which a device creates as the app's process starts (Robolectric
        // creates a manifest provider only when it is first asked for).
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.sld.driver.com.squareup.picasso").close();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Whether the app's last queued database sync has run. */
    public static boolean syncEnded(android.content.Context app) {
        try {
            java.util.List<androidx.work.WorkInfo> infos = androidx.work.WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork(com.miretor.wingdriver.works.SyncDatabaseWorker2.WORK_NAME).get();
            return !infos.isEmpty() && infos.get(0).getState().isFinished();
        } catch (Exception e) {
            return false;
        }
    }

    /** Turns the phone's wifi and mobile data off or back on. */
    public static void connected(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
        }
    }

    /** The port of the app's api_base_url setting: where a test starts the backend stand-in. */
    public static int backendPort() {
        return android.net.Uri.parse(RuntimeEnvironment.getApplication()
                .getString(com.sld.driver.R.string.api_base_url)).getPort();
    }

    /**
     * A driver's first launch and sign-in, as the user does it: permissions granted, the login
     * screen filled in and sent. Returns the main screen the app goes on to (null if it doesn't).
     */
    public static Activity signIn(String username, String password) {
        Activity welcome = launch(com.miretor.wingdriver.ui.WelcomeActivity.class);
        grantEveryRequest(welcome);
        Activity login = followStart(welcome, 20_000);
        ((TextView) login.findViewById(com.sld.driver.R.id.et_login)).setText(username);
        ((TextView) login.findViewById(com.sld.driver.R.id.et_password)).setText(password);
        tap(login.findViewById(com.sld.driver.R.id.btLogin));
        runUntil(login::isFinishing, 20_000);
        Activity main = followStart(welcome, 20_000);
        runUntil(() -> false, 500);
        return main;
    }

    /** Grants what the activity asked for, as the user tapping "allow" on each prompt. */
    public static boolean grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // The system's dispatch of the answer closes the pending request before the callback.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Answers each prompt the activity raises in turn, until it asks for nothing new. */
    public static void grantEveryRequest(Activity activity) {
        Object answered = null;
        while (shadowOf(activity).getLastRequestedPermission() != answered) {
            answered = shadowOf(activity).getLastRequestedPermission();
            grantRequestedPermissions(activity);
        }
    }

    /** The device gets a GPS fix; the driver opens the location check-in from the main screen. */
    public static Activity openLocationCheckIn(Activity main) {
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2048);
        fix.setLongitude(55.2708);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        tap(main.findViewById(com.sld.driver.R.id.cv_checkInL_btn));
        Activity checkIn = followStart(main, 10_000);
        runUntil(() -> false, 500);
        return checkIn;
    }

    /** The driver opens the main screen's drawer (its button, or a swipe from the edge). */
    public static androidx.drawerlayout.widget.DrawerLayout openDrawer(Activity main) {
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(com.sld.driver.R.id.drawer);
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        return drawer;
    }

    /**
     * The driver opens the main screen's drawer and taps the item's row, as a finger does (scrolled
     * to it first); the drawer closes and acts a quarter second later, so that time passes too.
     */
    public static void drawer(Activity main, int itemId) {
        androidx.drawerlayout.widget.DrawerLayout drawer = openDrawer(main);
        androidx.recyclerview.widget.RecyclerView rows = main.findViewById(com.sld.driver.R.id.mainNav)
                .findViewById(com.google.android.material.R.id.design_navigation_view);
        View row = null;
        for (int position = 0; row == null && position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; row == null && i < rows.getChildCount(); i++) {
                View child = rows.getChildAt(i);
                if (child instanceof com.google.android.material.internal.NavigationMenuItemView
                        && ((com.google.android.material.internal.NavigationMenuItemView) child).getItemData().getItemId() == itemId) {
                    row = child;
                }
            }
        }
        if (row == null) {
            throw new AssertionError("No drawer row for " + main.getResources().getResourceEntryName(itemId));
        }
        tap(row);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        for (int i = 0; i < 10 && drawer.isDrawerVisible(androidx.core.view.GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * A finger's tap on the view: scrolled into sight, it must be shown, have a width and a height
     * and lie within its window; up to two seconds of the looper's clock pass while it isn't yet (a
     * dialog being laid out, a panel sliding in), as a driver waits for the screen. Then it is
     * clicked (a list's row through its list; a row of a list that watches touches itself, or a
     * view that takes no clicks of its own, by a touch at its centre).
     */
    public static void tap(View view) {
        android.graphics.Rect visible = new android.graphics.Rect();
        for (int waited = 0; !tappable(view, visible) && waited < 2000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        String name = idName(view);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            View hidden = view;
            while (hidden.getVisibility() == View.VISIBLE && hidden.getParent() instanceof View) {
                hidden = (View) hidden.getParent();
            }
            throw new AssertionError("Not a finger's target: " + name + (view.isShown() ? "" : " (not shown: " + idName(hidden) + " is not visible)")
                    + " is " + view.getWidth() + "x" + view.getHeight());
        }
        if (!tappable(view, visible)) {
            throw new AssertionError("Not within its window: " + name);
        }
        if (view.getParent() instanceof android.widget.AdapterView && !view.isClickable()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view.isClickable() && !watchesTouches(view.getParent())) {
            view.performClick();
        } else {
            float x = visible.exactCenterX(), y = visible.exactCenterY();
            long now = android.os.SystemClock.uptimeMillis();
            View root = view.getRootView();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the parent is a recycler list that watches its rows' touches itself. */
    private static boolean watchesTouches(android.view.ViewParent parent) {
        return parent instanceof androidx.recyclerview.widget.RecyclerView
                && !((java.util.List<?>) ReflectionHelpers.getField(parent, "mOnItemTouchListeners")).isEmpty();
    }

    /** The view's id name, or its class where it has none from the resources. */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Whether the view is shown with a size, once scrolled into sight, and lies within its window there. */
    private static boolean tappable(View view, android.graphics.Rect visible) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view.getGlobalVisibleRect(visible);
    }

    /**
     * Waits for the activity to start another one, then creates and shows it as the system would.
     * Returns null if none was started in time.
     */
    public static Activity followStart(Activity from, long timeoutMs) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] next = new Intent[1];
        // Permission prompts are the system's screens, answered by grantRequestedPermissions.
        runUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), timeoutMs);
        if (next[0] == null || next[0].getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every shown TextView (buttons and fields too), one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
