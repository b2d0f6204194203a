/*
 * Fetches the items of one job from UserService as a DialogRequest, showing a loading message
 * while it runs. callWithAccount passes the stored id to getJobItems and returns its list
 * unchanged, ignoring the account.
 */
package app.job.actions;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.ArrayList;

public class OrderItemsTask extends DialogRequest<ArrayList<OrderItem>> {
  public Long id;

  public UserService userService;

  public OrderItemsTask(Context context, UserService userService, Long id) {
    super(context);
    this.id = id;
    this.userService = userService;
  }

  /**
   * The dialog is shown before execute() so it is visible during the request, and returning this
   * allows chaining.
   */
  public OrderItemsTask start() {
    showDialog(R.string.loading);
    execute();

    return this;
  }

  @Override
  public ArrayList<OrderItem> callWithAccount(Account account) throws Exception {
    return userService.getJobItems(id);
  }


}
