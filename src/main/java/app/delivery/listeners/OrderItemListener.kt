/*
 * Callback for a tap on an order row's close icon.
 */
package app.delivery.listeners

import com.miretor.wingdriver.db.model.OrderItem

interface OrderItemListener {
    fun onOrderClicked(orderItem: OrderItem)
}
