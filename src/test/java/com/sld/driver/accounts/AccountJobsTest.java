/*
 * Each test starts BackendServer on Host.backendPort() and stops it afterwards. Recovery checks
 * that the send button stays disabled for a malformed address, and that a valid one ends in a
 * confirmation dialog whose neutral button closes the screen. Password change takes the profile
 * dialog through a too-short password, a mismatched confirmation and a valid pair, then checks the
 * stored password. Logout must remove the account and lead back through welcome to login.
 */
package com.sld.driver.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.accounts.RecoverPasswordActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.R;
import com.sld.driver.host.Host;

import app.account.dialog.UpdatePasswordDialog;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Password recovery, password change and logout, each from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        // A port from Host rather than 0, because the app, not the test, makes the requests here.
        backend.start(Host.backendPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void recoversPasswordByEmail() {
        LoginActivity login = Screens.firstLaunchLogin();
        Host.tap(login.findViewById(R.id.tv_forgotP));
        RecoverPasswordActivity recover = (RecoverPasswordActivity) Host.followStart(login, 5_000);
        recover.codeText.setText("driver1-at-example");
        // An address without an @ leaves the send button disabled.
        assertFalse(recover.registerButton.isEnabled());

        recover.codeText.setText("driver1@example.com");
        Host.tap(recover.registerButton);
        // Waits up to 10 seconds for the server's reply to show as an AlertDialog.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000));
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(recover.getString(R.string.check_email_reset_password),
                ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        // Tapping the neutral button must finish the recovery screen within a second.
        Host.tap(sent.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(Host.runUntil(recover::isFinishing, 1_000));
    }

    @Test
    public void changesPasswordFromProfile() {
        Activity main = Host.signIn("driver1", "secret1");
        Host.drawer(main, R.id.menu_profile);
        // The profile screen appears some time after the drawer tap, so the test waits for its
        // update-password link.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.tvUpdatePassword) != null, 10_000));
        Host.tap(main.findViewById(R.id.tvUpdatePassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdatePasswordDialog);
        EditText current = dialog.findViewById(R.id.etCurrentPassword);
        EditText fresh = dialog.findViewById(R.id.etNewPassword);
        EditText confirm = dialog.findViewById(R.id.etConfirmPassword);

        current.setText("secret1");
        fresh.setText("abc");
        confirm.setText("abc");
        Host.tap(dialog.findViewById(R.id.tvUpdate));
        // A three-character new password is refused with an error on the new-password field.
        assertNotNull(fresh.getError());

        fresh.setText("secret22");
        confirm.setText("secret23");
        Host.tap(dialog.findViewById(R.id.tvUpdate));
        // A mismatch puts the error on the confirmation field, not on the new password.
        assertNotNull(confirm.getError());

        confirm.setText("secret22");
        Host.tap(dialog.findViewById(R.id.tvUpdate));
        // The dialog closing is the sign that the change was accepted.
        assertTrue(Host.runUntil(() -> !dialog.isShowing(), 10_000));
        AccountManager accounts = AccountManager.get(main);
        Account account = accounts.getAccountsByType("com.sld.driver")[0];
        // The password stored with the account must also change to the new one.
        assertEquals("secret22", accounts.getPassword(account));
    }

    @Test
    public void logsOutFromDrawer() {
        Activity main = Host.signIn("driver1", "secret1");
        Host.openDrawer(main);
        Host.tap(main.findViewById(R.id.logout));
        assertTrue(Host.runUntil(main::isFinishing, 10_000));
        // Logout must leave no account of the app's type behind.
        assertEquals(0, AccountManager.get(main).getAccountsByType("com.sld.driver").length);
        Activity welcome = Host.followStart(main, 5_000);
        assertTrue(welcome instanceof WelcomeActivity);
        // The permissions must be granted before welcome moves on to the login screen.
        Host.grantRequestedPermissions(welcome);
        assertTrue(Host.followStart(welcome, 20_000) instanceof LoginActivity);
    }
}
