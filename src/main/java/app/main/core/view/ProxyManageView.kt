/*
 * Callbacks a presenter drives: list data arrives in showAgentData, finishRefresh ends the
 * pull-to-refresh, and showSelectorStatus fills the status choices.
 */
package app.main.core.view

import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.CSBean

/**
 * The team management list (ProxyManageFragment), as its presenter calls it.
 */
interface ProxyManageView {
    fun showAgentData(agentResp: AgentDataBean)
    fun finishRefresh()
    fun showSelectorStatus(realNameList: MutableList<CSBean>, isShow: Boolean)
}
