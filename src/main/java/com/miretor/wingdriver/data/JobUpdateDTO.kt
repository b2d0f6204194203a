package com.miretor.wingdriver.data

/**
 * Holds an id, a new status, job statuses and a signature, any of which may be null.
 */
class JobUpdateDTO {
    var id: Long? = null
    var status: OrderStatus? = null
    var jobStatuses: List<OrderJobStatusDTO>? = null
    var signatureDTO: OrderSignatureDTO? = null
}
