/*
 * Sends status updates for one order's charge items through UserService and returns the resulting
 * ChargeItem list, as a DialogRequest job with an updating-message dialog. The constructor stores
 * its inputs and then fills userService by injection from the application component, so the
 * service is set before start calls execute.
 */
package app.order.dialog;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.sld.driver.R;

import app.util.DialogRequest;

import java.util.List;

import javax.inject.Inject;

/**
 * Updates the status of an order's charge items while showing a progress dialog.
 */
public class ChargeItemsUpdateTask extends DialogRequest<List<ChargeItem>> {

    public List<ReceiveChargeItem> chargeItems;
    public String paymentType;
    public String receiptNumber;
    public Long orderId, receiptId;

    /**
     * This is set only by injectDependencies, so it stays null until the constructor's last step
     * has run.
     */
    @Inject public UserService userService;



    public ChargeItemsUpdateTask(Context context, Long orderId, List<ReceiveChargeItem> chargeItems, String paymentType, String receiptNumber,
                                 Long receiptId) {
        super(context);
        this.chargeItems = chargeItems;
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.receiptNumber = receiptNumber;
        this.receiptId = receiptId;
        // This must come after super(context), because the injection reaches the application
        // through getContext.
        injectDependencies();
    }

    /**
     * The method is final because the constructor calls it, so a subclass cannot override a method
     * that runs before its own fields are set.
     */
    public final void injectDependencies() {
        ((App) getContext().getApplicationContext()).getComponent()
                .inject(this);
    }



    @Override
    public List<ChargeItem> callWithAccount(Account account) throws Exception {
        // A null receiptNumber selects the plain two-argument update. Any other value uses the
        // overload that sends the literal "credit_card" together with receiptNumber and receiptId.
        if(receiptNumber == null){
            return userService.updateChargeItemsStatus(this.orderId, chargeItems);
        }else{
            return userService.updateChargeItemsStatus(this.orderId, chargeItems, "credit_card", receiptNumber, receiptId);
        }
    }

    public ChargeItemsUpdateTask start() {
        showDialog(R.string.message_updating);
        execute();
        return this;
    }
}
