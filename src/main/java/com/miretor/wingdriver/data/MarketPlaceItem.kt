/*
 * Reads a marketplace id and its country from JSON; setters are private, so values are fixed once
 * constructed.
 */
package com.miretor.wingdriver.data

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class MarketPlaceItem : Serializable {
    var marketPlaceId: Long = 0
        private set
    var country: CountryMarketPlace? = null
        private set

    @Throws(JSONException::class)
    internal constructor(`object`: JSONObject) {
        // A missing or null id becomes 0, and country stays null when absent.
        if (!`object`.isNull("marketplace_id")) {
            marketPlaceId = `object`.optLong("marketplace_id")
        } else {
            marketPlaceId = 0
        }

        if (!`object`.isNull("country")) {
            val countryObject = `object`.getJSONObject("country")
            country = CountryMarketPlace(countryObject)
        }
    }
}
