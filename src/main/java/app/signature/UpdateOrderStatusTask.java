/*
 * A dialog-backed request that changes the status of one order, identified by its number, through
 * UserService.batchUpdateOrdersStatusChange, and returns the ApiResponse. The constructor fixes
 * the order number and status. start shows the "updating" message before executing.
 */
package app.signature;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.ApiResponse;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

public class UpdateOrderStatusTask extends DialogRequest<ApiResponse> {
    public UserService userService;
    public String orderNumber;
    public OrderStatus status;

    public UpdateOrderStatusTask(Context context, UserService userService, String orderNumber, OrderStatus status) {
        super(context);

        this.userService = userService;
        this.orderNumber = orderNumber;
        this.status = status;
    }

    @Override
    public ApiResponse callWithAccount(Account account) throws Exception {
        // The account is ignored; only the constructor's values are sent.
        return userService.batchUpdateOrdersStatusChange(orderNumber, status);
    }

    public UpdateOrderStatusTask start() {
        showDialog(R.string.message_updating);
        execute();

        return this;
    }
}
