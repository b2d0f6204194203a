/*
 * View contract for the order group screen. It adds progress display, toggle and patch callbacks,
 * and replacing, updating or clearing group rows.
 */
package app.ui.orderlist;

import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;

import app.ui.message.ProgressView;
import app.order.listeners.IdFlagStore;
import app.order.listeners.OrderListener;

import java.util.List;

public interface OrderGroupView extends ProgressView, IdFlagStore, OrderListener, OrderGroupPatchClickListener {

    void updateGroupItem(int groupPosition, OrderGroupItem orderGroupItem);

    void showOrderGroups(List<OrderGroupItem> items);

    void clearItems();
}
