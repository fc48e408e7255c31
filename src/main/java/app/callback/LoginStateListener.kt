/*
 * Listener notified of login state as AUTH_NO, AUTHING or AUTHED.
 */
package app.callback

interface LoginStateListener {
    fun onLoginStateChanged(state: LoginState)
    enum class LoginState {
        AUTH_NO, AUTHING, AUTHED
    }
}
