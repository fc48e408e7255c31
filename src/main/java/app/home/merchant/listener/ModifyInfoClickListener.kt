/*
 * Opens the update-information web page for a customer. A record whose confirmStatus is REFU and
 * whose remark is non-empty first shows a ConfirmDialog with the remark as the rejection reason,
 * and only the ok choice opens the page. Every other record opens the page straight away.
 */
package app.home.merchant.listener

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.config.ApiService
import app.router.callback.RouterCallback
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.ConfirmDialog

/**
 * 更新资料 点击事件
 */
class ModifyInfoClickListener(private val host: MerchantFragment2.MerchantItemBinder, private val record: CustomerBean.RecordsBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // TextUtils.isEmpty is true for null or an empty string, so a REFU record without a remark
        // skips the dialog and goes straight to the page.
        if(record.confirmStatus == "REFU" && !TextUtils.isEmpty(record.remark)) {
            val dialog = ConfirmDialog()
            dialog.cancelText = "取消"
            dialog.okText = "修改"
            dialog.title = "驳回原因"
            dialog.tip = record.remark
            dialog.confirmListener = object : RouterCallback {
                override fun route(from: String) {
                    // Only the value ok opens the page; any other route value does nothing.
                    if (from == "ok") {
                        val bundle = Bundle()
                        // The query string appends customerNo, customerName and mccName as they
                        // are to environment.webUrl. The else branch repeats the same URL, so
                        // change both together.
                        bundle.putString("keyWebUrl", ApiService.environment.webUrl+"update/update-information?customerNo=${record.customerNo}&customerName=${record.customerName}&mccName=${record.mccName}")
                        bundle.putString("key_web_title", "修改资料")
                        WebFragment.startWebFragment(host.fragment, bundle)
                    }
                }
            }
            // Cancelable, so dismissing the dialog without choosing a button also opens nothing.
            dialog.cancelable = true
            // fragmentManager!! throws NullPointerException when the fragment is not attached.
            dialog.show(host.fragment.fragmentManager!!, "confirmDialog")
        } else {
            val bundle = Bundle()
            bundle.putString("keyWebUrl", ApiService.environment.webUrl+"update/update-information?customerNo=${record.customerNo}&customerName=${record.customerName}&mccName=${record.mccName}")
            bundle.putString("key_web_title", "修改资料")
            WebFragment.startWebFragment(host.fragment, bundle)
        }
    }

}
