/*
 * Describes one charge item for a payment request, which Gson serializes under the annotated
 * names; paid defaults to true and both receipt fields default to null.
 */
package com.miretor.wingdriver.data.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChargeItemDTO(
        @SerializedName("id") val id: Long,
        @SerializedName("receipt_id") val receiptId: Long? = null,
        @SerializedName("receipt_number") val receiptNumber: String? = null,
        @SerializedName("paid") val paid: Boolean = true
) : Serializable
