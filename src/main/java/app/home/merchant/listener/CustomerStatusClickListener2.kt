/*
 * Reacts to a tap on a customer's status according to record.customerStatus. INIT asks for
 * confirmation and then deletes the customer through the API. REJECT runs a TokenFetchTask and
 * then opens the pos_reg_main page with FromWhich set to ContinueFill. OPEN and ACTIVITY open the
 * record's reachRewardUrl. Any other status, including null, does nothing. The delete path runs
 * addDepositDialog, then deleteCustomer from the positive button, which subscribes the API call
 * through the fragment's presenter.
 */
package app.home.merchant.listener

import com.afollestad.materialdialogs.MaterialDialog
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.async.ActivityHolder
import app.callback.StringCallback
import app.common.TokenFetchTask
import app.config.ApiClient
import app.config.ApiService
import app.presenter.ActionSubscriber
import app.util.ViewUtils
import com.velrorio.base.dialog.DialogUtil
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment
import java.util.TreeMap

/**
 * 商户状态 点击事件
 */
class CustomerStatusClickListener2(private val host: MerchantFragment2.MerchantItemBinder, private val record: CustomerBean.RecordsBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Matches by string equality, so a status that differs only in case falls through and does
        // nothing.
        when (record.customerStatus) {
            "INIT" -> {
                addDepositDialog("提示", "要删除此商户吗", "取消", "确认", record)
            }
            "REJECT" -> {
                // The fetched result is ignored and never stored in unusedText, unlike in
                // CustomerDetailClickListener, so every REJECT tap fetches again.
                val cb = object : StringCallback {
                    override fun onResult(result: String) {
                        val bundle = Bundle()
                        bundle.putString("customerNo", record.customerNo.toString())
                        bundle.putString("posSn", record.posSn)
                        bundle.putString("FromWhich", "ContinueFill")
                        bundle.putString("key_web_title", "新增商户")
                        bundle.putBoolean("register", true)
                        bundle.putString("keyWebUrl", ApiService.environment.baseUrl + "pos_reg_main")
                        WebFragment.startWebFragment(host.fragment, bundle)
                    }
                }
                // ActivityHolder.activity!! throws NullPointerException when no activity is held.
                val dialog = DialogUtil.getLoadingDialog(ActivityHolder.activity!!.supportFragmentManager)
                ActivityHolder.executor.execute(TokenFetchTask(cb, dialog))
            }
            "OPEN" -> {
                // Unlike REJECT, no TokenFetchTask runs before the page opens. merId carries
                // externalCustomerNo rather than customerNo.
                val bundle = Bundle()
                bundle.putString("merId", record.externalCustomerNo)
                bundle.putString("posSn", record.posSn)
                bundle.putString("key_web_title", "刷够返")
                bundle.putBoolean("keywebneedtoken", false)
                bundle.putString("keyWebUrl", record.reachRewardUrl)
                WebFragment.startWebFragment(host.fragment, bundle)
            }
            "ACTIVITY" -> {
                // Identical to the OPEN branch; keep the two in step.
                val bundle = Bundle()
                bundle.putString("merId", record.externalCustomerNo)
                bundle.putString("posSn", record.posSn)
                bundle.putString("key_web_title", "刷够返")
                bundle.putBoolean("keywebneedtoken", false)
                bundle.putString("keyWebUrl", record.reachRewardUrl)
                WebFragment.startWebFragment(host.fragment, bundle)
            }
        }
    }

    /**
     * Builds a two-button MaterialDialog whose button labels are tinted over their full length
     * with ForegroundColorSpan. Only the positive button acts, by calling deleteCustomer with the
     * record passed in.
     */
    private fun addDepositDialog(dialogTitle: String, tip: String, cancelOption: String, sureOption: String, record: CustomerBean.RecordsBean) {
        // context!! throws NullPointerException if the fragment is no longer attached.
        val messageDialog = MaterialDialog(host.fragment.context!!)
        messageDialog.title(null, dialogTitle)
        messageDialog.message(null, tip)
        val color = host.fragment.context!!.resources.getColor(R.color.new_action_sheet_selector_item_text_color_default)
        val cancelText = SpannableString(cancelOption)
        cancelText.setSpan(ForegroundColorSpan(color), 0, cancelOption.length, 34)
        messageDialog.negativeButton(null, cancelText)
        val mainColor = host.fragment.context!!.resources.getColor(R.color.main_color)
        val sureText = SpannableString(sureOption)
        sureText.setSpan(ForegroundColorSpan(mainColor), 0, sureOption.length, 34)
        messageDialog.positiveButton(null, sureText) {
            deleteCustomer(record)
        }
        // Ties the dialog to the host activity's lifecycle.
        messageDialog.lifecycleOwner(host.fragment.activity)
        messageDialog.cornerRadius(2f)
        // Not cancelable, so the user has to pick a button to close it.
        messageDialog.cancelable(false)
        messageDialog.show()
    }

    /**
     * Shows a loading dialog and hands it, with the presenter, to an ActionSubscriber. The
     * fragment then subscribes that subscriber to the deleteCustomer observable for
     * record.customerNo.
     */
    private fun deleteCustomer(record: CustomerBean.RecordsBean) {
        val dialog = DialogUtil.getLoadingDialog(host.fragment.fragmentManager)
        TreeMap<String, Any>()
        // presenter!! throws when the fragment has no presenter. presenter.view must be a
        // BaseFragment, or the cast below throws ClassCastException.
        val presenter = host.fragment.presenter!!
        val customerNo = record.customerNo
        val fragment = presenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().deleteCustomer(customerNo)
        fragment.addSubscription(observable, ActionSubscriber(presenter, dialog))
    }

}
