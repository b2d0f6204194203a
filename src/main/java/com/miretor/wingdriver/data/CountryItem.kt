/*
 * Country entry built from a short name and a JSON object that must contain "name" and
 * "phoneCode", since getString throws JSONException when either is missing. Items sort
 * alphabetically by name, and compareTo throws if either name has been set to null.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class CountryItem @Throws(JSONException::class) constructor(val countryShortName: String, jObject: JSONObject) : Serializable, Comparable<CountryItem> {

    override fun toString(): String {
        return "CountryItem(countryShortName='$countryShortName', name=$name, phoneCode='$phoneCode')"
    }

    var name: String?
    val phoneCode: String

    init {
        this.name = jObject.getString("name")
        this.phoneCode = jObject.getString("phoneCode")
    }

    override fun compareTo(other: CountryItem): Int {
        return this.name!!.compareTo(other.name!!)
    }
}
