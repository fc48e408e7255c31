/*
 * Callback with one no-argument, no-result method.
 */
package app.callback

interface VoidCallback {
    fun onCall()
}
