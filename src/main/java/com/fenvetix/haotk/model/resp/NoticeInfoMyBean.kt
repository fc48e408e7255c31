/*
 * A page of notice records with id, title, content, creation time and a read flag kept as text.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class NoticeInfoMyBean {
    var records: List<RecordsBean>? = null

    class RecordsBean : ListItem() {
        var id: Long = 0
        var title: String = ""
        var content: String = ""
        var createTime: String = ""
        var isRead: String = ""
    }
}
