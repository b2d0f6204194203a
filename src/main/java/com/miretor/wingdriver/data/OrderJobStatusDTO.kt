/*
 * Serializable status record for one order; every field starts null until set.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

class OrderJobStatusDTO : Serializable {
    var orderId: Long? = null
    var orderNumber: String? = null
    var status: OrderStatus? = null
    var isScanned: Boolean? = null
}
