/*
 * Shows one message in a WebView with its title and time. If the arguments carry HTML content,
 * that content is shown at once; otherwise the notice is fetched by messageId and shown from the
 * response. Both paths then send a message-detail request for the same id. On destroy it posts
 * PushConfig or PushRecord on the bus, depending on messageIdtype, and MessageSysFragment reloads
 * on PushConfig. startWebFragment sets the arguments and pushes the fragment.
 */
package com.fenvetix.haotk.ui.message

import android.os.Bundle
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.databinding.WebViewBindingBase
import app.message.ui.MessageDetailCallback
import app.model.PushConfig
import app.model.PushRecord
import app.state.MerchantState
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.velrorio.base.BaseFragment
import retrofit2.Response
import me.yokeyword.fragmentation.SupportFragment

/**
 * Argument keys; messageId and messageIdtype are read below with literal strings instead.
 */
private const val KEY_WEB_TITLE = "key_web_title"
private const val KEY_WEB_CONTENT = "keyWebContent"
private const val KEY_WEB_SUBTITLE = "keyWebSubTitle"
private const val KEY_WEB_TIME = "keyWebTime"
class MessageWebFragment: BaseFragment<WebViewBindingBase, MerchantState>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_web
    }

    override fun initView() {
        setToolbarTitle("消息详情")
    }

    override fun getBindingVariableId(): Int {
        return 9
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
        // Arguments must be set, as startWebFragment does; a null bundle throws here.
        val bundle=arguments!!
        val title = bundle.getString(KEY_WEB_TITLE, "消息详情")
        setToolbarTitle(title)
        // Non-empty content means the caller already has the body; empty or missing content goes
        // to the network.
        if (!TextUtils.isEmpty(bundle.getString(KEY_WEB_CONTENT,""))){
            mBinding.titleText.text=bundle.getString(KEY_WEB_SUBTITLE,"")
            mBinding.subtitleText.text=bundle.getString(KEY_WEB_TIME,"")
            val settings = mBinding.webView.settings
            settings.javaScriptEnabled = false
            mBinding.webView.loadDataWithBaseURL(null,bundle.getString(KEY_WEB_CONTENT,"")
                    ,"text/html", "utf-8", null)
            // Sent even though the body is already shown; MessageDetailSubscriber does nothing
            // with the result.
            val observable = ApiClient.getApiService().getMessageDetail(bundle.getString("messageId",""))
            addSubscription(observable, MessageDetailSubscriber())
        }else{
            // A missing messageId is sent as an empty string.
            val observable = ApiClient.getApiService().getNotice(bundle.getString("messageId",""))
            addSubscription(observable, object : ResponseSubscriber2<NoticeInfoMyBean.RecordsBean>(){
                override fun handleData(model: NoticeInfoMyBean.RecordsBean) {
                    mBinding.titleText.text = model.title
                    mBinding.subtitleText.text= model.createTime
                    val settings = mBinding.webView.settings
                    settings.javaScriptEnabled = false
                    mBinding.webView.loadDataWithBaseURL(null,model.content
                            ,"text/html", "utf-8", null)
                    // The detail request goes out only after the notice has loaded.
                    val detailObservable = ApiClient.getApiService().getMessageDetail(arguments!!.getString("messageId",""))
                    addSubscription(detailObservable, MessageDetailCallback())
                }

                override fun showError(msg: String?) {
                    // Only non-empty messages are toasted; a null ActivityHolder.activity throws
                    // at the !!.
                    if ( !TextUtils.isEmpty(msg)){
                        ToastManager.showToast(msg!!, ActivityHolder.activity!!)
                    }
                }

                override fun finish() {
                }
            })
        }
    }

    override fun onDestroy() {
        // Only "SYSTEM" posts PushConfig; any other value, including a missing one, posts
        // PushRecord. Both are posted before super.onDestroy.
        if ("SYSTEM"==arguments!!.getString("messageIdtype","")){
            val rxEventBus = RxEventBus.getInstance()
            val message = PushConfig()
            rxEventBus.subject.onNext(message)
        }else{
            val rxEventBus = RxEventBus.getInstance()
            val message = PushRecord()
            rxEventBus.subject.onNext(message)
        }
        super.onDestroy()
    }

    companion object{
        @JvmStatic
        fun startWebFragment(fragment: SupportFragment,bundle: Bundle?){
            val webFragment = MessageWebFragment()
            webFragment.arguments = bundle
            fragment.start(webFragment)
        }
    }
}
