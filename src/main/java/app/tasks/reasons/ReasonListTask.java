/*
 * Fetches the list of reason messages from UserService as a DialogRequest job. start shows the
 * loading dialog, then calls execute, and returns this so it can be chained onto the constructor.
 */
package app.tasks.reasons;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.ReasonMessageItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.List;

/**
 * Loads the list of reason messages while showing a loading dialog.
 */
public class ReasonListTask extends DialogRequest<List<ReasonMessageItem>> {

    public UserService userService;


    public ReasonListTask(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    public ReasonListTask start() {
        showDialog(R.string.loading);
        execute();
        return this;
    }

    @Override
    public List<ReasonMessageItem> callWithAccount(Account account) throws Exception {
        // Nothing is taken from the account, and the service's list becomes the task's result as
        // it is.
        return userService.getReasonMessageList();
    }


}
