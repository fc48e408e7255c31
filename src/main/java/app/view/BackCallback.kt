/*
 * Declares a callback with one method; each implementer decides what onFinish does.
 */
package app.view

interface BackCallback {
    fun onFinish()
}
