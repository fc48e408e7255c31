/*
 * Lists the protocols the user has not signed yet and lets them confirm all of them or leave the
 * app. The adapter shares protocolList. On OK, every protocolNo is joined with commas and sent to
 * confirmSignProtocol through the parent fragment's subscription. On success it shows a toast,
 * dismisses, and reports "ok" to resultListener. Close opens a ConfirmDialog whose non-"ok" answer
 * ends the process.
 */
package com.fenvetix.haotk.dailog

import app.adapter.ProtocolUnSignedAdapter
import app.config.ApiClient
import app.dialog.click.PolicyClickListener
import app.router.callback.RouterCallback
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.callback.ItemCallback
import app.async.ActivityHolder
import app.async.ToastManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean
import com.velrorio.base.BaseFragment
import java.util.TreeMap
import kotlin.system.exitProcess

class UnSignPolicyDialog : DialogFragment() {
    /**
     * Called with "ok" only after the server confirms signing; it is not called on failure or on
     * the close path.
     */
    var resultListener :RouterCallback? =null
    /**
     * The adapter is given this same list instance, so it must be filled before the view is
     * created for rows to appear.
     */
    var protocolList = ArrayList<ProtocolUnSignedBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_coloseable_dialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_unsign_policy, null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismissAllowingStateLoss() }

        view.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener{

            val buffer = StringBuffer()
            // Each number gets a trailing comma, e.g. 3 and 7 give "3,7,"; the substring below
            // cuts it to "3,7". With an empty list the end index is -1 and substring throws.
            protocolList.forEach {   buffer.append(it.protocolNo) ; buffer.append(",") }

            val mutableMapOf = TreeMap<String, String>()
            mutableMapOf["protocolIds"] = buffer.substring(0,buffer.length-1)
            // Closed in finish, whatever the request outcome.
            val dialog = DialogUtil.getLoadingDialog(fragmentManager)

            val observable = ApiClient.getApiService()
                .confirmSignProtocol(mutableMapOf)
            (parentFragment as BaseFragment<*, *>).addSubscription(observable, object :ResponseSubscriber2<Unit>(){
                override fun showError(s: String?) {
                    if (!TextUtils.isEmpty(s)) {
                        ToastManager.showToast(s!!, ActivityHolder.activity!!)
                    }
                }

                override fun onError(e1: Throwable) {
                    super.onError(e1)
                }

                override fun finish() {
                    dialog.dismiss()
                }

                override fun handleData(model: Unit) {
                    ToastManager.showToast("提交成功", ActivityHolder.activity!!)
                    dismissAllowingStateLoss()
                    resultListener?.route("ok")
                }

            })
        }
        view.findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            val dialog = ConfirmDialog()
            dialog.setTitle("温馨提示")
            dialog.setOkText("我再想想")
            dialog.setCancelText("关闭应用")
            dialog.setTips("十分抱歉，若您不同意隐私政策我们将无法为您提供服务。")
            // Any callback info other than "ok" dismisses this dialog and ends the process with
            // status 0; "ok" leaves both dialogs in place.
            dialog.setCallback(object :RouterCallback{
                override fun route(info: String) {
                   if(info!="ok"){
                       dismissAllowingStateLoss()
                       exitProcess(0)
                   }
                }
            })
            dialog.show(fragmentManager!!, "confirmDialog")
        }
        val rvPolicy = view.findViewById<RecyclerView>(R.id.rv_policy)!!
        rvPolicy.setLayoutManager(LinearLayoutManager(context))
        val  protocolUnSignedAdapter = ProtocolUnSignedAdapter(protocolList, R.layout.policy_item,
            object :
                ItemCallback<ProtocolUnSignedBean> {
                // For each row, sets the protocol title on tvName and gives it a
                // PolicyClickListener that carries this dialog and the row index.
                override fun onItemClick(
                    t: ProtocolUnSignedBean,
                    view: View,
                    index: Int
                ) {
                    val tvName = view.findViewById<TextView>(R.id.tvName)!!
                    tvName.setText(t.title)
                    tvName.setOnClickListener(
                        PolicyClickListener(
                            this@UnSignPolicyDialog,
                            index
                        )
                    )
                }
            })
        protocolUnSignedAdapter.stripedBackground = false

        rvPolicy.setAdapter(protocolUnSignedAdapter)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
