/*
 * Looks up one order by barcode through a user service passed in by the caller and returns it
 * through the DialogRequest callbacks; unlike the id lookup, it stores nothing locally.
 * executeWithLoading starts the request, shows a loading dialog and returns the task.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.R;

import app.util.DialogRequest;

public class GetOrderByBarcodeTask extends DialogRequest<OrderItem> {

	public String barcode;
	public UserService userService;

	public GetOrderByBarcodeTask(Context context, UserService userService, String barcode) {
		super(context);
		this.barcode = barcode;
		this.userService = userService;
	}

	public GetOrderByBarcodeTask executeWithLoading() {
		execute();
		showDialog(R.string.loading);
		return this;
	}

	@Override
	public OrderItem callWithAccount(Account account) throws Exception {
		return userService.getOrderByBarcode(barcode);
	}

}
