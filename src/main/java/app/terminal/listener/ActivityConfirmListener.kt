/*
 * Handles the confirm button of an activity-choice dialog: it reads which CanChangeBean is checked
 * and, if one is, closes the dialog and posts that activity flag for the terminals selected in the
 * fragment's records list. The request is a sorted TreeMap sent through ApiClient's
 * updateActivityChoose and subscribed on the presenter's view with a StringCallback that holds a
 * loading dialog. With nothing checked, a toast is shown and the dialog stays open.
 */
package app.terminal.listener

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import app.presenter.StringCallback
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment
import com.velrorio.base.BaseFragment
import java.util.TreeMap

class ActivityConfirmListener(private val fragment: TerminalActivitySelectorFragment,private val beans: List<CanChangeBean>): (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
            var activityValue = ""
            var activityFlag = ""  //toServer
            // When more than one bean is checked, the last checked one in list order wins, because
            // each match overwrites both values.
            beans.forEach {
                if (it.isChecked) {
                    activityValue = it.activityFlag
                    activityFlag = it.activityFlag
                }
            }
            if (TextUtils.isEmpty(activityValue)) {
                val message = "请选择活动"
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message, ActivityHolder.activity!!)
                }
                return
            }
            // Dismissed only after the check above, so after the toast the user can still pick an
            // activity in the same dialog.
            dialog.dismiss()

            val params = TreeMap<String,String>()
            params.put("activityFlag",activityFlag)

            var getPosSize = 0
            var posSns = StringBuilder()
            fragment.records.forEach {
                    if (it.isSelected){
                        getPosSize+=1
                        posSns.append(it.posSn + ",")
                    }
            }
            // Drops the trailing comma: for selected SNs A and B the builder holds "A,B," and
            // becomes "A,B". With no selected record, posSns is left out of the request entirely,
            // which also keeps deleteCharAt away from an empty builder.
            if (getPosSize > 0)
                params.put("posSns",posSns.deleteCharAt(posSns.length-1).toString())
            // posType comes from the parent fragment, which must be a TerminalActivityFragment or
            // this cast throws.
            params.put("posType",(fragment.parentFragment as TerminalActivityFragment).businessGroup)
            val presenter = fragment.presenter!!
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().updateActivityChoose(params)
            baseFragment.addSubscription(observable, StringCallback(presenter, loadingDialog))

    }

}
