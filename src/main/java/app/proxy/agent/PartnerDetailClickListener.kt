package app.proxy.agent

import android.view.View
import app.config.ApiService
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment

internal class PartnerDetailClickListener(
    val binder: AgentListBinder<*>,
    private val agent: AgentDataBean.ListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the detail page for this agentNo, from the parent fragment (the main screen, for
        // the team tab) or else from the list's own page.
        WebFragment.startWebFragmentWithUrl(
            (binder.fragment.parentFragment ?: binder.fragment) as SupportFragment,
            "${ApiService.environment.baseUrl}partner/detail?lowerLevelNo=${agent.agentNo}",
            "服务商详情"
        )
    }
}
