/*
 * Sends a duty status together with a location to UserService as a dialog-backed request and
 * returns the service's Boolean result.
 */
package app.driver.profile;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

public class DutyStatusUpdateTask extends DialogRequest<Boolean> {

    private UserService userService;

    private String dutyStatus;
    private Location location;

    public DutyStatusUpdateTask(Context context, UserService userService, Location location, String dutyStatus) {
        super(context);
        this.location = location;
        this.userService = userService;
        this.dutyStatus = dutyStatus;
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        return userService.updateDutyStatusByLocation(location, dutyStatus);
    }

    /**
     * Shows the updating dialog before starting the request. It returns the task itself so the
     * call can be chained.
     */
    public DutyStatusUpdateTask executeWithMessage() {
        showDialog(R.string.message_updating);
        execute();
        return this;
    }
}
