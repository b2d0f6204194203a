/*
 * Callback contract for order list events; the action and details callbacks also receive the
 * OrderItemsAdapter that shows the order.
 */
package app.order.listeners;

import com.miretor.wingdriver.db.model.OrderItem;

import app.ui.orderlist.OrderItemsAdapter;

public interface OrderListener {
    void onOrderSelected(OrderItem order);

    void onOrderAction(OrderItem order, OrderItemsAdapter itemsAdapter);

    void onOrderDetails(OrderItem order, OrderItemsAdapter itemsAdapter);

    void onOrderRemoved(OrderItem orderItem);
}
