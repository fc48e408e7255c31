/*
 * Handles a tap on an agent assistant activity icon: it reports an analytics event through
 * MobclickAgent, then opens a web page for the tapped activity inside a WebFragment started from
 * the current fragment.
 */
package app.home.banner

import android.os.Bundle
import android.view.View
import app.async.ActivityHolder
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap

//Agent assistant
class ActivityClickListener(
    private val owner: ActivityListUpdater,
    position: Int,
    private val activityBean: AgentAssistantActivityBean,
) :
    View.OnClickListener {
    val position: Int = position
    override fun onClick(v: View) {
        val eventMap: MutableMap<String, String> =
            LinkedHashMap<String, String>()
        // The event values are read from the fragment's assistantActivities list at the stored
        // position, so that list must still hold the item when the tap happens.
        eventMap["htkHomeActivitiesTitle"] =
            (owner.callback.homeFragment.assistantActivities[position] as AgentAssistantActivityBean).activityTitle
        eventMap["htkHomeActivitiesTag"] =
            (owner.callback.homeFragment.assistantActivities[position] as AgentAssistantActivityBean).htmlUrl
        MobclickAgent.onEvent(
            owner.callback.homeFragment.context,
            "htkPageEvent",
            eventMap,
        )
        val args = Bundle()
        args.putString("keyWebUrl", activityBean.htmlUrl)
        args.putString("key_web_title", activityBean.activityTitle)
        // Throws if ActivityHolder reports no current fragment.
        val fragment: BaseFragment<*, *> = ActivityHolder.getCurrentFragment()!!
        WebFragment.startWebFragment(
            fragment,
            args,
        )
    }
}
