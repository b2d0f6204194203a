/*
 * A dialog-backed request that sends a list of orders, together with a signature id and a target
 * status, to UserService.batchUpdateOrders. It yields the list of strings that call returns. start
 * shows the "updating" message, executes, and returns the task itself.
 */
package app.signature;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.OrderNumberItem;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.List;

public class UpdateOrdersTask extends DialogRequest<List<String>> {
    public List<OrderNumberItem> orders;
    public Long signatureId;
    public OrderStatus orderStatus;
    public UserService userService;

    public UpdateOrdersTask(Context context, UserService userService, List<OrderNumberItem> orders, Long signatureId, OrderStatus orderStatus) {
        super(context);
        // The list is kept as given, so later changes by the caller are visible when the request
        // runs.
        this.orders = orders;
        this.userService = userService;
        this.signatureId = signatureId;
        this.orderStatus = orderStatus;
    }

    @Override
    public List<String> callWithAccount(Account account) throws Exception {
        // signatureId may be null, since it is a boxed Long passed through unchanged.
        return userService.batchUpdateOrders(orders, signatureId, orderStatus);
    }

    public UpdateOrdersTask start() {
        showDialog(R.string.message_updating);
        execute();
        return this;
    }
}
