/*
 * Loads the driver profile and, as a side step, fetches the marketplace settings and stores them
 * in AppPrefs.
 */
package app.driver.profile;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.client.UserService;

import app.account.AccountRetryTask;
import app.util.AppPrefs;

import java.io.IOException;

import org.json.JSONException;

public class ProfileLoadTask extends AccountRetryTask<Driver> {

    private UserService userService;

    public ProfileLoadTask(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    @Override
    public Driver callWithAccount(Account account) throws Exception {
        Driver driver = userService.getProfile();
        // An IO or JSON failure while reading settings is only printed, and the profile is still
        // returned. A failure in getProfile propagates to the task's exception handling.
        try {
            AppPrefs.saveMarketplaceSettings(userService.getMarketplaceSettings());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driver;
    }
}
