/*
 * Drives the main screen's transfer pager against the backend's transfer_groups list. The incoming
 * page is child fragment 0 and the outgoing page is fragment 1. Each step taps a row or button,
 * follows the started activity, and polls both the backend record and the page's list count.
 * Screens started for a result are given a calling activity, and their results are handed back by
 * hand once they finish. Dialogs are found as the latest shown dialog, or as a dialog fragment
 * found by its tag. Short fixed pauses let page switches settle before the next tap.
 */
package com.sld.driver.sync;

import android.app.Activity;
import android.app.Dialog;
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
import com.miretor.wingdriver.utility.InfoDialog;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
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

/**
 * Order transfers from the main screen's transfer page: an incoming one accepted or rejected, a new one
 * sent, an outgoing one given more orders, less orders, then cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferOrdersTest {
    /**
     * A new Backend for each test method, which gives each test its own server state.
     */
    @Rule
    public final Backend backend = new Backend();

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> groups() {
        return (List<Map<String, Object>>) backend.state().get("transfer_groups");
    }

    private static RecyclerView list(Fragment page, int id) {
        // Gives null until the page's view exists, so a poll can run before the page has been
        // created.
        return page.getView() == null ? null : page.getView().findViewById(id);
    }

    private static int count(RecyclerView rv) {
        // Gives -1 for a missing list or adapter, so a poll for a real count keeps waiting instead
        // of throwing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Opens the screen the activity starts for a result and hands its answer back, as the system does. */
    private static Activity answered(Activity from, Activity started) {
        // Lets the started screen see from's component as its caller, as it would after
        // startActivityForResult, so its result path can run.
        shadowOf(started).setCallingActivity(from.getComponentName());
        return started;
    }

    private static void returnResult(Activity to, Activity from) {
        // The result is read only once the screen is finishing, because its result code and data
        // are set by then.
        assertTrue(Host.runUntil(from::isFinishing, 10_000));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void incomingTransferIsAcceptedAndANewOneSent() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(104) != null, 10_000));
        main.selectTransferOrdersMenu();
        // Waits for the pager fragment's transaction to add it, and the tag lookup runs again
        // after that.
        Host.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG) != null, 5_000);
        Fragment pager = main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG);
        List<Fragment> pages = pager.getChildFragmentManager().getFragments();
        // The pager's child fragments are read in order: incoming first, then outgoing.
        Fragment incoming = pages.get(0), outgoing = pages.get(1);

        // Lina's pending transfer of one order is listed as incoming; open it and accept its order.
        assertTrue(Host.runUntil(() -> count(list(incoming, R.id.rvTransferOrders)) == 1, 10_000));
        assertTrue(Host.screenText(main), Host.screenText(main).contains("Lina"));
        Host.tap(list(incoming, R.id.rvTransferOrders).getChildAt(0));
        Activity detail = Host.followStart(main, 5_000);
        Fragment detailPage = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.runUntil(() -> count(list(detailPage, R.id.rvTransferOrders)) == 1, 10_000));
        // Accept opens another screen, and its transfer button confirms taking the orders.
        Host.tap(detail.findViewById(R.id.btnAccept));
        Activity accept = answered(detail, Host.followStart(detail, 5_000));
        Host.tap(accept.findViewById(R.id.btnTransfer));
        returnResult(detail, accept);
        // Group 0 is the seeded incoming transfer, so its status on the server shows the accept
        // went through.
        assertTrue(Host.runUntil(() -> "accepted".equals(groups().get(0).get("status")), 10_000));
        assertTrue(Host.runUntil(detail::isFinishing, 5_000));

        // A new transfer of order WD1104 to Lina, from the outgoing page.
        ((ViewPager) pager.getView().findViewById(R.id.vpTransferOrders)).setCurrentItem(1, false);
        // The condition never holds, so this only gives the page switch its full 300 ms before the
        // tap.
        Host.runUntil(() -> false, 300);
        Host.tap(outgoing.getView().findViewById(R.id.tvCreateNewTransfer));
        Activity pick = answered(main, Host.followStart(main, 5_000));
        ((EditText) pick.findViewById(R.id.etOrderNumber)).setText("WD1104");
        // The order number is added to the pick list first, and the transfer button then asks
        // which driver should get it.
        Host.tap(pick.findViewById(R.id.btnAddOrder));
        Host.tap(pick.findViewById(R.id.btnTransfer));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) pick).getSupportFragmentManager();
        // The screen text is printed as the failure message if the driver chooser never opens.
        assertTrue(Host.screenText(pick), Host.runUntil(() -> fm.findFragmentByTag("DriverListDialog") != null, 5_000));
        Dialog drivers = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("DriverListDialog")).getDialog();
        RecyclerView driverList = drivers.findViewById(R.id.driver_list);
        // Waits for adapter items and for laid-out rows, since getChildAt(0) needs a row that
        // already has its view.
        assertTrue(Host.runUntil(() -> count(driverList) > 0 && driverList.getChildCount() > 0, 10_000));
        Host.tap(driverList.getChildAt(0));
        // Choosing a driver brings up a MaterialDialog whose positive button sends the transfer.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 3_000);
        Host.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        returnResult(main, pick);
        // Two seeded groups plus the new one, which is added at index 2.
        assertTrue(Host.runUntil(() -> groups().size() == 3, 10_000));
        Map<String, Object> sent = groups().get(2);
        // The first driver in the chooser list has id 12 on the backend.
        assertEquals(12L, ((Number) sent.get("target_driver_id")).longValue());
        // The order ids are stored as a list, which prints as "[104]".
        assertEquals("[104]", String.valueOf(sent.get("order_ids")));
        assertNotNull(sent.get("created_date"));
    }

    /** Opens the main screen's transfer page on the tab and returns that tab's page. */
    private static Fragment transferTab(MainActivity main, int tab) {
        // Pauses before and after each navigation, so the menu change and the page switch settle
        // before the page is read.
        Host.runUntil(() -> false, 300);
        main.selectTransferOrdersMenu();
        Host.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG) != null, 5_000);
        Fragment pager = main.getSupportFragmentManager().findFragmentByTag(TransferOrdersPagerFragment.TAG);
        ((ViewPager) pager.getView().findViewById(R.id.vpTransferOrders)).setCurrentItem(tab, false);
        Host.runUntil(() -> false, 300);
        // Returns the page fetched after the switch, so callers poll the page the pager holds now.
        return pager.getChildFragmentManager().getFragments().get(tab);
    }

    /** Answers the screen's confirmation dialog with its right (confirm) button. */
    private static void confirm() {
        // Waits until an InfoDialog is both the latest dialog and showing, because tapping a
        // hidden dialog would do nothing.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog && ShadowDialog.getLatestDialog().isShowing(), 3_000));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
    }

    @Test
    public void incomingTransferIsRejectedAndAnOutgoingOneChangedThenCancelled() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        // Order 107 must be on the device, since it is added to the outgoing transfer later.
        assertTrue(Host.runUntil(() -> AbstractOrderItem.getById(107) != null, 10_000));

        // Lina's transfer is rejected from its details; the incoming list no longer holds it.
        Fragment incoming = transferTab(main, 0);
        assertTrue(Host.runUntil(() -> count(list(incoming, R.id.rvTransferOrders)) == 1, 10_000));
        Host.tap(list(incoming, R.id.rvTransferOrders).getChildAt(0));
        Activity detail = Host.followStart(main, 5_000);
        Fragment detailPage = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.runUntil(() -> count(list(detailPage, R.id.rvTransferOrders)) == 1, 10_000));
        // On an incoming transfer, the cancel-all button rejects it once confirmed.
        Host.tap(detail.findViewById(R.id.btnCancelAll));
        confirm();
        assertTrue(Host.runUntil(() -> "rejected".equals(groups().get(0).get("status")), 10_000));
        returnResult(main, detail);
        // The page is fetched again after the detail screen returns, and its list is polled down
        // to empty.
        Fragment incomingAgain = transferTab(main, 0);
        assertTrue(Host.runUntil(() -> count(list(incomingAgain, R.id.rvTransferOrders)) == 0, 10_000));

        // The outgoing transfer to Lina (WD1105, WD1106) gets WD1107, loses its first order, then is cancelled.
        Fragment outgoing = transferTab(main, 1);
        assertTrue(Host.runUntil(() -> count(list(outgoing, R.id.rvTransferOrders)) == 1, 10_000));
        Host.tap(list(outgoing, R.id.rvTransferOrders).getChildAt(0));
        Activity sent = Host.followStart(main, 5_000);
        Fragment sentPage = ((androidx.fragment.app.FragmentActivity) sent).getSupportFragmentManager().getFragments().get(0);
        // The outgoing transfer starts with its two orders, 105 and 106.
        assertTrue(Host.runUntil(() -> count(list(sentPage, R.id.rvTransferOrders)) == 2, 10_000));
        Host.tap(sent.findViewById(R.id.btnAddOrders));
        Activity pick = answered(sent, Host.followStart(sent, 5_000));
        ((EditText) pick.findViewById(R.id.etOrderNumber)).setText("WD1107");
        Host.tap(pick.findViewById(R.id.btnAddOrder));
        Host.tap(pick.findViewById(R.id.btnTransfer));
        returnResult(sent, pick);
        // The string comparison also checks the order of the ids: 107 is added at the end.
        assertTrue(Host.runUntil(() -> "[105, 106, 107]".equals(String.valueOf(groups().get(1).get("order_ids"))), 10_000));
        assertTrue(Host.runUntil(() -> count(list(sentPage, R.id.rvTransferOrders)) == 3, 10_000));

        Host.runUntil(() -> false, 300);
        // Closing the first row removes order 105, which leaves "[106, 107]".
        Host.tap(list(sentPage, R.id.rvTransferOrders).getChildAt(0).findViewById(R.id.ivClose));
        confirm();
        assertTrue(Host.runUntil(() -> "[106, 107]".equals(String.valueOf(groups().get(1).get("order_ids"))), 10_000));
        assertTrue(Host.runUntil(() -> count(list(sentPage, R.id.rvTransferOrders)) == 2, 10_000));

        // On an outgoing transfer, the cancel-all button cancels it once confirmed.
        Host.tap(sent.findViewById(R.id.btnCancelAll));
        confirm();
        assertTrue(Host.runUntil(() -> "cancelled".equals(groups().get(1).get("status")), 10_000));
        // After the result is handed back, the outgoing page is opened again and polled until its
        // list is empty.
        returnResult(main, sent);
        Fragment outgoingAgain = transferTab(main, 1);
        assertTrue(Host.runUntil(() -> count(list(outgoingAgain, R.id.rvTransferOrders)) == 0, 10_000));
    }
}
