/*
 * Reacts to a push event by starting MainActivity and then, one second later, parsing the event
 * body as JSON and navigating. A "message_detail" action opens the message web page, "home" pops
 * back to MainFragment, and anything else is opened as an activity in the first home pager. Before
 * navigating, it also moves ServerSelector to the previous index and applies that environment.
 */
package app.main.callbacks

import android.content.Intent
import android.os.Bundle
import app.model.RequestBodyHolder
import app.common.ServerSelector
import app.async.ActivityHolder
import com.fenvetix.haotk.model.resp.ExtJson
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.fenvetix.haotk.ui.main.MainActivity
import com.fenvetix.haotk.ui.main.MainFragment
import com.fenvetix.haotk.ui.message.MessageWebFragment
import me.yokeyword.fragmentation.SupportFragment
import org.json.JSONObject
import rx.functions.Action1

class PushEventAction<T>(private val mainFragment: MainFragment) : Action1<Any?> {
    override fun call(event: Any?) {
        // The activity is started at once, while parsing and navigation wait for the delayed
        // runnable below.
        mainFragment.startActivity(
            Intent(
                this.mainFragment.getActivity(),
                MainActivity::class.java
            )
        )
        // The 1000 ms delay runs on the radio group's message queue. The context check drops the
        // work if the fragment has been detached by then.
        this.mainFragment.mBinding.radioGroup.postDelayed({
            if (this.mainFragment.getContext() == null) {
                return@postDelayed
            }
            // Handle the push event based on its type
            val jsonObject =
                JSONObject((event as RequestBodyHolder).body!!)
            // The index is decremented in place and the new value is passed on, so an index of 3
            // becomes 2 and environment 2 is applied.
            ServerSelector.currentIndex = ServerSelector.currentIndex - 1
            ServerSelector.applyEnvironment(
                this@PushEventAction.mainFragment.getContext(),
                ServerSelector.currentIndex
            )

            // Navigate based on the push action
            if (jsonObject.optString("action") == "message_detail") {
                // Start message web fragment directly
                val bundle: Bundle? = Bundle()
                bundle!!.putString("messageId", jsonObject.optString("id"))
                bundle.putString("messageIdtype", jsonObject.optString("type"))
                // Starts from the top fragment of ActivityHolder.activity, which must be non-null
                // and a SupportFragment.
                MessageWebFragment.startWebFragment(
                    ActivityHolder.activity!!.topFragment as SupportFragment,
                    bundle
                )
            } else if (jsonObject.optString("action") == "home") {
                // popTo with false pops the fragments above MainFragment and keeps MainFragment
                // itself.
                this@PushEventAction.mainFragment.popTo(MainFragment::class.java, false)
            } else {
                // Build the activity bean and pass it to the first home page
                val originalIdx: HomeActivityBean? = HomeActivityBean()
                originalIdx!!.type = 1
                originalIdx.title = jsonObject.optString("title")
                originalIdx.name = jsonObject.optString("name")
                originalIdx.path = jsonObject.optString("url")
                val ext: ExtJson? = ExtJson()
                originalIdx.ext = ext
                ext!!.needAuth = jsonObject.optBoolean("needAuth", false)
                ext.authType = jsonObject.optString("authType")
                ext.needProtocol = jsonObject.optBoolean("needProtocol", false)
                ext.protocolType = jsonObject.optString("protocolType")
                // With no tab fragments or no pager fragments, the bean is built but never opened.
                // Tab 0 must be a HomeFragment and pager 0 a HomePagerFragment, or the cast
                // throws.
                if (!this@PushEventAction.mainFragment.tabFragments.isEmpty()) {
                    val homeFragment = this@PushEventAction.mainFragment.tabFragments[0] as HomeFragment
                    var homePagerFragment: HomePagerFragment? =
                        if (homeFragment.pagerFragments.isEmpty()) null
                        else homeFragment.pagerFragments[0] as HomePagerFragment
                    if (homePagerFragment != null) {
                        // Any exception thrown by openActivity is caught and ignored.
                        try {
                            homePagerFragment.openActivity(originalIdx)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }, 1000)
    }
}
