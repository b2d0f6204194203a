/*
 * Serializable record of an order's type, name, phone, and photo and signature, each given as both
 * an id and a string.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

class OrderSignatureDTO : Serializable {
    var orderId: Long? = null
    var type: String? = null
    var name: String? = null
    var phone: String? = null
    var photoId: Long? = null
    var signatureId: Long? = null
    var photo: String? = null
    var signature: String? = null
}
