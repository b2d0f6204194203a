/*
 * Gson-mapped result holding a total and a list of TransferGroupItem entries.
 */
package com.miretor.wingdriver.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransferGroupResponse(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<TransferGroupItem>
) : Serializable
