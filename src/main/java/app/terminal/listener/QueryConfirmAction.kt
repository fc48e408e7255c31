/*
 * Once the dialog is confirmed, submits a terminal transfer to the sub-agent picked in a list. The
 * position holder is a shared mutable int, so the index is read at confirm time, not when the
 * action is created. In "selector" mode the chosen serial numbers are posted with a
 * DoneSubscriber. Otherwise an SN start and end range is posted with a DialogVoidCallback. Both
 * requests subscribe on the presenter's view with a loading dialog.
 */
package app.terminal.listener

import app.config.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import app.presenter.DoneSubscriber
import app.presenter.DialogVoidCallback
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment
import com.velrorio.base.BaseFragment
import java.util.TreeMap
import kotlin.jvm.internal.Ref

class QueryConfirmAction(private val fragment: TransferToFragment, private val position: Ref.IntRef): (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        if (fragment.transferSelector == "selector") {
            val params = TreeMap<String, String>()
            params["posSns"] = fragment.posSn
            // Throws if the index is out of range or the user entry at that index is null.
            params["subAgentNo"] = fragment.userList[position.element]!!.agentNo.toString()
            val presenter = fragment.presenter!!
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().postTransferChoice(params)
            baseFragment.addSubscription(observable, DoneSubscriber(presenter, loadingDialog))
        } else {
            val params = TreeMap<String, String>()
            params["snStart"] = fragment.snStart
            params["snEnd"] = fragment.snEnd
            params["subAgentNo"] = fragment.userList[position.element]!!.agentNo.toString()
            val presenter = fragment.presenter!!
            val loadingDialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().postTransferInterval(params)
            baseFragment.addSubscription(observable, DialogVoidCallback(presenter, loadingDialog))
        }
    }

}
