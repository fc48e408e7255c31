/*
 * Receives one notice info bean, which may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.NoticeInfoMyBean

interface NoticeView {
    fun showNotices(noticeInfo: NoticeInfoMyBean?)
}
