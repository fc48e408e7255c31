/*
 * Receives one bean for display, which may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.WxPublicBean

interface WxPublicView {
    fun showWxPublic(data: WxPublicBean?)
}
