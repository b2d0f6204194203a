/*
 * Sends a list of received charge items to UserService to update their job-order status, as a
 * DialogRequest that shows an updating message meanwhile; callWithAccount passes the whole list in
 * one call, returns the service's Boolean and does not use the account.
 */
package app.job.actions;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.List;

public class ChargeItemsTask extends DialogRequest<Boolean> {

  public List<ReceiveChargeItem> chargeItems;

  public UserService userService;

  public ChargeItemsTask(Context context, UserService userService, List<ReceiveChargeItem> chargeItems) {
    super(context);
    this.chargeItems = chargeItems;
    this.userService = userService;
  }

  @Override
  public Boolean callWithAccount(Account account) throws Exception {
    return userService.updateJobOrdersChargeItemsStatus(chargeItems);
  }

  /**
   * The dialog is shown before execute() so it is up while the request runs, and returning this
   * allows the call to be chained.
   */
  public ChargeItemsTask start() {
    showDialog(R.string.message_updating);
    execute();

    return this;
  }

}
