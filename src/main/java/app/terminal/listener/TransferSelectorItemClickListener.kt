/*
 * Handles a click on a type filter in the transfer selector. The clicked type becomes the only
 * checked one, its key is stored as selectedFilter and the parent's query type view is redrawn.
 * Then the activity flags for that choice are loaded. They come from the fragment's dataMap cache
 * when an entry exists. Otherwise they are requested from the "activity/flag" query condition.
 */
package app.terminal.listener

import android.view.View
import app.config.ApiClient
import app.presenter.DialogRecordCallback
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import java.util.TreeMap

class TransferSelectorItemClickListener(private val holder: TerminalTransferSelectorFragment.TypeItemBinder, private val item: CSBean, private val mode: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        for (any in holder.fragment.typeList) {
            any.checked = false
        }
        holder.fragment.selectedFilter = item.key
        item.checked = true
        (holder.fragment.parentFragment as TerminalTransferFragment).queryTypeView.adapter!!.notifyDataSetChanged()
        // Mode 0 reads one shared cache entry, "activityFlag". Any other mode keys the cache by
        // type and sends that type as posType. For example, a selected key "A" reads
        // "AactivityFlag" and sends posType "A".
        if (mode == 0) {
            if (holder.fragment.dataMap["activityFlag"] == null) {
                // no cached flags yet: request them with an empty parameter map
                val presenter = holder.fragment.presenter!!
                val dialog = DialogUtil.getLoadingDialog(holder.fragment.fragmentManager)
                // The presenter's view is cast to BaseFragment so the request joins that
                // fragment's subscriptions. DialogRecordCallback receives the result together with
                // the loading dialog.
                val fragment = presenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getQueryCondition("activity/flag", TreeMap<String, Any>())
                fragment.addSubscription(observable, DialogRecordCallback(presenter, dialog))
            } else {
                holder.fragment.flagList.apply {
                    // The list is cleared before the cached flags are added, so they replace the
                    // shown flags instead of being appended.
                    clear()
                    addAll(holder.fragment.dataMap["activityFlag"] as ArrayList<CSBean>)
                }
                (holder.fragment.parentFragment as TerminalTransferFragment).activitiesView.adapter!!.notifyDataSetChanged()
            }
        } else {
            if (holder.fragment.dataMap[holder.fragment.selectedFilter + "activityFlag"] == null) {
                val map = TreeMap<String, Any>()
                map["posType"] = holder.fragment.selectedFilter
                holder.fragment.presenter!!.queryData("activity/flag", map, DialogUtil.getLoadingDialog(holder.fragment.fragmentManager))
            } else {
                holder.fragment.flagList.apply {
                    clear()
                    addAll(holder.fragment.dataMap[holder.fragment.selectedFilter + "activityFlag"] as ArrayList<CSBean>)
                }
                (holder.fragment.parentFragment as TerminalTransferFragment).activitiesView.adapter!!.notifyDataSetChanged()
            }
        }
    }
}
