/*
 * Marketplace country parsed from JSON; the short name comes from the "description" key, and phone
 * stays null when it is absent or JSON null, while other fields default to 0 or empty.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

import org.json.JSONObject

class CountryMarketPlace : Serializable {

    var id: Long = 0
    var countryName: String
    var shortName: String
    var phone: String? = null

    internal constructor(jsonObject: JSONObject) {
        this.id = jsonObject.optLong("id")
        this.countryName = jsonObject.optString("name")
        this.shortName = jsonObject.optString("description")

        if (!jsonObject.isNull("phone")) {
            this.phone = jsonObject.optString("phone")
        }
    }
}
