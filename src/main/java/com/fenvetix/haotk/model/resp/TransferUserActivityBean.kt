/*
 * An agent row with a checked flag. Kotlin names the isChecked setter setChecked, so setIsChecked
 * adds a setter under the setIsChecked name.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class TransferUserActivityBean : ListItem() {
    var fullName: String = ""
    var agentNo: String = ""
    var phoneNo: String = ""
    var isSuperior: String = ""
    var isChecked: Boolean = false

    fun setIsChecked(checked: Boolean) {
        isChecked = checked
    }
}
