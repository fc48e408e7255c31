/*
 * Immutable message detail, where id is an Int but isRead is a String.
 */
package com.fenvetix.haotk.model.resp

data class MessageDetailBean(
    val content: String,
    val date: String,
    val id: Int,
    val isRead: String,
    val title: String
)
