/*
 * Sends a duty status string to the server through UserService.updateDutyStatus as a DialogRequest
 * that yields the server's Boolean. runUpdate shows a dialog with the message_updating string
 * before executing, then returns the task.
 */
package app.driver.profile;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

public class DutyStatusTask extends DialogRequest<Boolean> {
    private String dutyStatus;
    private UserService userService;

    public DutyStatusTask(Context context, UserService userService, String dutyStatus) {
        super(context);

        this.dutyStatus = dutyStatus;
        this.userService = userService;
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        return userService.updateDutyStatus(dutyStatus);
    }

    public DutyStatusTask runUpdate() {
        showDialog(R.string.message_updating);
        this.execute();

        return this;
    }

}
