/*
 * Wraps one UserService.getDrivers call as a DialogRequest, using the page and search text fixed
 * at construction. runTask starts execution and returns the task itself, and callWithAccount makes
 * the request without using its account argument.
 */
package app.delivery.listeners;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.DriverInfo;
import com.miretor.wingdriver.data.client.UserService;

import app.util.DialogRequest;

import java.util.List;

public class DriverListTask extends DialogRequest<List<DriverInfo>> {
    private UserService userService;
    private int page;
    private String searchText;

    public DriverListTask(Context context, UserService userService, int page, String searchText) {
        super(context);

        this.userService = userService;
        this.page = page;
        this.searchText = searchText;
    }

    public DriverListTask runTask() {
        this.execute();
        return this;
    }

    @Override
    public List<DriverInfo> callWithAccount(Account account) throws Exception {
        return userService.getDrivers(page, searchText);
    }

}
