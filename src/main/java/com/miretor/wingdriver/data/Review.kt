/*
 * Plain record of a star rating and comment for an order; star defaults to 0.
 */
package com.miretor.wingdriver.data

class Review {
    var id: Long? = null
    var star: Int = 0
    var comment: String? = null
    var orderId: Long? = null
}
