/*
 * Delivers a nullable proxy bean or JSON body, or a hide or empty signal.
 */
package app.view

import com.google.gson.JsonObject
import com.fenvetix.haotk.model.resp.ProxyBean

interface ProxyView {
    fun showProxy(result: ProxyBean?)
    fun hideProxy()
    fun showProxyEmpty()
    fun showProxyJson(body: JsonObject?)
}
