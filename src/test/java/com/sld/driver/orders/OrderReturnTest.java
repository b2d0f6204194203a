/*
 * Opens order return from the drawer and follows its first batch row into TransferOrdersActivity,
 * with the Backend rule serving the batches. The transfer screen is finished through its own
 * finishWithOrders, and its result is passed to main by hand through the shadow; the toast then
 * shows the return page acted on that answer.
 */
package com.sld.driver.orders;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.order.returnorder.OrderReturnFragment;
import com.miretor.wingdriver.ui.transfer.TransferOrdersActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.util.AppIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order return from the drawer, as far as its code goes: its batch rows open the transfer screen
 * for returned orders, and that screen's answer comes back to the return page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReturnTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void returnBatchOpensTransferForReturnsAndTakesItsAnswer() {
        MainActivity main = (MainActivity) Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_order_return);
        assertTrue(AppIntents.findVisibleFragment(main.getSupportFragmentManager()) instanceof OrderReturnFragment);
        RecyclerView rows = main.findViewById(R.id.rvTransferOrders);
        // Rows must be laid out before one can be tapped; the count of five is read from the
        // adapter, which also counts rows not laid out.
        Host.runUntil(() -> rows.getChildCount() > 0, 2_000);
        assertEquals(5, rows.getAdapter().getItemCount());

        Host.tap(rows.getChildAt(0));
        TransferOrdersActivity transfer = (TransferOrdersActivity) Host.followStart(main, 5_000);
        // fromOrderReturn shows the screen was opened for returns rather than for a plain
        // transfer.
        assertTrue(transfer.fromOrderReturn);

        // The transfer screen (another part) answers a return with the chosen driver's id.
        transfer.finishWithOrders(12L, transfer.getSelectedOrders());
        // Robolectric finds the request code by an intent equal to the one started, so this intent
        // is built for the same component.
        shadowOf(main).receiveResult(new Intent(main, TransferOrdersActivity.class), shadowOf(transfer).getResultCode(),
                shadowOf(transfer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        assertEquals("return orders", ShadowToast.getTextOfLatestToast());
    }
}
