/*
 * Holds an uploaded file's id and URL read from JSON; a missing id becomes 0 and a missing url an
 * empty string.
 */
package com.miretor.wingdriver.data

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class FileUploadData : Serializable {

    var id: Long? = null
    var fileUrl: String? = null

    constructor()

    @Throws(JSONException::class)
    internal constructor(`object`: JSONObject) {
        id = `object`.optLong("id", 0)
        fileUrl = `object`.optString("url")
    }
}
