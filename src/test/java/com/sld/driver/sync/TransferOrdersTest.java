package com.sld.driver.sync;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.transfer.TransferOrdersPagerFragment;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order transfers from the main screen's transfer page: an incoming one accepted, a new one sent. */
@RunWith(RobolectricTestRunner.class)
public class TransferOrdersTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start(Host.backendPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> groups() {
        return (List<Map<String, Object>>) backend.state().get("transfer_groups");
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.getView() == null ? null : page.getView().findViewById(id);
    }

    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Opens the screen the activity starts for a result and hands its answer back, as the system does. */
    private static Activity answered(Activity from, Activity started) {
        shadowOf(started).setCallingActivity(from.getComponentName());
        return started;
    }

    private static void returnResult(Activity to, Activity from) {
        assertTrue(Host.runUntil(from::isFinishing, 10_000));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
    }

    @Test
    public void incomingTransferIsAcceptedAndANewOneSent() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        main.selectTransferOrdersMenu();
        Host.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG) != null, 5_000);
        Fragment pager = main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG);
        List<Fragment> pages = pager.getChildFragmentManager().getFragments();
        Fragment incoming = pages.get(0), outgoing = pages.get(1);

        // Lina's pending transfer of one order is listed as incoming; open it and accept its order.
        assertTrue(Host.runUntil(() -> count(list(incoming, R.id.rvTransferOrders)) == 1, 10_000));
        assertTrue(Host.screenText(main), Host.screenText(main).contains("Lina"));
        list(incoming, R.id.rvTransferOrders).getChildAt(0).performClick();
        Activity detail = Host.followStart(main, 5_000);
        Fragment detailPage = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.runUntil(() -> count(list(detailPage, R.id.rvTransferOrders)) == 1, 10_000));
        detail.findViewById(R.id.btnAccept).performClick();
        Activity accept = answered(detail, Host.followStart(detail, 5_000));
        accept.findViewById(R.id.btnTransfer).performClick();
        returnResult(detail, accept);
        assertTrue(Host.runUntil(() -> "accepted".equals(groups().get(0).get("status")), 10_000));
        assertTrue(Host.runUntil(detail::isFinishing, 5_000));

        // A new transfer of order WD1104 to Lina, from the outgoing page.
        ((ViewPager) pager.getView().findViewById(R.id.vpTransferOrders)).setCurrentItem(1);
        Host.runUntil(() -> false, 300);
        outgoing.getView().findViewById(R.id.tvCreateNewTransfer).performClick();
        Activity pick = answered(main, Host.followStart(main, 5_000));
        ((EditText) pick.findViewById(R.id.etOrderNumber)).setText("WD1104");
        pick.findViewById(R.id.btnAddOrder).performClick();
        pick.findViewById(R.id.btnTransfer).performClick();
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) pick).getSupportFragmentManager();
        assertTrue(Host.screenText(pick), Host.runUntil(() -> fm.findFragmentByTag("DriverListDialog") != null, 5_000));
        Dialog drivers = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("DriverListDialog")).getDialog();
        RecyclerView driverList = drivers.findViewById(R.id.driver_list);
        assertTrue(Host.runUntil(() -> count(driverList) > 0 && driverList.getChildCount() > 0, 10_000));
        tap(driverList.getChildAt(0));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 3_000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        returnResult(main, pick);
        assertTrue(Host.runUntil(() -> groups().size() == 2, 10_000));
        Map<String, Object> sent = groups().get(1);
        assertEquals(12L, ((Number) sent.get("target_driver_id")).longValue());
        assertEquals("[104]", String.valueOf(sent.get("order_ids")));
        assertNotNull(sent.get("created_date"));
    }
}
