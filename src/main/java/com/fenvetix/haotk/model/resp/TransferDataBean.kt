/*
 * A page of terminal rows plus a total; records defaults to an empty list.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class TransferDataBean {
    var total: Int = 0
    var records: List<RecordsBean> = ArrayList()

    class RecordsBean : ListItem() {
        var posSn: String = ""
        var isSelected: Boolean = false
        var posSource: String = ""
    }
}
