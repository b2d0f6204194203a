/*
 * Builds a Driver from a server JSON object, adding driver-specific fields on top of what the User
 * superclass constructor reads from the same object. Most optional keys are copied only when
 * present and non-null, so absent keys leave the field defaults in place. Marketplace ids and the
 * country short name are not kept on the object but written into AppPrefs, so parsing a Driver
 * also changes those global preferences. toString prints only identity and contact fields.
 */
package com.miretor.wingdriver.data

import app.core.common.data.json.GsonProvider
import app.util.AppPrefs
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Collections
import java.util.Date

class Driver : User {

    /**
     * These three flags default to true both here and when parsed, so a missing key means the step
     * is required.
     */
    var barcodeScanRequired: Boolean? = true
    var signatureRequired: Boolean? = true
    var idCardRequired: Boolean? = true
    var driverId: Long? = null
    var vehicleId: Int? = null
    /**
     * Stays 0 with the no-argument constructor but becomes 2 when parsed from JSON without
     * "decimal_point".
     */
    var decimalPoint: Int = 0
    var isDispatchable: Boolean = false
    var isMale: Boolean = false
    var birthDate: Date? = null
    var licenseImage: String? = null
    var rtaCard: String? = null
    var emiratesIdFront: String? = null
    var companyTradeLicense: String? = null
    var emiratesIdBack: String? = null
    var photo: String? = null
    var imageId: Long? = null
    var emiratesIdBackId: Long? = null
    var emiratesIdFrontId: Long? = null
    var licenseImageId: Long? = null
    var vehicle: Vehicle? = null
    var languages: List<String>? = null
    var services: List<TaxiType>? = null
    var countryName: String? = null
    var currency: String? = null

    constructor() : super()

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        barcodeScanRequired = true
        signatureRequired = true
        idCardRequired = true
        // optInt and optLong return 0 for a missing key, so these ids become 0 rather than null
        // when absent.
        id = jsonObject.optInt("user_id")
        driverId = jsonObject.optLong("driver_id")
        vehicleId = jsonObject.optInt("vehicle_id")
        decimalPoint = jsonObject.optInt("decimal_point", 2)
        barcodeScanRequired = jsonObject.optBoolean("barcode_scan_required", true)
        signatureRequired = jsonObject.optBoolean("signature_required", true)
        idCardRequired = jsonObject.optBoolean("id_card_required", true)

        // isNull is true for both a missing key and a JSON null, so in either case the superclass
        // value is kept.
        if (!jsonObject.isNull("email")) {
            email = jsonObject.optString("email")
        }

        if (!jsonObject.isNull("first_name")) {
            firstName = jsonObject.optString("first_name")
        }

        if (!jsonObject.isNull("last_name")) {
            lastName = jsonObject.optString("last_name")
        }

        if (!jsonObject.isNull("phone")) {
            phone = jsonObject.optString("phone")
        }

        isDispatchable = jsonObject.optBoolean("dispatchable", false)
        // The JSON default here is true, while the field default for an unparsed Driver is false.
        isMale = jsonObject.optBoolean("is_male", true)
        if (!jsonObject.isNull("birth_date")) {
            val birthDateString = jsonObject.optString("birth_date")
            // Wraps the string as a JSON primitive so the shared Gson's Date adapter parses it;
            // accepted formats depend on how GsonProvider is configured.
            birthDate = GsonProvider.gson.fromJson(
                GsonProvider.gson.toJsonTree(birthDateString),
                Date::class.java
            )
        }

        if (!jsonObject.isNull("license_image")) {
            licenseImage = jsonObject.optString("license_image")
        }

        if (!jsonObject.isNull("rta_card")) {
            rtaCard = jsonObject.optString("rta_card")
        }

        if (!jsonObject.isNull("rta_card")) {
            rtaCard = jsonObject.optString("rta_card")
        }

        if (!jsonObject.isNull("emirates_id_front")) {
            emiratesIdFront = jsonObject.optString("emirates_id_front")
        }

        if (!jsonObject.isNull("company_trade_license")) {
            companyTradeLicense = jsonObject.optString("company_trade_license")
        }

        if (!jsonObject.isNull("emirates_id_back")) {
            emiratesIdBack = jsonObject.optString("emirates_id_back")
        }

        if (!jsonObject.isNull("photo")) {
            photo = jsonObject.optString("photo")
        }

        if (!jsonObject.isNull("image_id")) {
            imageId = jsonObject.optLong("image_id")
        }

        if (!jsonObject.isNull("emirates_id_back_id")) {
            emiratesIdBackId = jsonObject.optLong("emirates_id_back_id")
        }

        if (!jsonObject.isNull("emirates_id_front_id")) {
            emiratesIdFrontId = jsonObject.optLong("emirates_id_front_id")
        }

        if (!jsonObject.isNull("license_image_id")) {
            licenseImageId = jsonObject.optLong("license_image_id")
        }

        // The nested object is handed as-is to the Vehicle constructor.
        if (!jsonObject.isNull("vehicle")) {
            val vehicleobject = jsonObject.optJSONObject("vehicle")
            vehicle = Vehicle(vehicleobject)
        }

        // Expects a brace-wrapped comma list: "{english,arabic}" loses its braces, then splits
        // into ["english", "arabic"]. "{}" yields an empty list because the trailing empty piece
        // is dropped. Spaces are not trimmed, so "{a, b}" gives " b".
        if (!jsonObject.isNull("languages")) {
            val array = jsonObject.getString("languages")
            val temp = array.replace("\\{".toRegex(), "").replace("\\}".toRegex(), "")
            languages = ArrayList()
            Collections.addAll(
                languages as ArrayList<String>,
                *temp.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            )
        }

        if (!jsonObject.isNull("bonus")) {
            val bonusNumber = jsonObject.optDouble("bonus")
            // BigDecimal(Double) keeps the double's exact binary value rather than its shortest
            // decimal text.
            bonus = BigDecimal(bonusNumber)
        }

        // Matches enum names as substrings of the raw text, so the list order is always
        // DRIVER_ONLY, LOGISTICS, TAXI whatever the input order. Repeats collapse:
        // "[TAXI,LOGISTICS,TAXI]" gives [LOGISTICS, TAXI].
        if (!jsonObject.isNull("services")) {
            val array = jsonObject.getString("services")
            services = ArrayList()
            if (array.contains(TaxiType.DRIVER_ONLY.name)) {
                (services as MutableList<TaxiType>?)!!.add(TaxiType.DRIVER_ONLY)
            }
            if (array.contains(TaxiType.LOGISTICS.name)) {
                (services as MutableList<TaxiType>?)!!.add(TaxiType.LOGISTICS)
            }
            if (array.contains(TaxiType.TAXI.name)) {
                (services as MutableList<TaxiType>?)!!.add(TaxiType.TAXI)
            }
        }

        // Stored only in preferences, not on this object.
        if (!jsonObject.isNull("marketplace_id")) {
            AppPrefs.setMarketplaceId(jsonObject.optLong("marketplace_id"))
        }

        // Joins the ids into one comma-separated string: [3,7,9] becomes "3,7,9", and an empty
        // array stores "".
        if (!jsonObject.isNull("marketplace_ids")) {
            var marketPlaceIds = ""
            val jsonArray = jsonObject.optJSONArray("marketplace_ids")
            for (i in 0 until jsonArray.length()) {
                if (i == 0) {
                    marketPlaceIds = jsonArray.getLong(i).toString()
                } else {
                    marketPlaceIds += "," + jsonArray.getLong(i).toString()
                }
            }

            AppPrefs.setMarketplaceIds(marketPlaceIds)
        }

        // The country name stays on the Driver, while its "description" is saved as the country
        // short name.
        if (!jsonObject.isNull("country")) {
            val country = jsonObject.getJSONObject("country")
            countryName = country.optString("name")
            AppPrefs.setCountryShortName(country.optString("description"))
        }

        // getString throws JSONException if "code" is missing, and the exception propagates out of
        // this constructor.
        if (!jsonObject.isNull("currency")) {
            val currencyObject = jsonObject.getJSONObject("currency")
            currency = currencyObject.getString("code")
        }

    }

    /**
     * Only id, names, phone and email appear.
     */
    override fun toString(): String {
        return "Driver{" +
                "id=" + id +
                ", first_name='" + firstName + '\''.toString() +
                ", last_name='" + lastName + '\''.toString() +
                ", phone='" + phone + '\''.toString() +
                ", email='" + email + '\''.toString() +
                '}'.toString()
    }
}
