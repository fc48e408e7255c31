/*
 * Callback with a single no-argument action method and no result.
 */
package app.callback

interface ActionCallback {
    fun onAction()
}
