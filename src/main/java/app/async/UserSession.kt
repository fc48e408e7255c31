/*
 * Holds a process-wide login flag and one shared UserInfo instance.
 */
package app.async

import com.velrorio.base.model.UserInfo

object UserSession {
    @JvmField
    var loggedIn = false
    @JvmField
    val userInfo: UserInfo = UserInfo()
}
