/*
 * A dictionary entry used as a list item; Gson reads its id and name from either key/value or
 * businessCode/businessName.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 字典表
 *
 * @property dictId String
 * @property dictName String
 */
class DictionaryBean(id: String, name: String, b: Boolean? = true) : ListItem() {
    @SerializedName(value = "key", alternate = ["businessCode"])
    var dictId: String

    @SerializedName(value = "value", alternate = ["businessName"])
    var dictName: String

    var checked = false

    init {
        dictId = id
        dictName = name
        // Passing null leaves checked false, while leaving the flag out makes it true by default.
        if (b != null) {
            checked = b
        }
    }
}
