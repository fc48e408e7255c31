/*
 * Subscribes to a message-detail response with empty handlers, so the data, any error and
 * completion all pass without effect.
 */
package com.fenvetix.haotk.ui.message

import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.MessageDetailBean

class MessageDetailSubscriber:ResponseSubscriber2<MessageDetailBean>() {
    override fun handleData(model: MessageDetailBean) {
    }

    override fun showError(msg: String?) {
    }

    override fun finish() {
    }
}
