/*
 * Fetches one order by id through a user service passed in by the caller and copies the result
 * into local storage. A found order is saved, and a null result deletes the stored row with that
 * id. A RefreshEvent is posted afterwards in both cases, so subscribers can reload from the
 * updated store.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.RefreshEvent;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import org.greenrobot.eventbus.EventBus;

public class GetOrderTask extends DialogRequest<OrderItem> {

	public Long id;
	public UserService userService;

	public GetOrderTask(Context context, UserService userService, Long id) {
		super(context);
		this.id = id;
		this.userService = userService;
	}

	public GetOrderTask executeWithLoading() {
		showDialog(R.string.loading);
		execute();
		return this;
	}

	@Override
	public OrderItem callWithAccount(Account account) throws Exception {
		OrderItem result = userService.getOrder(id);

		if (result != null) {
			AbstractOrderItem.save(result);
		} else {
			AbstractOrderItem.deleteById(id);
		}

		EventBus.getDefault().post(new RefreshEvent());

		return result;
	}

}
