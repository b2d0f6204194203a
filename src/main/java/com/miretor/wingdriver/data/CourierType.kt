/*
 * Lists courier delivery types, each with a code equal to its name, which is also the name Gson
 * uses through SerializedName. The companion's get turns a code back into a type
 * case-insensitively. getSubjectMessage gives a localized label for a type, taking the application
 * context when no context is passed, and getText forwards to it.
 */
package com.miretor.wingdriver.data

import android.content.Context

import com.miretor.wingdriver.App
import com.google.gson.annotations.SerializedName
import com.sld.driver.R

import org.apache.commons.lang3.StringUtils

enum class CourierType(val code: String) {
    @SerializedName("IN_5_DAYS")
    IN_5_DAYS("IN_5_DAYS"),

    @SerializedName("NEXT_DAY")
    NEXT_DAY("NEXT_DAY"),


    @SerializedName("SAME_DAY")
    SAME_DAY("SAME_DAY"),

    @SerializedName("BULLET")
    BULLET("BULLET"),

    @SerializedName("FBS")
    FBS("FBS");

    companion object {
        /**
         * Empty codes and codes that match no entry both give null; for example
         * CourierType["next_day"] gives NEXT_DAY, while CourierType[""] gives null.
         */
        operator fun get(code: String): CourierType? =
                if (StringUtils.isEmpty(code)) null else values().find { it.code.equals(code, ignoreCase = true) }

        fun getSubjectMessage(courierType: CourierType, context: Context?): String {
            // If both the given context and the application context are null, the ctx!! calls
            // below throw.
            val ctx = context ?: App.getAppContext()
            return when (courierType) {
                BULLET -> ctx!!.getString(R.string.urgent)
                SAME_DAY -> ctx!!.getString(R.string.same_day)
                NEXT_DAY -> ctx!!.getString(R.string.next_day)
                IN_5_DAYS -> ctx!!.getString(R.string.saver)
                FBS -> ctx!!.getString(R.string.fbs)
                else -> "Saver"
            }
        }
    }

    fun getText(context: Context): String {
        return getSubjectMessage(this, context)
    }
}
