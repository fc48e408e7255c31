/*
 * Sends two option-list requests for a PosQueryView and returns the answers to it. Each method
 * gives an API observable and an anonymous ResponseSubscriber2 to the view's own fragment, so the
 * subscription belongs to that fragment. Success shows the list with the given dialog. An error is
 * toasted and passed to showPosMessage, and finish dismisses the dialog through the view.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.view.PosQueryView
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import java.util.TreeMap

internal class AgentListPresenter(view: PosQueryView) {

    /**
     * This field is nullable and mutable, but every callback dereferences it with !!, so it must
     * still be set when a response arrives.
     */
    var view: PosQueryView? = view

    /**
     * dict is never sent to the server. It only travels back to showCsWithDialog, so the view can
     * tell which list it received.
     */
    fun loadDictList(dict: String, params: TreeMap<String, String>, loadingDialog: LoadingDialog?) {
        (view as BaseFragment<*, *>).addSubscription(
                ApiClient.getApiService().getActivityOptions(params),
                object : ResponseSubscriber2<List<Any>>() {
                    override fun showError(e: String?) {
                        if(!TextUtils.isEmpty(e)) {
                            e?.let {
                                ToastManager.showToast(e, ActivityHolder.activity!!)
                            }
                        }
                        view!!.showPosMessage(e!!)
                    }

                    override fun handleData(model: List<Any>) {
                        // The cast is unchecked, so an element that is not a CSBean fails only
                        // where the view reads it.
                        view!!.showCsWithDialog(dict, model as List<CSBean>, loadingDialog)
                    }

                    override fun finish() {
                        view!!.dismissPosQuery(loadingDialog)
                    }
                })
    }

    fun loadGroupList(dict: String, params: TreeMap<String, String>, loadingDialog: LoadingDialog?) {
        // This writes into the caller's map, so the businessGroup entry, taken from the current
        // home tab, stays in params after the call and replaces any earlier value.
        params["businessGroup"] = HomeFragment.currentTab
        (view as BaseFragment<*, *>).addSubscription(
                ApiClient.getApiService().getOptionsStatus(params),
                object : ResponseSubscriber2<List<Any>>() {
                    override fun showError(e: String?) {
                        if(!TextUtils.isEmpty(e)) {
                            e?.let {
                                ToastManager.showToast(e, ActivityHolder.activity!!)
                            }
                        }
                        view!!.showPosMessage(e!!)
                    }

                    override fun handleData(model: List<Any>) {
                        view!!.showCsWithDialog(dict, model as List<CSBean>, loadingDialog)
                    }

                    override fun finish() {
                        view!!.dismissPosQuery(loadingDialog)
                    }
                })
    }

}
