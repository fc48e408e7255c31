/*
 * Handles a tap on one device-type option in the filter drawer: it makes that option the only
 * checked type, stores its key in fragment.posType, then refills the status and activity option
 * lists for it. Lists come from fragment.dictCache, keyed "status"/"activityFlag" for the default
 * entry (mode 0) and posType + "status"/posType + "activityFlag" otherwise. A missing per-type
 * entry makes the presenter load it under one loading dialog, raising fragment.pendingRequests
 * once per request. Activity lists are touched only while shareHint is visible, and each refilled
 * list first resets its current choice (statusFilter or activityFlag).
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment
import app.databinding.DrawerListBinding
import com.velrorio.base.dialog.DialogUtil
import app.util.ViewUtils
import java.util.TreeMap

class TypeFilterClickListener(private val fragment: TerminalQueryFragment, private val item: CSBean, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding: DrawerListBinding = fragment.mBinding
        //重置type状态，选中当前type
        fragment.filterTypeList.forEach { it.checked = (false) }
        item.checked = (true)
        fragment.posType = item.key
        ViewUtils.notifyAdapter(binding.packetList, "mBinding.gvType")
        // Mode 0 uses the unprefixed cache entries; the casts throw if "status" (or "activityFlag"
        // while visible) is not cached yet.
        if (mode == 0) {    // 第一项使用默认列表
            fragment.statusFilter = ("")
            fragment.statusList.clear()
            fragment.statusList.addAll(fragment.dictCache["status"] as ArrayList<CSBean>)
            ViewUtils.notifyAdapter(binding.innerLastRecyclerView, "mBinding.gvStatus")
            if (binding.shareHint.visibility == View.VISIBLE) {
                fragment.activityFlag = ("")
                fragment.activityList.clear()
                fragment.activityList.addAll(fragment.dictCache["activityFlag"] as ArrayList<CSBean>)
                ViewUtils.notifyAdapter(binding.footerRecyclerView, "mBinding.gvActivities")
            }
            // Returning here skips the per-type lookups below.
            return
        }
        // Example: posType "P1" looks up "P1status" and "P1activityFlag"; the four branches cover
        // both cached, both missing, only status missing, and only activityFlag missing.
        if (fragment.dictCache[fragment.posType + "status"] != null && fragment.dictCache[fragment.posType + "activityFlag"] != null) {// 状态选择按列表正常填充
            fragment.statusFilter = ("")
            fragment.statusList.clear()
            fragment.statusList.addAll(fragment.dictCache[fragment.posType + "status"] as ArrayList<CSBean>)
            ViewUtils.notifyAdapter(binding.innerLastRecyclerView, "mBinding.gvStatus")
            // 活动筛选项可见时才处理
            if (binding.shareHint.visibility == View.VISIBLE) {
                fragment.activityFlag = ("")
                fragment.activityList.clear()
                fragment.activityList.addAll(fragment.dictCache[fragment.posType + "activityFlag"] as ArrayList<CSBean>)
                ViewUtils.notifyAdapter(binding.footerRecyclerView, "mBinding.gvActivities")
            }
        } else if (fragment.dictCache[fragment.posType + "status"] == null && fragment.dictCache[fragment.posType + "activityFlag"] == null) {// 缓存为空需要加载网络列表
            // Both lists missing: neither list is cleared here, and pendingRequests rises by 1, or
            // by 2 when the activity filter is visible.
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            fragment.pendingRequests++
            fragment.presenter!!.loadGroupList("status", TreeMap<String, String>().apply { put("posType", fragment.posType) }, loadingDialog)
            if (binding.shareHint.visibility == View.VISIBLE) {
                fragment.pendingRequests++
                fragment.presenter!!.loadDictList("activity/flag", TreeMap<String, String>().apply { put("posType", fragment.posType) }, loadingDialog)
            }
        } else if (fragment.dictCache[fragment.posType + "status"] == null) {// 仅status缓存为空，需要加载status列表
            // Status is loaded while the cached activity list is applied at once; the status list
            // and statusFilter keep their old contents until then.
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            fragment.pendingRequests++
            fragment.presenter!!.loadGroupList("status", TreeMap<String, String>().apply { put("posType", fragment.posType) }, loadingDialog)
            // 活动筛选项可见时才处理
            if (binding.shareHint.visibility == View.VISIBLE) {
                fragment.activityFlag = ("")
                fragment.activityList.clear()
                fragment.activityList.addAll(fragment.dictCache[fragment.posType + "activityFlag"] as ArrayList<CSBean>)
                ViewUtils.notifyAdapter(binding.footerRecyclerView, "mBinding.gvActivities")
            }
        } else if (fragment.dictCache[fragment.posType + "activityFlag"] == null) {// 仅activityFlag缓存为空，需要加载activityFlag列表
            // With the activity filter hidden no request and no dialog are made here.
            if (binding.shareHint.visibility == View.VISIBLE) {
                val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
                fragment.pendingRequests++
                fragment.presenter!!.loadDictList("activity/flag", TreeMap<String, String>().apply { put("posType", fragment.posType) }, loadingDialog)
            }
            // Status is cached in this branch, so it is refilled immediately regardless of the
            // activity request.
            fragment.statusFilter = ("")
            fragment.statusList.clear()
            fragment.statusList.addAll(fragment.dictCache[fragment.posType + "status"] as ArrayList<CSBean>)
            ViewUtils.notifyAdapter(binding.innerLastRecyclerView, "mBinding.gvStatus")
        }
    }

}
