/*
 * Response envelope whose data is a ListWrapper of OrderItem, plus the inherited status fields.
 */
package com.miretor.wingdriver.data

import com.miretor.wingdriver.db.model.OrderItem

class OrdersWrapper : ResponseItem() {
    var data: ListWrapper<OrderItem>? = null
}
