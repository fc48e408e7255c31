/*
 * Callbacks for agent data, a CS list, an empty case and a retry; the data, the list and its items
 * may all be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.CSBean

interface AgentView {
    fun showAgentData(result: AgentDataBean?)
    fun showCsList(result: List<CSBean?>?)
    fun showAgentEmpty()
    fun onAgentRetry()
}
