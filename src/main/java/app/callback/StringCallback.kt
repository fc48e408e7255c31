/*
 * Callback receiving a string; its handler may throw JSONException.
 */
package app.callback

import org.json.JSONException

interface StringCallback {
    @Throws(JSONException::class)
    fun onResult(status: String)
}
