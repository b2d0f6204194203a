/*
 * Open base of the response wrappers, carrying message, code and an ApiResponse status.
 */
package com.miretor.wingdriver.data

open class ResponseItem {
    var message: String? = null
    var code: String? = null
    var status: ApiResponse.Status? = null
}
