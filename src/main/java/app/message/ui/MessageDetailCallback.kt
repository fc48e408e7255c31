/*
 * Receives a MessageDetailBean response through ResponseSubscriber2; each override has an empty
 * body, so errors, data and completion are ignored.
 */
package app.message.ui

import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.MessageDetailBean

class MessageDetailCallback() : ResponseSubscriber2<MessageDetailBean>() {
    override fun showError(message: String?) {

    }

    override fun handleData(model: MessageDetailBean) {

    }

    override fun finish() {

    }
}
