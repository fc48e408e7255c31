/*
 * Receives a nullable list of nullable user activity beans, or an empty or retry signal.
 */
package app.view

import com.fenvetix.haotk.model.resp.TransferUserActivityBean

interface UserActivityView {
    fun showUserActivities(activities: List<TransferUserActivityBean?>?)
    fun onActivityEmpty()
    fun onActivityRetry()
}
