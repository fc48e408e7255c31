package app.terminal.listener

import app.config.ApiClient
import app.dialog.MessageDialog
import app.presenter.TransferChoiceSubscriber
import app.presenter.TransferIntervalSubscriber
import app.util.AppUtils
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment
import com.velrorio.base.BaseFragment
import java.util.TreeMap
import kotlin.jvm.internal.Ref

/**
 * position is a shared IntRef, so the index used is whatever the caller set last, not its value at
 * construction.
 */
class QueryConfirmAction(private val fragment: TransferToFragment, private val position: Ref.IntRef): (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        // "selector" mode transfers the individually chosen serials. Any other value transfers the
        // range from snStart to snEnd.
        if (fragment.transferSelector == "selector") {
            val params = TreeMap<String, String>()
            params["posSns"] = fragment.posSn
            // Throws if the index is out of range or the user entry is null.
            params["subAgentNo"] = fragment.userList[position.element]!!.getAgentNo().toString()
            val presenter = fragment.presenter!!
            val loadingDialog = AppUtils.DialogUtils.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().transferChoice(params)
            baseFragment.subscribe(observable, TransferChoiceSubscriber(presenter, loadingDialog))
        } else {
            val params = TreeMap<String, String>()
            params["snStart"] = fragment.snStart
            params["snEnd"] = fragment.snEnd
            params["subAgentNo"] = fragment.userList[position.element]!!.getAgentNo().toString()
            val presenter = fragment.presenter!!
            val loadingDialog = AppUtils.DialogUtils.getLoadingDialog(fragment.fragmentManager)
            val baseFragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().transferInterval(params)
            baseFragment.subscribe(observable, TransferIntervalSubscriber(presenter, loadingDialog))
        }
    }

}
