/*
 * Callback that receives a single Boolean result.
 */
package app.callback

interface BooleanCallback {
    fun onResult(value: Boolean)
}
