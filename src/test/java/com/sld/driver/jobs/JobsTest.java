/*
 * Drives the driver's job screens against a local backend. Each test signs in, opens the job list
 * from the drawer and picks a tab; it then moves a job through its statuses, fails it, or
 * completes it by scanner or camera and a signature. Helpers share one pattern: act through Host,
 * then Host.runUntil polls a condition up to a limit in milliseconds. Assertions read the screen's
 * text, the list fragments' items, or the backend's JSON over a plain GET. The checks depend on
 * the backend's fixed data: JOB113 with two orders, and a closed tab with two pages of 20 and 2
 * jobs.
 */
package com.sld.driver.jobs;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.OrderItem;
import com.google.android.gms.vision.barcode.Barcode;
import com.miretor.wingdriver.ui.job.CompleteJobScanActivity;
import com.miretor.wingdriver.ui.job.JobItemActivity;
import com.miretor.wingdriver.ui.job.PickupSignatureJobActivity;
import com.miretor.wingdriver.ui.transfer.BarcodeReader2;
import com.miretor.wingdriver.ui.job.JobListActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.job.actions.FailedOrderReasonDialog;
import app.job.actions.JobListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pickup jobs a driver opens from the drawer's jobs entry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToast.class)
public class JobsTest {
    /**
     * JUnit builds the test class anew for each test method, so each test gets its own Backend
     * instance.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Signs in and opens the job list through the drawer menu's jobs item. */
    static JobListActivity openJobList() {
        Activity main = Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_jobs);
        // The result is cast, so a started activity other than the job list fails with a
        // ClassCastException.
        return (JobListActivity) Host.followStart(main, 10_000);
    }

    /** The list fragment of the pager's page at the given tab. */
    static JobListFragment tab(FragmentActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // pageArg counts from 1 and tab indices from 0, so tab 1 is the fragment with pageArg
            // 2. Returns null until the pager has made that page.
            if (f instanceof JobListFragment && ((JobListFragment) f).pageArg == index + 1) {
                return (JobListFragment) f;
            }
        }
        return null;
    }

    /** The job list's pickup tab, once its jobs have come from the server and show as its first rows. */
    static JobListFragment pickupTab(JobListActivity jobs) {
        ((androidx.viewpager.widget.ViewPager) jobs.findViewById(R.id.fragment_home_view_pager)).setCurrentItem(1, false);
        // The list's "Loading…" row is a row too: wait for the job rows themselves.
        assertTrue(Host.runUntil(() -> tab(jobs, 1) != null && tab(jobs, 1).listView != null
                && tab(jobs, 1).listView.getChildCount() > 0
                && tab(jobs, 1).listView.getChildAt(0) != tab(jobs, 1).loadingIndicator.view
                && tab(jobs, 1).listView.getItemAtPosition(0) instanceof OrderItem, 20_000));
        return tab(jobs, 1);
    }

    @Test
    public void jobListShowsTheDriversJobsByTab() {
        JobListActivity jobs = openJobList();
        // The text covers the whole screen, so the job number may come from any row. "BUSINESS\n"
        // requires that word to end a line.
        String row = Host.screenText(pickupTab(jobs).getActivity());
        assertTrue(row.contains("JOB113"));
        assertTrue(row.contains("BUSINESS\n"));
    }

    @Test
    public void closedJobsComeByPagesAndReloadOnTheirRefreshEvent() throws Exception {
        // A phone's screen is in touch mode, as a finger leaves it: lists open at their top.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        JobListActivity jobs = openJobList();
        // With no order transfer, the list shows no transfer banner.
        assertFalse(jobs.findViewById(R.id.dismissButton).isShown());
        ((androidx.viewpager.widget.ViewPager) jobs.findViewById(R.id.fragment_home_view_pager)).setCurrentItem(3, false);
        // Tab 3 holds the closed jobs, and 20 items is the server's first page.
        assertTrue(Host.runUntil(() -> tab(jobs, 3) != null && tab(jobs, 3).items.size() == 20, 20_000));
        JobListFragment closed = tab(jobs, 3);
        // Scrolling to the end of the server's first page loads the next one.
        closed.listView.setSelection(closed.listView.getCount() - 1);
        // Selecting the last row brings the list's end into view; 22 means a second page of two
        // jobs was appended.
        assertTrue(Host.runUntil(() -> closed.items.size() == 22, 10_000));

        // The sync's broadcasts only show and hide its progress over the list: the list stays as it is.
        backend.order(301).put("status", "cancelled");
        // The reference itself is kept, so the identity check after the sync shows the list object
        // was not replaced.
        java.util.List<OrderItem> shown = closed.items;
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.miretor.wingdriver.works.SyncDatabaseWorker2.enqueueSync(app);
        // syncProgress stays null until a sync's start reaches the receiver. Requiring it non-null
        // and no longer shown or queued proves the start came and the progress went away.
        assertTrue(Host.runUntil(() -> Host.syncEnded(app) && syncProgress(jobs) != null && !syncProgress(jobs).isShownOrQueued(), 10_000));
        assertTrue(closed.items == shown);
        // The server already says cancelled for this job, but the list still shows completed
        // because nothing reloaded it.
        assertEquals(OrderStatus.COMPLETED, listedStatus(jobs, 3, "JOB301"));

        // The refresh event the job screens post reloads the list from the server's first page; the
        // list still shows its end, so the next page follows.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.miretor.wingdriver.data.JobRefresh());
        // Size 22 again shows the reload fetched the first page and then the next, since the
        // selection still sits at the end.
        assertTrue(Host.runUntil(() -> listedStatus(jobs, 3, "JOB301") == OrderStatus.CANCELLED && closed.items.size() == 22, 10_000));
    }

    /** The snackbar the job list's sync receiver made, if a sync's start reached it. */
    static com.google.android.material.snackbar.Snackbar syncProgress(JobListActivity jobs) {
        com.miretor.wingdriver.ui.job.MyJobListFragment list = (com.miretor.wingdriver.ui.job.MyJobListFragment)
                jobs.getSupportFragmentManager().findFragmentById(R.id.jobListFragment);
        // Reads the receiver's private syncSnackbar field by reflection. The cast fails if the
        // jobListFragment slot holds another fragment type.
        return org.robolectric.util.ReflectionHelpers.getField(list.mSyncHandleMessageReceiver, "syncSnackbar");
    }

    /** Opens the pickup tab's first job, once its orders have loaded. */
    static JobItemActivity openFirstJob(JobListActivity jobs) {
        ListView list = pickupTab(jobs).listView;
        // pickupTab has proved this first child is a job row and not the loading row.
        Host.tap(list.getChildAt(0));
        JobItemActivity job = (JobItemActivity) Host.followStart(jobs, 10_000);
        // The job is ready once its adapter has two rows, one for each of its orders.
        assertTrue(Host.runUntil(() -> job.recyclerView.getAdapter().getItemCount() == 2, 10_000));
        return job;
    }

    /** Taps the positive button of the dialog the screen shows last. */
    static void confirmDialog() {
        // Takes the latest dialog of the whole test, so the step just before must have opened a
        // MaterialDialog.
        Host.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The condition is never true and the result is ignored, so this only lets the loopers run
        // for 200 ms.
        Host.runUntil(() -> false, 200);
    }

    /** The driver's taps on the status button, each waiting for the server's answer. */
    static void tapStatus(JobItemActivity job, OrderStatus expected) {
        Host.tap(job.statusButton);
        // Waits on the job's own item rather than the button's text, so it passes only once the
        // status itself has changed.
        assertTrue(Host.runUntil(() -> job.item.getStatus() == expected, 10_000));
    }

    /** A job in the driver's list, the status of which the list shows after it reloads. */
    static OrderStatus listedStatus(JobListActivity jobs, int tab, String number) {
        // Throws if the tab's fragment does not exist yet, so callers first wait for tab to be
        // non-null. Returns null when the number is not listed.
        for (OrderItem o : tab(jobs, tab).items) {
            if (number.equals(o.getOrderNumber())) return o.getStatus();
        }
        return null;
    }

    @Test
    public void jobMovesThroughItsStatuses() {
        JobListActivity jobs = openJobList();
        JobItemActivity job = openFirstJob(jobs);
        // Each of the job's orders shows in a row with its status and the amount left to collect.
        assertTrue(Host.runUntil(() -> Host.screenText(job).contains("WD1105\nStandard\nOn his way\n65.00 AED\n"), 10_000));
        assertEquals("On his way", job.statusButton.getText().toString());
        tapStatus(job, OrderStatus.ON_PICK_UP);
        // The list reloads on the job's refresh event: the server holds the new status.
        assertTrue(Host.runUntil(() -> listedStatus(jobs, 1, "JOB113") == OrderStatus.ON_PICK_UP, 10_000));
        tapStatus(job, OrderStatus.ARRIVED);
        assertTrue(Host.runUntil(() -> listedStatus(jobs, 1, "JOB113") == OrderStatus.ARRIVED, 10_000));
        assertEquals(android.view.View.VISIBLE, job.btnLaserScan.getVisibility());
        // At the pickup address the device's Zebra scanner reads the job's orders.
        Host.tap(job.btnLaserScan);
        CompleteJobScanActivity scan = (CompleteJobScanActivity) Host.followStart(job, 5_000);
        // runUntil repeats the scan until it reports true, for up to five seconds.
        assertTrue(Host.runUntil(() -> com.symbol.emdk.barcode.Scanner.scan("WD1105"), 5_000));
        assertTrue(Host.runUntil(() -> Host.screenText(scan).contains("Scanned 1 of 2"), 2_000));
    }

    @Test
    public void failingAJobAsksForAReason() {
        JobListActivity jobs = openJobList();
        JobItemActivity job = openFirstJob(jobs);
        Host.tap(job.failedJobButton);
        confirmDialog();
        FailedOrderReasonDialog reasons = (FailedOrderReasonDialog) job.getSupportFragmentManager().findFragmentByTag("reason_list_dialog");
        assertTrue(Host.runUntil(() -> reasons.mRecyclerView != null && reasons.mRecyclerView.getChildCount() > 0, 5_000));
        Host.tap(reasons.bSave);
        // Saving with no reason chosen leaves the job ACCEPTED after a one-second pause.
        Host.runUntil(() -> false, 1000);
        assertEquals(OrderStatus.ACCEPTED, job.item.getStatus());
        // Picks the second reason row; saving with it makes the job ALL_FAILED.
        Host.tap(reasons.mRecyclerView.getChildAt(1));
        Host.tap(reasons.bSave);
        assertTrue(Host.runUntil(() -> job.item.getStatus() == OrderStatus.ALL_FAILED, 10_000));
        ((androidx.viewpager.widget.ViewPager) jobs.findViewById(R.id.fragment_home_view_pager)).setCurrentItem(3, false);
        // The failed job then shows in the closed tab, 3, once the list reloads.
        assertTrue(Host.runUntil(() -> tab(jobs, 3) != null && listedStatus(jobs, 3, "JOB113") == OrderStatus.ALL_FAILED, 10_000));
    }

    /** Opens the first job, takes it to the pickup address and opens the scan to complete it. */
    static CompleteJobScanActivity arriveAndScan(JobListActivity jobs, int button) {
        JobItemActivity job = openFirstJob(jobs);
        tapStatus(job, OrderStatus.ON_PICK_UP);
        tapStatus(job, OrderStatus.ARRIVED);
        Host.tap(job.findViewById(button));
        CompleteJobScanActivity scan = (CompleteJobScanActivity) Host.followStart(job, 5_000);
        // Grants every permission request the scan screen has made before frames arrive.
        Host.grantEveryRequest(scan);
        return scan;
    }

    /** What the camera sees in one frame. */
    static void cameraSees(CompleteJobScanActivity scan, int id, String code) {
        BarcodeReader2 camera = (BarcodeReader2) scan.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        android.util.SparseArray<Barcode> frame = new android.util.SparseArray<>();
        frame.put(id, new Barcode(code));
        // Feeds the frame straight into the fragment's detector, so no camera runs. The id keys
        // the barcode within the frame, and each call uses its own id.
        camera.barcodeDetector.receiveDetections(frame);
        Host.runUntil(() -> false, 200);
    }

    @Test
    public void cameraScanCompletesAJobAndTakesItsCharges() {
        JobListActivity jobs = openJobList();
        CompleteJobScanActivity scan = arriveAndScan(jobs, R.id.statusButton);
        cameraSees(scan, 1, "WD1104");
        // A code that is not one of the job's orders leaves the count at one of two.
        cameraSees(scan, 2, "NOT-A-JOB-ORDER");
        assertTrue(Host.screenText(scan).contains("Scanned 1 of 2"));
        // The scanned order shows in the list under the camera, with the amount to collect.
        assertTrue(Host.screenText(scan).contains("\nWD1104\n") && Host.screenText(scan).contains("\n60.00 AED\n"));
        cameraSees(scan, 3, "WD1105");
        Host.tap(scan.findViewById(R.id.fab_sign));
        confirmDialog();
        // The signature opens once, after the server has taken the charges.
        PickupSignatureJobActivity sign = (PickupSignatureJobActivity) Host.followStart(scan, 10_000);
        // followStart consumed the signature's start, and no further start is waiting, so it
        // opened once.
        assertNull(org.robolectric.Shadows.shadowOf(scan).getNextStartedActivity());
        // The sender's service charges of the scanned orders are paid on the server.
        assertTrue(server("/api/v1/driver/job_orders/113").matches("(?s).*\\{[^{}]*\"id\": ?1042[^{}]*\"paid\": ?true.*"));
        sign.etName.setText("Noor");
        sign.etPhone.setText("+971500000100");
        // The pad needs a laid-out size before strokes land on it.
        assertTrue(Host.runUntil(() -> sign.signaturePad.getHeight() > 0, 2_000));
        long t = android.os.SystemClock.uptimeMillis();
        int[] strokes = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < strokes.length; i++) {
            // Four events 20 ms apart make one stroke: down at (20,20), moves to (60,35) and
            // (100,50), up at (140,65).
            sign.signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, strokes[i], 20 + 40 * i, 20 + 15 * i, 0));
        }
        Host.tap(sign.findViewById(R.id.btnSaveSender));
        // The signature's upload and the job's event complete the pickup on the server.
        assertTrue(Host.runUntil(() -> "picked_up".equals(data("/api/v2/driver/order/113").get("status").getAsString()), 15_000));
        assertTrue(data("/api/v2/driver/order/113").has("sender_signature_id"));
    }

    /** The server's answer to a GET of the path, as text. */
    String server(String path) {
        // A failed read becomes an AssertionError, so the test fails with the I/O cause attached.
        try (java.io.InputStream in = new java.net.URL(backend.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of the server's answer to a GET of the path. */
    com.google.gson.JsonObject data(String path) {
        // The answer must be a JSON object holding a "data" object, or this throws.
        return new com.google.gson.JsonParser().parse(server(path)).getAsJsonObject().getAsJsonObject("data");
    }
}
