/*
 * A dialog-backed request that sends one BarcodeItem to UserService.barcodeUpdate and returns its
 * Boolean result. start shows an "updating" message, then runs the request.
 */
package app.signature;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.sld.driver.R;

import app.util.DialogRequest;

public class UpdateBarcodeTask extends DialogRequest<Boolean> {

    public BarcodeItem barcodeItem;
    public UserService userService;

    public UpdateBarcodeTask(Context context, UserService userService, BarcodeItem barcodeItem) {
        super(context);

        this.barcodeItem = barcodeItem;
        this.userService = userService;
    }


    @Override
    public Boolean callWithAccount(Account account) throws Exception {

        // The account argument is unused; the item and service come from the constructor.
        return userService.barcodeUpdate(barcodeItem);
    }

    /**
     * Returns this, so the caller can keep a handle on the running task.
     */
    public UpdateBarcodeTask start() {
        showDialog(R.string.message_updating);
        execute();
        return this;
    }

}
