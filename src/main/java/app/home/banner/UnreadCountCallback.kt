package app.home.banner

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.auth.refresh.ResponseSubscriber2
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Puts the service centre's unread total on its menu badge. The body is the bare total or an object
 * holding it under "total"; a total of 0 hides the badge unless showZero is set.
 */
class UnreadCountCallback(val badgeView: TextView, val showZero: Boolean) :
    ResponseSubscriber2<ResponseBody>() {

    override fun handleData(data: ResponseBody) {
        val text = data.string().trim()
        val total = if (text.startsWith("{")) JSONObject(text).optInt("total") else text.toIntOrNull() ?: 0
        if (total > 0 || showZero) {
            badgeView.text = total.toString()
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }

    /**
     * A failed count only hides the badge; nothing is shown to the user.
     */
    override fun showError(error: String?) {
        if (!TextUtils.isEmpty(error)) {
            badgeView.visibility = View.GONE
        }
    }

    override fun finish() {
    }
}
