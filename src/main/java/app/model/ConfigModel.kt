/*
 * List item holding a token, a URL and a checked flag, initially empty and false.
 */
package app.model

import app.web.handler.ListItem

class ConfigModel : ListItem() {
    var token: String = ""

    var url: String = ""

    var isChecked: Boolean = false
}
