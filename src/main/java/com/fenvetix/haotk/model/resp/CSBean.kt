/*
 * A ListItem that pairs a key and value with a checked flag that starts true.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class CSBean:ListItem {
    var checked: Boolean = true//默认都是开启状态
    var key: String
    var value: String

    constructor(k: String, v: String) {
        this.key = k
        this.value = v
    }
}
