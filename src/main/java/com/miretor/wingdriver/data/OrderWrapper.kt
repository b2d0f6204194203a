/*
 * Response envelope that adds one OrderItem as data to the inherited status fields.
 */
package com.miretor.wingdriver.data

import com.miretor.wingdriver.db.model.OrderItem

class OrderWrapper : ResponseItem() {
    var data: OrderItem? = null
}
