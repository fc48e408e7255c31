/*
 * A page of transfer log rows: terminal SN, agent name and number, creation time and batch status,
 * all text.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class TransferLogBean {
    var records: List<RecordsBean>? = null

    class RecordsBean : ListItem() {
        var posSn: String = ""
        var fullName: String = ""
        var agentNo: String = ""
        var createTime: String = ""
        var batchStatus: String = ""
    }
}
