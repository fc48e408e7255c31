/*
 * Holds a mutable string key and value as a ListItem, both starting empty.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class KVBean : ListItem() {

    var value: String = ""
    var key: String = ""

}
