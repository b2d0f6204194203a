/*
 * Holds one vehicle's details as a Serializable object, either empty from the no-arg constructor
 * or filled from a JSON object. The JSON constructor reads the object in two passes: the second
 * pass reads alternative keys such as vehicle_plate_number and vehicle_reg_year, and these replace
 * first-pass values only when they are present and non-null.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class Vehicle : Serializable {
    var id: Int? = null
    var plateNumber: String? = null
    var regYear: Int? = null
    var make: SelectItem? = null
    var model: SelectItem? = null
    var bodyType: SelectItem? = null
    var color: SelectItem? = null
    var seatsAvailable: Int? = null
    var cargoCapacity: String? = null
    var carImage: String? = null
    var numberOfBags: Int? = null
    var carRegistrationCardImage: String? = null

    constructor() {
        // No-arg constructor
    }

    @Throws(JSONException::class)
    constructor(vehicle: JSONObject) : this() {

        // optInt gives 0 when a key is missing or not numeric, so id, seatsAvailable and
        // numberOfBags are never null after this constructor.
        id = vehicle.optInt("id")
        plateNumber = vehicle.optString("plate_number")
        regYear = vehicle.optInt("reg_year")

        // isNull is true for both a missing key and a JSON null, and the nested object then stays
        // null; getJSONObject throws JSONException when the value exists but is not an object.
        if (!vehicle.isNull("make")) {
            val `object` = vehicle.getJSONObject("make")
            make = SelectItem(`object`)
        }

        if (!vehicle.isNull("model")) {
            val jsonObject = vehicle.getJSONObject("model")
            model = SelectItem(jsonObject)
        }

        if (!vehicle.isNull("body_type")) {
            val `object` = vehicle.getJSONObject("body_type")
            bodyType = SelectItem(`object`)
        }
        if (!vehicle.isNull("color")) {
            val `object` = vehicle.getJSONObject("color")
            color = SelectItem(`object`)
        }

        seatsAvailable = vehicle.optInt("seats_available")
        if (!vehicle.isNull("cargo_capacity"))
            cargoCapacity = vehicle.optString("cargo_capacity")

        val v = vehicle


        id = v.optInt("id")

        // Replaces the value read from plate_number only when this key holds a value, so
        // {"plate_number":"A","vehicle_plate_number":"B"} ends with "B".
        if (!v.isNull("vehicle_plate_number"))
            plateNumber = v.optString("vehicle_plate_number")

        if (!v.isNull("vehicle_reg_year"))
            regYear = v.optInt("vehicle_reg_year")

        seatsAvailable = v.optInt("seats_available")

        if (!v.isNull("cargo_capacity"))
            cargoCapacity = v.optString("cargo_capacity")

        if (!v.isNull("car_image"))
            carImage = v.optString("car_image")

        numberOfBags = v.optInt("number_of_bags")
        if (!v.isNull("car_registration_card_image"))
            carRegistrationCardImage = v.optString("car_registration_card_image")

    }
}
