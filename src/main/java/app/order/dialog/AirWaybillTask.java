/*
 * Fetches the air waybill text for one order through the user service, behind a loading dialog.
 * Call start to open the dialog and run the request.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import app.util.DialogRequest;

import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

public class AirWaybillTask extends DialogRequest<String> {

    public UserService userService;
    public Long orderId;

    public AirWaybillTask(UserService userService, Context context, Long orderId) {
        super(context);
        this.orderId = orderId;
        this.userService = userService;
    }


    /**
     * Opens the loading dialog, then calls execute. Returns this so the call can be chained after
     * the constructor.
     */
    public AirWaybillTask start() {
        showDialog(R.string.loading);
        execute();
        return this;
    }



    /**
     * The account argument is not used; the waybill is requested by orderId alone.
     */
    @Override
    public String callWithAccount(Account account) throws Exception {
        return  userService.getAirWayBill(orderId);
    }
}
