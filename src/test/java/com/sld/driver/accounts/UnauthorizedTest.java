package com.sld.driver.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.miretor.wingdriver.ui.roster.LocationCheckInActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A call the server refuses with 401 once the driver's token is no longer valid. */
@RunWith(RobolectricTestRunner.class)
public class UnauthorizedTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void revokedTokenShowsAlreadyLoggedDialogAndLogsOut() throws Exception {
        Activity main = Host.signIn("driver1", "secret1");
        Activity checkIn = Host.openLocationCheckIn(main);
        assertTrue(checkIn instanceof LocationCheckInActivity);

        // The server ends the session (as a sign-in elsewhere would) with the token the app holds.
        AccountManager accounts = AccountManager.get(main);
        Account account = accounts.getAccountsByType("com.sld.driver")[0];
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.backendPort() + "/api/v1/logout").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + accounts.getUserData(account, AccountManager.KEY_AUTHTOKEN));
        assertEquals(200, c.getResponseCode());

        // The 401 asks the authenticator for new credentials; the driver leaves the login screen.
        Host.tap(checkIn.findViewById(R.id.btn_done_address));
        Activity login = Host.followStart(checkIn, 10_000);
        assertTrue(login instanceof LoginActivity);
        login.onBackPressed();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10_000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(Host.runUntil(() -> accounts.getAccountsByType("com.sld.driver").length == 0, 10_000));
        assertTrue(Host.followStart(checkIn, 5_000) instanceof WelcomeActivity);
    }
}
