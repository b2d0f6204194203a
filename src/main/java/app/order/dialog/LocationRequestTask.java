/*
 * Sends a location request for one order through UserService, as a DialogRequest job that shows a
 * loading dialog and returns a Boolean.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

/**
 * Sends a location request for an order while showing a loading dialog.
 */
public class LocationRequestTask extends DialogRequest<Boolean> {

    public Long orderId;
    public Boolean isSenderRequest;
    public UserService userService;


    public LocationRequestTask(Context context, UserService userService, Long orderId, Boolean isSenderRequest) {
        super(context);
        this.orderId = orderId;
        this.isSenderRequest = isSenderRequest;
        this.userService = userService;
    }

    public LocationRequestTask start() {
        showDialog(R.string.loading);
        execute();
        return this;
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        // Both fields are forwarded unchanged, the account argument is ignored, and the Boolean
        // comes straight from sendRequestLocation.
        return userService.sendRequestLocation(this.orderId, this.isSenderRequest);
    }


}
