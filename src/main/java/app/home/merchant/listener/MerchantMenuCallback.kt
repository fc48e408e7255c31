/*
 * Rebuilds the merchant management menu from the server's list of HomeMenuBean entries. Two
 * descriptors map to fixed views in the binding: merchantAdd goes to terminalItem with an
 * AddMerchantClick, and ownMerchantQuery goes to footerItem with a MerchantManageClickListener.
 * Every other entry that has a page address becomes a TerminalItemView row in container, handled
 * by TerminalItemClick. Like MerchantInfoCallback, it decrements the fragment's refreshMode and
 * finishes the refresh once the count reaches zero.
 */
package app.home.merchant.listener

import com.bumptech.glide.Glide
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.databinding.CardItemBinding
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment
import com.velrorio.base.customview.TerminalItemView

class MerchantMenuCallback(private val fragment: MerchantManageFragment) : ResponseSubscriber2<List<HomeMenuBean>>() {

    override fun showError(msg: String?) {
        // A failed menu request still decrements refreshMode, so it counts toward ending the
        // refresh.
        fragment.refreshMode--
        if (!msg.isNullOrEmpty()) {
            ToastManager.showToast(msg, ActivityHolder.activity!!)
        }
        if (fragment.refreshMode <= 0) {
            MerchantManageFragment.Companion.getFragmentBinding(fragment).refreshLayout.finishRefresh()
        }
    }

    override fun finish() {
    }

    override fun handleData(data: List<HomeMenuBean>) {
        val menuList = data as List<HomeMenuBean>
        fragment.refreshMode--
        val footer = (fragment.getBinding() as CardItemBinding).footerItem
        footer.visibility = View.GONE
        (fragment.getBinding() as CardItemBinding).terminalItem.visibility = View.GONE
        (fragment.getBinding() as CardItemBinding).container.removeAllViews()
        for (menu in menuList) {
            when (menu.menuDesc) {
                "merchantAdd" -> {
                    val terminalView = (fragment.getBinding() as CardItemBinding).terminalItem
                    terminalView.visibility = View.VISIBLE
                    Glide.with(fragment.context!!).load(menu.iconUrl)
                        .into(terminalView.findViewById<ImageView>(R.id.iv_icon_of_terminal_view))
                    terminalView.setOnClickListener(AddMerchantClick(fragment, menu))
                }
                "ownMerchantQuery" -> {
                    Glide.with(fragment.context!!).load(menu.iconUrl)
                        .into(footer.findViewById<ImageView>(R.id.iv_icon_of_terminal_view))
                    footer.visibility = View.VISIBLE
                    footer.setOnClickListener(MerchantManageClickListener(fragment))
                }
                else -> {
                    // Entries with an empty htmlUrl are skipped and get no row.
                    if (!TextUtils.isEmpty(menu.htmlUrl)) {
                        val view = TerminalItemView(fragment.context)
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The top margin
                        // is 13dp in pixels, for example 39 at density 3.0, truncated by toInt.
                        val params = LinearLayout.LayoutParams(-1, -2)
                        params.topMargin =
                            (Resources.getSystem().displayMetrics.density * 13.0f).toInt()
                        val textView =
                            view.findViewById<TextView>(com.velrorio.base.R.id.tv_title)
                        view.iconUrl = menu.iconUrl
                        textView.text = menu.menuName
                        view.desc = menu.menuDesc
                        (fragment.getBinding() as CardItemBinding).container.addView(view, params)
                        view.setOnClickListener(TerminalItemClick(fragment, menu))
                    }
                }
            }
        }
        if (fragment.refreshMode <= 0) {
            (fragment.getBinding() as CardItemBinding).refreshLayout.finishRefresh()
        }
    }
}
