/*
 * A home-page activity list item; ext holds optional extra page settings and stays null when
 * absent.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class HomeActivityBean : ListItem() {
    var type = 0
    var name: String = ""
    var imageUrl: String = ""
    var path: String = ""
    var ext: ExtJson? = null
    var action: String = ""
    var title: String = ""
    var position: String = ""
}
