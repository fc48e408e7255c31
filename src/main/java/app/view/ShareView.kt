/*
 * Delivers a nullable share bean, or a cancel callback without arguments.
 */
package app.view

import com.fenvetix.haotk.model.resp.ShareBean

interface ShareView {
    fun onShareCancel()
    fun showShare(result: ShareBean?)
}
