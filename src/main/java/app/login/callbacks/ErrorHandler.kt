/*
 * Error callback singleton that ignores every reported error, including a null detail.
 */
package app.login.callbacks

import lib.error.model.ErrorDetail
import lib.error.callback.ErrorCallback

object ErrorHandler : ErrorCallback {
    override fun onError(error: ErrorDetail?) {
        // Empty implementation
    }
}
