/*
 * Callback with separate no-argument success and failure methods.
 */
package app.callback

interface SuccessFailureCallback {
    fun onSuccess()
    fun onFailure()
}
