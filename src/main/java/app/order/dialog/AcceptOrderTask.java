/*
 * Asks the user service to accept the order with the given id and returns its Boolean reply
 * through the DialogRequest callbacks. The constructor injects the service from the application's
 * component, so the service is set before executeWithLoading shows the loading dialog and starts
 * the request.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

import javax.inject.Inject;

public class AcceptOrderTask extends DialogRequest<Boolean> {
    @Inject public UserService userService;
    public Long id;

    public AcceptOrderTask(Context context, Long id) {
        super(context);
        this.id = id;
        inject();
    }

    public final void inject() {
        ((App) getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public Boolean callWithAccount(Account account) throws Exception {
        return userService.acceptOrder(id);
    }

    public AcceptOrderTask executeWithLoading() {
        showDialog(R.string.loading);
        execute();
        return this;
    }
}
