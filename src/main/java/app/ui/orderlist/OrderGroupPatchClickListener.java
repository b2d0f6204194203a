/*
 * Callback for a tap on a child row inside an order group, carrying both positions, the view, the
 * parent group and the child item.
 */
package app.ui.orderlist;

import android.view.View;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupModel;

public interface OrderGroupPatchClickListener {

    void onPatchClick(int groupPosition, int childPosition, View view, OrderGroupModel parentItem, OrderItem childItem);
}
