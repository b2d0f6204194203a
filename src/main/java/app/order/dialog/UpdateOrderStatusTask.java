/*
 * Sends one status change, described by a HistoryItem, to the user service and returns its Boolean
 * reply through the DialogRequest callbacks. The service field is filled from the application's
 * injection component during construction, and executeWithProgress shows an updating dialog before
 * starting the request.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import javax.inject.Inject;

public class UpdateOrderStatusTask extends DialogRequest<Boolean> {
    @Inject public UserService userService;

	public HistoryItem historyItem;

	public UpdateOrderStatusTask(Context context, HistoryItem historyItem) {
		super(context);
		this.historyItem = historyItem;
        inject();
	}


    public final void inject() {
        ((App) getContext().getApplicationContext()).getAppComponent().inject(this);
    }

	@Override
	public Boolean callWithAccount(Account account) throws Exception {
		return userService.updateOrderStatus(historyItem);
	}

	public UpdateOrderStatusTask executeWithProgress() {
		showDialog(R.string.message_updating);
		execute();
		return this;
	}

}
