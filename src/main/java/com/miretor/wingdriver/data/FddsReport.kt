/*
 * Holds delivery counters parsed from a JSON object. Each counter is copied only when its key
 * exists and is not null, and otherwise stays 0. fddsRate, hours and pendingCOD are not read by
 * the JSON constructor and keep their defaults.
 */
package com.miretor.wingdriver.data

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import kotlin.math.roundToInt

class FddsReport : Serializable {

    var fddsRate: Int = 0
    var hours: Double = 0.0
    var pendingCOD: Int = 0

    var successRate: Int = 0
    var deaTotal: Int = 0
    var deaAttempt: Int = 0
    var deaDelivered: Int = 0
    var deaFails: Int = 0
    var deaPending: Int = 0

    constructor()

    @Throws(JSONException::class)
    internal constructor(json: JSONObject) {
        // getString turns a JSON null into the text "null", so this comparison skips null values.
        if (json.has("success_rate") && json.getString("success_rate") != "null") {
            // roundToInt rounds halves up, so 87.5 becomes 88.
            this.successRate = json.getDouble("success_rate").roundToInt()
        }

        if (json.has("all") && json.getString("all") != "null") {
            // "all" maps to deaTotal and "progress" to deaAttempt. getInt truncates decimals and
            // throws on non-numeric text.
            this.deaTotal = json.getInt("all")
        }

        if (json.has("progress") && json.getString("progress") != "null") {
            this.deaAttempt = json.getInt("progress")
        }

        if (json.has("delivered") && json.getString("delivered") != "null") {
            this.deaDelivered = json.getInt("delivered")
        }

        if (json.has("fails") && json.getString("fails") != "null") {
            this.deaFails = json.getInt("fails")
        }

        if (json.has("pending") && json.getString("pending") != "null") {
            this.deaPending = json.getInt("pending")
        }
    }

}
