package com.miretor.wingdriver.data

import com.google.gson.annotations.SerializedName

/**
 * Holds an id, a new status, job statuses and a signature, any of which may be null.
 */
class JobUpdateDTO {
    var id: Long? = null
    var status: OrderStatus? = null
    var jobStatuses: List<OrderJobStatusDTO>? = null
    // The naming policy would make the name signature_d_t_o.
    @SerializedName("signature_dto")
    var signatureDTO: OrderSignatureDTO? = null
}
