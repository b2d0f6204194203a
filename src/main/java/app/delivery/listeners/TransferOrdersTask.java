/*
 * Sends a batch of orders to another driver through UserService as a DialogRequest job with a
 * Boolean result. Callers pass in the service, the target driver and the orders, then call start,
 * which shows the transfer message dialog before calling execute.
 */
package app.delivery.listeners;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.DriverInfo;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.List;

/**
 * Transfers orders to another driver while showing a progress dialog.
 */
public class TransferOrdersTask extends DialogRequest<Boolean> {

    public List<OrderItem> orders;
    public UserService userService;
    public DriverInfo driverInfo;

    public TransferOrdersTask(Context context, UserService userService,
                              DriverInfo driverInfo, List<OrderItem> orders) {
        super(context);
        this.orders = orders;
        this.driverInfo = driverInfo;
        this.userService = userService;
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        // The account argument is not used here; the Boolean result comes straight from
        // transferOrders.
        return userService.transferOrders(driverInfo, orders);
    }

    public TransferOrdersTask start() {
        showDialog(R.string.message_transfer);
        execute();
        return this;
    }

}
