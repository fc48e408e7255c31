/*
 * Passes a JsonObject that may be null, or signals the empty case without any data.
 */
package app.view

import com.google.gson.JsonObject

interface JsonView {
    fun showJson(obj: JsonObject?)
    fun onEmpty()
}
