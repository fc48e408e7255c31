/*
 * Callback that receives a route as a JSON string and may throw JSONException.
 */
package app.router.bridge

import org.json.JSONException

/**
 * @描述 路由回调
 */
interface JsonRouterCallback {
    @Throws(JSONException::class)
    fun route(jsonString: String)
}
