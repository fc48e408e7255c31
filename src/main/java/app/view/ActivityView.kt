/*
 * Declares display callbacks for an activity log, a CS list and an error message that may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.ActivityLogBean
import com.fenvetix.haotk.model.resp.CSBean

interface ActivityView {
    fun showActivityLog(bean: ActivityLogBean)
    fun showCsItems(list: List<CSBean>)
    fun showActivityError(msg:String?)
}
