/*
 * Id-and-name entry built from JSON or set directly; toJSON writes the same snake_case keys that
 * the JSON constructor reads.
 */
package com.miretor.wingdriver.data

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class SelectItem : Serializable {

    var id: Long? = null
    var name: String? = null
    var code: String? = null
    var parentCode: String? = null
    var gparentCode: String? = null
    var result: Boolean? = null
    var selectedIndex: Int = 0

    constructor(j: JSONObject) {
        // Missing keys do not stay null: optLong gives 0 and optString gives an empty string.
        id = j.optLong("id")
        name = j.optString("name")
        code = j.optString("code")
        parentCode = j.optString("parent_code")
        gparentCode = j.optString("gparent_code")
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val obj = JSONObject()
        // org.json drops a key whose value is null, so unset fields are left out.
        obj.put("id", id)
        obj.put("name", name)
        obj.put("code", code)
        obj.put("parent_code", parentCode)
        obj.put("gparent_code", gparentCode)
        return obj
    }


    override fun toString(): String {
        // A null name renders as the text null.
        return name.toString()
    }

    constructor()
    constructor(i: Int?, name: String) {
        // A null id throws here from the !! assertion.
        this.id = i!!.toLong()
        this.name = name
    }

    constructor(id: Long?, name: String) {
        this.id = id
        this.name = name
    }

    constructor(id: Long?, name: String, code: String) {
        this.id = id
        this.name = name
        this.code = code
    }


}
