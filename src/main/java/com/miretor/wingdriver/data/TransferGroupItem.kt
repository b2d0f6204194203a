/*
 * One entry of TransferGroupResponse: id, count, and status and created_date kept as raw strings,
 * plus the driver and target_driver of the transfer.
 */
package com.miretor.wingdriver.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransferGroupItem(
    @SerializedName("id") val id: Long,
    @SerializedName("count") val count: Int,
    @SerializedName("status") val status: String,
    @SerializedName("created_date") val createdDate: String,
    @SerializedName("driver") val driver: TransferDriver,
    @SerializedName("target_driver") val targetDriver: TransferDriver
) : Serializable
