/*
 * Callback reporting that an order item's checked state changed, with the new state.
 */
package app.ui.orderlist;

import com.miretor.wingdriver.db.model.OrderItem;

public interface OrderItemToggleListener {

    void onItemToggled(OrderItem orderItem, boolean isChecked);
}
