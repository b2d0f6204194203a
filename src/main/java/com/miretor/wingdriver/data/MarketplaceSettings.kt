/*
 * Holds per-marketplace driver app settings, either with the field defaults from the no-arg
 * constructor or read from a settings JSON object plus an optional map-provider object. Each field
 * keeps its default unless its key is present and not JSON null, so a partial payload changes only
 * what it carries. For example, {"decimalPoint":3} gives decimalPoint 3 and leaves orderTransfer
 * true.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class MarketplaceSettings : Serializable {
    /**
     * Number of decimal places; optInt turns a non-numeric value into 0 rather than keeping 2.
     */
    var decimalPoint: Int? = 2
    var arrivedStatusEnabled: Boolean? = false
    var alertToneEnabled: Boolean? = false
    var deadlineTimeShow: Boolean? = true
    var pushNotificationOff: Boolean? = false
    var driverRoutingMenuVisibility: Boolean? = false
    var newOrdersMenuVisibility: Boolean? = false
    var orderTransfer: Boolean? = true
    var settingsActualRecipientNameIsEnabled: Boolean? = false
    var settingsActualRecipientNameIsRequired: Boolean? = false
    var geoApiContextKey: String? = null
    var geoMapProviderType: String? = null

    constructor()

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject, geoJson: JSONObject?) {
        // Map provider settings come from a separate, optional object
        if (geoJson != null) {
            // Both checks are needed: isNull catches a missing or null key, and the comparison
            // skips an empty value, so only a non-empty value replaces null.
            if (!geoJson.isNull("place_api_key") && geoJson.optString("place_api_key") != "") {
                this.geoApiContextKey = geoJson.optString("place_api_key")
            }
            if (!geoJson.isNull("provider_type")) {
                this.geoMapProviderType = geoJson.optString("provider_type")
            }
        }

        // Several JSON keys differ from the field names, such as customAlertToneEnabled for
        // alertToneEnabled. optBoolean yields false for a value that is neither a boolean nor a
        // boolean string.
        if (!jsonObject.isNull("decimalPoint"))
            this.decimalPoint = jsonObject.optInt("decimalPoint")
        if (!jsonObject.isNull("arrivedStatusEnabled"))
            this.arrivedStatusEnabled = jsonObject.optBoolean("arrivedStatusEnabled")
        if (!jsonObject.isNull("customAlertToneEnabled"))
            this.alertToneEnabled = jsonObject.optBoolean("customAlertToneEnabled")
        if (!jsonObject.isNull("orderDeadlineTimeShow"))
            this.deadlineTimeShow = jsonObject.optBoolean("orderDeadlineTimeShow")

        if (!jsonObject.isNull("pushNotificationOffForOffDutyDriver"))
            this.pushNotificationOff = jsonObject.optBoolean("pushNotificationOffForOffDutyDriver")
        if (!jsonObject.isNull("driverRoutingMenuVisibility"))
            this.driverRoutingMenuVisibility = jsonObject.optBoolean("driverRoutingMenuVisibility")
        if (!jsonObject.isNull("newOrdersMenuVisibility"))
            this.newOrdersMenuVisibility = jsonObject.optBoolean("newOrdersMenuVisibility")
        if (!jsonObject.isNull("orderTransfer"))
            this.orderTransfer = jsonObject.optBoolean("orderTransfer")
        if (!jsonObject.isNull("settingsActualRecipientNameIsEnabled"))
            this.settingsActualRecipientNameIsEnabled =
                jsonObject.optBoolean("settingsActualRecipientNameIsEnabled")
        if (!jsonObject.isNull("settingsActualRecipientNameIsRequired"))
            this.settingsActualRecipientNameIsRequired =
                jsonObject.optBoolean("settingsActualRecipientNameIsRequired")

    }

}
