/*
 * Shows a service-provider invitation screen and shares it to WeChat. loadData sets up a
 * pull-to-refresh layout whose refresh fetches share info through ApiClient and hands it to a
 * ShareCallback built on the ShareViewHolder presenter. showShare stores the bean and fills one of
 * two layouts with the invite code and a QR bitmap of the register URL. Tapping detailText opens
 * ShareDialog. shareWebpage, an extension declared in the companion, packs the stored shareBean
 * and a bitmap into a WeChat request, sharing shareBean and wxApi with the other steps.
 */
package com.fenvetix.haotk.ui.proxy

import app.async.ActivityHolder
import app.config.ApiClient
import app.databinding.HeaderIconsBinding
import app.presenter.ShareCallback
import app.presenter.ShareViewHolder
import app.proxy.agent.ShareImageListener
import app.view.ShareView
import app.state.UserActivityState
import b0.b.a.m

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat


import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.ShareDialog
import com.bumptech.glide.Glide
import com.fenvetix.haotk.model.resp.ShareBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref

class ProxyExpandFragment : BaseFragment<HeaderIconsBinding, UserActivityState>(), ShareView {
    override fun getBindingVariableId() = 29

    override fun getLayoutId() = R.layout.fragment_proxy_expand


    override fun initView() {
        setToolbarTitle("成为服务商")
    }

    /**
     * Created in loadData; onRefresh dereferences it with !!, so no refresh may start before
     * loadData has run.
     */
    var presenter: ShareViewHolder? = null
    var refreshCount = 0
    private val userInfo = ArrayList<String>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var shareBean: ShareBean? = null



    /**
     * A null bean throws NullPointerException. HATCH_CENTER agents get the top layout with a
     * background image and a 100dp QR; any other agentNature, null included, gets the bottom
     * layout with a 210dp QR. Sizes use the system display density, e.g. density 3.0 gives 300 px
     * and 630 px. detailText is made visible after either branch.
     */
    override fun showShare(shareBean: ShareBean?) {
        shareBean!!
        this.shareBean = shareBean
        if (shareBean.agentNature == "HATCH_CENTER") {
            mBinding.bottomContainer.visibility = View.GONE
            mBinding.topContainer.visibility = View.VISIBLE
            mBinding.titleText.text = shareBean.recommendCode
            // context!! throws if the fragment is no longer attached when the bean arrives.
            Glide.with(context!!).load(shareBean.backgroundImage)
                .into(mBinding.leftIcon)
            mBinding.subtitleText.text = shareBean.agentName
            val shareUrl = shareBean.registerUrl
            // QR code of 100dp x 100dp
            mBinding.rightIcon.setImageBitmap(
                m.i.k0(
                    shareUrl,
                    (100 * Resources.getSystem().displayMetrics.density).toInt(),
                    (100 * Resources.getSystem().displayMetrics.density).toInt()
                )
            )
        } else {
            mBinding.bottomContainer.visibility = View.VISIBLE
            mBinding.topContainer.visibility = View.GONE
            mBinding.valueText.text = "${shareBean.agentName}的邀请码"
            mBinding.hintText.text = shareBean.recommendCode
            // QR code of 210dp x 210dp
            mBinding.arrowIcon.setImageBitmap(
                m.i.k0(
                    shareBean.registerUrl,
                    (210 * Resources.getSystem().displayMetrics.density).toInt(),
                    (210 * Resources.getSystem().displayMetrics.density).toInt()
                )
            )
        }
        mBinding.detailText.visibility = View.VISIBLE
    }

    /**
     * Assigned on a background executor in loadData, or lazily in shareWebpage if that has not
     * happened yet.
     */
    private var wxApi: IWXAPI? = null
    override fun onClick(v: View?) {
        // Only the detailText view opens the dialog; v!! throws on a null view.
        if (v!!.id == mBinding.detailText.id) {
            // Confirm shares the poster to a WeChat chat, cancel to the timeline.
            val dialog = Ref.ObjectRef<ShareDialog>()
            dialog.element = ShareDialog()
            dialog.element.callback = ShareImageListener(this, dialog)
            dialog.element.show(fragmentManager!!, "")
        }
    }

    /**
     * refreshCount is reset to 1, not incremented, per refresh, so the first cancel ends the
     * refresh; later cancels push it below zero and call finishRefresh(0) again.
     */
    override fun onShareCancel() {
        if (--refreshCount <= 0) {
            mBinding.refreshLayout.finishRefresh(0)
        }
    }


    override fun loadData() {
        presenter = ShareViewHolder(this)
        val header = mBinding.header
        val colors = intArrayOf(
            ContextCompat.getColor(header.context, R.color.colorPrimary),
            ContextCompat.getColor(header.context, R.color.colorAccent)
        )
        // set the colors of the header's progress ring and restart from the first one
        header.setColorSchemeColors(*colors)
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Each refresh resets the counter to 1 and requests share info again; the cast
                // throws ClassCastException if the presenter's view is not a BaseFragment.
                refreshCount = 1
                val sharePresenter = presenter!!
                val fragment = sharePresenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getShareInfo()
                fragment.addSubscription(observable, ShareCallback(sharePresenter))
            }
        })
        // Starts a refresh with no delay, which runs the listener above and so performs the first
        // load.
        mBinding.refreshLayout.autoRefresh(0)
        Log.e("wxiiid", "doAfterAnim:-- YOUR_WX_APP_ID")
        // The WeChat API object is built off the main thread; until this runs, wxApi stays null
        // and shareWebpage creates its own.
        ActivityHolder.executor.execute {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
        }
        mBinding.detailText.setOnClickListener(this)
    }

    companion object {
           /**
            * As an extension it reads this fragment's shareBean, context and wxApi. A null
            * shareBean leaves the URL, title and description null. The bitmap is PNG-encoded,
            * where the quality value 100 has no effect because PNG is lossless, and the whole
            * result becomes thumbData.
            */
           fun ProxyExpandFragment.shareWebpage(bitmap:Bitmap, timeline: Boolean) {
            //初始化一个WXWebpageObject，填写url
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareBean?.registerUrl
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage(webpage)
            msg.title = shareBean?.title
            msg.description = shareBean?.content
            val basOs = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, basOs)
            val bytes: ByteArray = basOs.toByteArray()
            //设置缩略图
            msg.thumbData = bytes
            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction =  UUID.randomUUID().toString()
            // transaction字段用于唯一标识一个请求
            req.message =  msg
            // true posts to the WeChat timeline, false to a chat session.
            req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            if (wxApi == null)
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
            wxApi!!.sendReq(req)
        }
    }
}
