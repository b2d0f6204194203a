package com.sld.driver.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.accounts.LoginActivity;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.R;
import com.sld.driver.host.Backend;
import com.sld.driver.host.Host;

import app.account.AccountAuthenticator;
import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login screen's refusals, then a sign-in: the stored profile and the authenticator's token. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void refusesBadInputThenSignsInAndKeepsTheToken() throws Exception {
        LoginActivity login = Screens.firstLaunchLogin();
        EditText user = login.findViewById(R.id.et_login);
        EditText pass = login.findViewById(R.id.et_password);
        AccountManager accounts = AccountManager.get(login);

        user.setText("driver1");
        assertFalse(login.btLogin.isEnabled());

        pass.setText("abc");
        Host.tap(login.btLogin);
        Host.runUntil(() -> false, 300);
        assertEquals(login.getString(R.string.min_pwd_length), ShadowToast.getTextOfLatestToast());
        assertNull(login.authenticationTask);

        pass.setText("wrong-secret");
        Host.tap(login.btLogin);
        assertTrue(Host.runUntil(() -> login.getString(R.string.invalid_login_or_password)
                .equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(0, accounts.getAccountsByType("com.sld.driver").length);
        assertFalse(login.isFinishing());

        pass.setText("secret1");
        Host.tap(login.btLogin);
        assertTrue(Host.runUntil(login::isFinishing, 20_000));
        Account account = accounts.getAccountsByType("com.sld.driver")[0];
        // driver1 needs a signature but no id card.
        assertTrue(AppPrefs.getDriver().getSignatureRequired());
        assertFalse(AppPrefs.getDriver().getIdCardRequired());

        AccountAuthenticator authenticator = new AccountAuthenticator(login);
        String fresh = authenticator.getAuthToken(null, account, "com.sld.driver", null).getString(AccountManager.KEY_AUTHTOKEN);
        assertNotEquals(null, fresh);
        backend.stop();
        assertEquals(fresh, authenticator.getAuthToken(null, account, "com.sld.driver", null).getString(AccountManager.KEY_AUTHTOKEN));

        String expired = jwt("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + jwt("{\"sub\":\"driver1\",\"exp\":1000}") + ".x";
        accounts.setAuthToken(account, "com.sld.driver", expired);
        backend.start();
        Bundle renewed = authenticator.getAuthToken(null, account, "com.sld.driver", null);
        assertNotEquals(expired, renewed.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(renewed.getString(AccountManager.KEY_AUTHTOKEN), accounts.peekAuthToken(account, "com.sld.driver"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void accountWithoutDriverProfileIsOfferedOneAndSignsIn() {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Host.grantEveryRequest(welcome);
        LoginActivity login = (LoginActivity) Host.followStart(welcome, 20_000);
        ((EditText) login.findViewById(R.id.et_login)).setText("newcomer1");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret7");
        Host.tap(login.btLogin);
        // The server knows the account but has no driver profile for it: the app offers the account.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && login.getString(R.string.user_exits)
                .equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), 10_000));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        Host.tap(offer.getActionButton(DialogAction.POSITIVE));
        assertTrue(Host.runUntil(login::isFinishing, 20_000));

        List<Map<String, Object>> drivers = (List<Map<String, Object>>) backend.state().get("drivers");
        Map<String, Object> created = drivers.get(drivers.size() - 1);
        assertEquals("newcomer1", created.get("login"));
        assertEquals("newcomer1@example.com", created.get("email"));
        assertTrue(((List<?>) backend.state().get("users")).isEmpty());
        assertEquals("newcomer1", AccountManager.get(login).getAccountsByType("com.sld.driver")[0].name);
        assertEquals("Omar", AppPrefs.getDriver().getFirstName());
        assertTrue(Host.followStart(welcome, 20_000) instanceof MainActivity);
    }

    private static String jwt(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
