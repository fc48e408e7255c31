package app.router.callback

/**
 * @描述 路由回调
 */
interface RouterCallback {
    /**
     * Handles a route given as a URL string.
     */
    fun route(url: String)
}
