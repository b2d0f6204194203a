/*
 * Holds an app version record from JSON; optString and optInt turn missing keys into empty strings
 * or zero, and id stays null because it is never read.
 */
package com.miretor.wingdriver.data

import org.json.JSONException
import org.json.JSONObject

class AppVersion {
    var id: Long? = null
    var message: String
    var versionName: String
    var versionCode: Int?
    var deviceType: String

    @Throws(JSONException::class)
    constructor(j:JSONObject){
        this.message = j.optString("message")
        this.versionName = j.optString("version_name")
        this.versionCode = j.optInt("version_code")
        this.deviceType = j.optString("device_type")
    }
}
