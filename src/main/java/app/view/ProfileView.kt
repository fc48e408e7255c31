/*
 * Profile callbacks receive a JSON object, a user, a level or a message, all nullable, plus calls
 * without arguments for the no-data case and for dismissing loading.
 */
package app.view

import com.google.gson.JsonObject
import com.fenvetix.haotk.model.resp.LevelBean
import com.velrorio.base.model.UserInfoBean

interface ProfileView {
    fun showProfileJson(obj: JsonObject?)
    fun showMessageText(msg: String?)
    fun showUser(bean: UserInfoBean?)
    fun showLevel(bean: LevelBean?)
    fun showNone()
    fun showFailure(msg: String?)
    fun dismissLoading()
}
