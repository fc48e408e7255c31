/*
 * Shows an image fetched from the server and lets the user share it to WeChat. loadData creates
 * the presenter, wires pull-to-refresh to the official-account request through ApiClient with a
 * WxPublicSubscriber bound to the presenter and refresh layout, then starts a refresh at once.
 * When showWxPublic receives the bean, Glide decodes its message value into a Bitmap that is
 * cached in shareBitmap and shown. Tapping messageText opens ShareDialog, whose two buttons pass
 * that cached bitmap to shareToWx with different scene values.
 */
package com.fenvetix.haotk.ui.my

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.databinding.RefreshBindingBase
import app.my.ui.WxShareCallback
import app.presenter.WxPublicPresenter
import app.presenter.WxPublicSubscriber
import app.state.MerchantState
import app.view.WxPublicView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.ShareDialog
import com.fenvetix.haotk.model.resp.WxPublicBean
import com.velrorio.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import shared.ui.kit.AppUtils

class WxPublicFragment : BaseFragment<RefreshBindingBase, MerchantState>(), WxPublicView {

    private var presenter: WxPublicPresenter? = null
    /**
     * Null until Glide delivers the image; the click handler and both dialog buttons return early
     * while it is null.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Created on the first share and reused for later ones.
     */
    var wxApi: IWXAPI? = null

    override fun getLayoutId() = R.layout.fragment_wx_public
    override fun getBindingVariableId() = 9

    override fun initView() {
        setToolbarTitle("公众号")
    }

    override fun loadData() {
        presenter = WxPublicPresenter(this)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // presenter is assigned in loadData before this listener is registered, so it is
                // set by the time a refresh fires.
                val currentPresenter = presenter!!
                val swipeLayout: SmartRefreshLayout = mBinding.refreshLayout
                // The presenter's view is this fragment; the cast gives access to addSubscription,
                // which runs the request with the subscriber.
                val fragment = currentPresenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getOfficialAccount()
                val subscriber = WxPublicSubscriber(currentPresenter, swipeLayout)
                fragment.addSubscription(observable, subscriber)
            }
        })
        mBinding.messageText.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                shareBitmap ?: return
                // Declared before assignment so the callbacks below can refer to it and dismiss
                // the dialog after sharing.
                var dialog : ShareDialog? = null
                dialog = ShareDialog().apply {
                    callback = object : ShareDialog.ShareActionCallback{
                        // Confirm shares with scene 0; cancel below shares with scene 1.
                        override fun onConfirm() {
                            shareBitmap ?: return
                            shareBitmap?.let { shareToWx(it , 0) }
                            dialog?.dismiss()
                        }

                        override fun onCancel() {
                            shareBitmap ?: return
                            shareBitmap?.let {  shareToWx(it , 1)}
                            dialog?.dismiss()
                        }

                    }
                }
                dialog.show(fragmentManager!! , "shareDialog")

            }

        })
        // With a delay of 0 the refresh starts immediately, so data loads without the user
        // pulling.
        mBinding.refreshLayout.autoRefresh(0)
    }

    override fun showWxPublic(wxPublicBean: WxPublicBean?) {
        // The share text becomes visible only after a response arrives, so it cannot be tapped
        // before there is data to share.
        mBinding.messageText.visibility = View.VISIBLE
        val requestBuilder = Glide.with(context!!).asBitmap().load(wxPublicBean!!.message)
        requestBuilder.into(object : SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                shareBitmap = resource
                mBinding.imageView.setImageBitmap(shareBitmap)
            }

        })
    }


    private fun shareToWx(bitmap : Bitmap , sence : Int)
    {
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        }
        // Without WeChat installed, a toast is shown and nothing is compressed or sent.
        if(!wxApi!!.isWXAppInstalled){
            val message = "请安装微信后分享"
            if (!TextUtils.isEmpty(message)) {
                ToastManager.showToast(message, ActivityHolder.activity!!)
            }
            return
        }
        // The bitmap is compressed with the 500 limit, and the result goes to WxShareCallback
        // together with this fragment and the chosen scene.
        AppUtils.DialogUtils.compressBitmap(bitmap, 500, WxShareCallback(this, sence))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
