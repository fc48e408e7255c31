/*
 * Handles clicks on a merchant list row, picking one of thirteen actions (0 to 12) by the code
 * given at construction. The owner must be a MerchantFragment2.MerchantItemBinder and the item a
 * CustomerBean.RecordsBean, and each branch casts them, so other types throw ClassCastException.
 * An action either asks the fragment's presenter to run a check, flips the row's isReasonOpen flag
 * and redraws the list, opens a web page through WebFragment with a Bundle of URL and title, or
 * copies one merchant field to the clipboard and shows a toast. Any other code throws
 * NullPointerException.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.velrorio.base.basic.WebFragment
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiService
import com.velrorio.base.dialog.DialogUtil

class MerchantActionClickListener (
    val action: Int,
    val owner: Any,
    val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Sends the row's customerNo to the presenter's requestCheck together with a loading
            // dialog built on the fragment's fragmentManager; the presenter must be non-null or
            // the !! throws.
            0 ->
                (owner as MerchantFragment2.MerchantItemBinder).fragment.let { fragment ->
                    fragment.presenter!!.requestCheck(
                        (item as CustomerBean.RecordsBean).customerNo,
                        DialogUtil.getLoadingDialog(owner.fragment.fragmentManager)
                    )
                }
            // Toggles isReasonOpen on the row's own bean, then calls notifyDataSetChanged on the
            // whole list adapter so the row is redrawn from the new flag; the adapter must already
            // be set.
            1 -> {
                (item as CustomerBean.RecordsBean).isReasonOpen =
                    !(item as CustomerBean.RecordsBean).isReasonOpen
                val merchantFragment =
                    (owner as MerchantFragment2.MerchantItemBinder).fragment
                val itemBinder =
                    MerchantFragment2.getBinding(merchantFragment).loadMoreRecyclerView.adapter
                itemBinder!!.notifyDataSetChanged()
            }

            // Same toggle and redraw as action 1: two taps return the flag to its starting value.
            2 -> {
                (item as CustomerBean.RecordsBean).isReasonOpen =
                    !(item as CustomerBean.RecordsBean).isReasonOpen
                val merchantFragment =
                    (owner as MerchantFragment2.MerchantItemBinder).fragment
                val itemBinder =
                    MerchantFragment2.getBinding(merchantFragment).loadMoreRecyclerView.adapter
                itemBinder!!.notifyDataSetChanged()
            }

            // Same check request as action 0.
            3 -> {
                (owner as MerchantFragment2.MerchantItemBinder).fragment.let { fragment ->
                    fragment.presenter!!.requestCheck(
                        (item as CustomerBean.RecordsBean).customerNo,
                        DialogUtil.getLoadingDialog(owner.fragment.fragmentManager)
                    )
                }
            }

            // Opens the child-merchant page: the address joins the environment's baseUrl, the path
            // and query, and the row's externalCustomerNo, so with baseUrl B and number 42 it
            // becomes B + child-merchant?externalCustomerNo=42.
            4 -> {
                val bundle = Bundle().apply {
                    putString(
                        "keyWebUrl",
                        ApiService.environment.baseUrl + "child-merchant?externalCustomerNo=" + (item as CustomerBean.RecordsBean).externalCustomerNo
                    )
                    putString("key_web_title", "子商户号")
                }
                // Unlike HomeServiceClickListener, the page is started from the merchant fragment
                // itself rather than its parent.
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Opens the row's terminalBindUrl as given, with a fixed title.
            5 -> {
                val bundle = Bundle().apply {
                    putString("keyWebUrl", (item as CustomerBean.RecordsBean).terminalBindUrl)
                    putString("key_web_title", "终端绑定")
                }
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Here both title and address come from the row: equipmentName and equipmentUrl.
            6 -> {
                val bundle = Bundle().apply {
                    putString("key_web_title", (item as CustomerBean.RecordsBean).equipmentName)
                    putString("keyWebUrl", (item as CustomerBean.RecordsBean).equipmentUrl)
                }
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Appends customerNo as a query parameter to supImgUrl, so supImgUrl U and customerNo
            // 7 give U?customerNo=7.
            7 -> {
                val bundle = Bundle().apply {
                    putString("key_web_title", "照片补充")
                    putString(
                        "keyWebUrl",
                        (item as CustomerBean.RecordsBean).supImgUrl + "?customerNo=" + (item as CustomerBean.RecordsBean).customerNo
                    )
                }
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Besides URL and title, the bundle carries customerNo as a string under its own key;
            // the page address is failReasonUrl.
            8 -> {
                val bundle = Bundle().apply {
                    putString("customerNo", (item as CustomerBean.RecordsBean).customerNo.toString())
                    putString("key_web_title", "失败原因")
                    putString("keyWebUrl", (item as CustomerBean.RecordsBean).failReasonUrl)
                }
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Same bundle layout as action 8, with recommitUrl as the address.
            9 -> {
                val bundle = Bundle().apply {
                    putString("customerNo", (item as CustomerBean.RecordsBean).customerNo.toString())
                    putString("key_web_title", "修改补充")
                    putString("keyWebUrl", (item as CustomerBean.RecordsBean).recommitUrl)
                }
                WebFragment.startWebFragment(
                    (owner as MerchantFragment2.MerchantItemBinder).fragment,
                    bundle
                )
            }

            // Copies externalCustomerNo as plain text with no label; the fragment must be attached
            // or context!! throws, and ActivityHolder must hold an activity for the toast.
            10 -> {
                val clipboardManager =
                    (owner as MerchantFragment2.MerchantItemBinder).fragment.context!!
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText(null, (item as CustomerBean.RecordsBean).externalCustomerNo)
                clipboardManager.setPrimaryClip(clipData)
                ToastManager.showToast("商户号已复制到剪切板", ActivityHolder.activity!!)
            }

            // Same copy-and-toast steps as action 10, for posSn.
            11 -> {
                val clipboardManager =
                    (owner as MerchantFragment2.MerchantItemBinder).fragment.context!!
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, (item as CustomerBean.RecordsBean).posSn)
                clipboardManager.setPrimaryClip(clipData)
                ToastManager.showToast("sn号已复制到剪切板", ActivityHolder.activity!!)
            }

            // Same copy-and-toast steps, for customerName.
            12 -> {
                val clipboardManager =
                    (owner as MerchantFragment2.MerchantItemBinder).fragment.context!!
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText(null, (item as CustomerBean.RecordsBean).customerName)
                clipboardManager.setPrimaryClip(clipData)
                ToastManager.showToast("商户名称已复制到剪切板", ActivityHolder.activity!!)
            }

            else -> throw NullPointerException()
        }
    }
}
