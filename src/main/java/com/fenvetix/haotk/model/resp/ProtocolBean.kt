/*
 * List item with a title, url and a protocolNo that only this class can set.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

open class ProtocolBean : ListItem() {
    val title = ""
    val url = ""
    var protocolNo: Int? = null
        private set
}
