/*
 * Opens the merchant detail web page for one customer record when its row is tapped. When
 * fragment.unusedText is empty, it first runs a TokenFetchTask on ActivityHolder.executor with a
 * loading dialog. The callback stores the result in unusedText and then opens the page. Otherwise
 * the page opens at once, so later taps skip the fetch while unusedText stays non-empty.
 */
package app.home.merchant.listener

import android.os.Bundle
import android.view.View
import app.async.ActivityHolder
import app.callback.StringCallback
import app.common.TokenFetchTask
import app.config.ApiService
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment

class CustomerDetailClickListener(private val host: MerchantFragment2.MerchantItemBinder, private val record: CustomerBean.RecordsBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        if(host.fragment.unusedText.isEmpty()){
            // This callback is the only place this listener writes unusedText. A fetch that never
            // calls onResult leaves it empty, and the next tap fetches again.
            val cb = object : StringCallback {
                override fun onResult(res: String) {
                    host.fragment.unusedText = res
                    var bundle = Bundle()
                    bundle.putString("customerNo", record.customerNo.toString())
                    bundle.putString("posSn", record.posSn)
                    bundle.putString("key_web_title", "商户详情")
                    bundle.putBoolean("register", true)
                    // The page address is environment.baseUrl with merchant-detail appended.
                    bundle.putString("keyWebUrl", ApiService.environment.baseUrl+"merchant-detail")
                    bundle.putBoolean("ismerchantdetail", true)
                    WebFragment.startWebFragment(host.fragment, bundle)
                }
            }
            // ActivityHolder.activity!! throws NullPointerException when no activity is held.
            val dialog = DialogUtil.getLoadingDialog(ActivityHolder.activity!!.supportFragmentManager)
            ActivityHolder.executor.execute(TokenFetchTask(cb, dialog))
        }else{
            // Builds the same bundle as the callback; change both together.
            var bundle = Bundle()
            bundle.putString("customerNo", record.customerNo.toString())
            bundle.putString("posSn", record.posSn)
            bundle.putString("key_web_title", "商户详情")
            bundle.putBoolean("register", true)
            bundle.putString("keyWebUrl", ApiService.environment.baseUrl+"merchant-detail")
            bundle.putBoolean("ismerchantdetail", true)
            WebFragment.startWebFragment(host.fragment, bundle)
        }
    }
}
