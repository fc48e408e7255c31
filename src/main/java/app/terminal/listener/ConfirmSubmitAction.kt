/*
 * Confirm action for the activity-change dialog, which first finds the checked activity among the
 * items. If none is checked, it shows a toast and leaves the dialog open. Otherwise it closes the
 * dialog and sends the activity flag, serial start and end, and the parent's business group to
 * updateActivityInterval. A loading dialog stays up until DialogMessageCallback handles the
 * result.
 */
package app.terminal.listener

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import app.presenter.DialogMessageCallback
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityAreaFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.velrorio.base.BaseFragment
import java.util.TreeMap

class ConfirmSubmitAction(private val fragment: TerminalActivityAreaFragment, val items: List<CanChangeBean>) : ((MaterialDialog) -> Unit) {
    override fun invoke(dialog: MaterialDialog) {
        var activityFlag = ""
        items.apply {
            // If more than one item is checked, the last one in list order wins.
            for (i in this) {
                if (i.isChecked) {
                    activityFlag = i.activityFlag
                }
            }
        }
        if (TextUtils.isEmpty(activityFlag)) {
            val message = "请选择活动"
            if (!TextUtils.isEmpty(message)) {
                ToastManager.showToast(message, ActivityHolder.activity!!)
            }
        } else {
            dialog.dismiss()
            val map: TreeMap<String, String> = TreeMap()
            map["activityFlag"] = activityFlag
            // Serial numbers are sent exactly as typed, with no trimming or checks here.
            map["snEnd"] = fragment.mBinding.etEnd.text.toString()
            map["snStart"] = fragment.mBinding.etStart.text.toString()
            // Fails unless this fragment sits inside a TerminalActivityFragment.
            val parentFragment = fragment.parentFragment as TerminalActivityFragment
            val businessGroup = parentFragment.businessGroup
            map["posType"] = businessGroup
            val presenter = fragment.presenter!!
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().updateActivityInterval(map)
            val subscriber = DialogMessageCallback(presenter, loadingDialog)
            baseFragment.addSubscription(observable, subscriber)
        }
    }
}
