/*
 * Serializable call log entry, either empty or filled from a JSON object. The JSON constructor
 * sets only id, the numbers, duration, last action, dates as text, member name, order id, pin,
 * recording URL, source type, status, type and unique id. Every other field keeps its declared
 * default: null, or 0.0 for the coordinates.
 */
package com.miretor.wingdriver.data

import java.io.Serializable
import java.util.Date

import org.json.JSONObject

class CallLogItem: Serializable {
    var id: Int? = null
    var callerNumber: String? = null
    var calledNumber: String? = null
    var uniqueId: String?= null
    var callLogDate: Date?= null
    var logDate: String?= null
    var status: String?= null
    var duration: Int?= null
    var type: String?= null
    var sourceType: String?= null
    var recordFileUrl: String?= null
    var lastAction: String?= null
    var driverPhone: String?= null
    var driverName: String?= null
    var driverId: Long?= null
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var memberName: String?= null
    var pin: String?= null
    var orderId: Long = 0

    /**
     * Leaves every field at its declared default so callers can fill them one by one.
     */
    constructor() {}

    constructor(jsonObject: JSONObject)  {
        // optInt yields 0 rather than null when "id" is absent.
        this.id = jsonObject.optInt("id")
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // falls back to an empty string; for example {"called_number": null} gives calledNumber
        // "".
        if (!jsonObject.isNull("called_number")) {
            this.calledNumber = jsonObject.optString("called_number")
        } else {
            this.calledNumber = ""
        }
        if (!jsonObject.isNull("caller_number")) {
            this.callerNumber = jsonObject.optString("caller_number")
        } else {
            this.callerNumber = ""
        }
        // A missing or null duration becomes 0, so duration is never null after this constructor.
        if (!jsonObject.isNull("duration")) {
            this.duration = jsonObject.optInt("duration")
        } else {
            this.duration = 0
        }
        if (!jsonObject.isNull("last_action")) {
            this.lastAction = jsonObject.optString("last_action")
        } else {
            this.lastAction = ""
        }
        if (!jsonObject.isNull("log_date")) {
            this.logDate = jsonObject.optString("log_date")
        } else {
            this.logDate = ""
        }
        if (!jsonObject.isNull("member_name")) {
            this.memberName = jsonObject.optString("member_name")
        } else {
            this.memberName = ""
        }
        // orderId is a non-null Long, so 0 stands in for a missing or null order id.
        if (!jsonObject.isNull("order_id")) {
            this.orderId = jsonObject.optLong("order_id")
        } else {
            this.orderId = 0
        }
        if (!jsonObject.isNull("pin")) {
            this.pin = jsonObject.optString("pin")
        } else {
            this.pin = ""
        }
        if (!jsonObject.isNull("recorded_file")) {
            this.recordFileUrl = jsonObject.optString("recorded_file")
        } else {
            this.recordFileUrl = ""
        }
        if (!jsonObject.isNull("source_type")) {
            this.sourceType = jsonObject.optString("source_type")
        } else {
            this.sourceType = ""
        }
        if (!jsonObject.isNull("status")) {
            this.status = jsonObject.optString("status")
        } else {
            this.status = ""
        }
        if (!jsonObject.isNull("type")) {
            this.type = jsonObject.optString("type")
        } else {
            this.type = ""
        }
        if (!jsonObject.isNull("unique_id")) {
            this.uniqueId = jsonObject.optString("unique_id")
        } else {
            this.uniqueId = ""
        }

    }
}
