/*
 * Pairs a payment type with the charge items it covers, which Gson serializes as payment_type and
 * charge_items.
 */
package com.miretor.wingdriver.data.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProofPaymentRequest(
        @SerializedName("payment_type") val paymentType: String,
        @SerializedName("charge_items") val chargeItems: List<ChargeItemDTO>
) : Serializable
