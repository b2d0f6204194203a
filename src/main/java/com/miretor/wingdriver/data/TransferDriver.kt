/*
 * Immutable Gson-mapped driver reference with id, name and phone, used for both ends of a transfer
 * group.
 */
package com.miretor.wingdriver.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransferDriver(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String
) : Serializable
