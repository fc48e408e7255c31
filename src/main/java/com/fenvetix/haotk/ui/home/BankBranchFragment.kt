/*
 * Lets the user search and pick a bank branch within an area code passed in the arguments. Each
 * refresh of swipeLayout builds a query from areaCode and the search text and sends it through
 * ApiClient. BankListCallback delivers the result, and the result comes back through showBranches
 * into branchList, which the adapter shares. Each item's click hands the chosen branch to
 * BankBranchClickListener. loadData must create the presenter before the first autoRefresh,
 * because the refresh listener dereferences it with !!.
 */
package com.fenvetix.haotk.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BankBranchAdapter
import app.callback.ItemCallback
import app.config.ApiClient
import app.databinding.SearchRefreshBinding
import app.home.banner.BankBranchClickListener
import app.presenter.BankListCallback
import app.presenter.ListPresenterHolder
import app.state.MerchantState
import app.view.BranchView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.BankBranchInfoBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import java.util.TreeMap

class BankBranchFragment : BaseFragment<SearchRefreshBinding, MerchantState>(), BranchView {

    /**
     * The same list instance is held by BankBranchAdapter, so it is refilled in place rather than
     * replaced.
     */
    var branchList = ArrayList<BankBranchInfoBean>()

    override fun initView() {
        setToolbarTitle("选择支行")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text width is measured only after the first layout, when tvTip.width is known.
        mBinding.tvTip.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener first makes the padding run only once; setting the text
                // below would otherwise trigger another layout pass and pad again.
                mBinding.tvTip.removeOnLayoutChangeListener(this)
                val marqueeText = mBinding.tvTip.text.toString()
                val sb = StringBuilder(marqueeText)
                // Pad the tip with spaces until it fills the view width so the marquee scrolls
                while (mBinding.tvTip.paint.measureText(sb.toString())
                    <= mBinding.tvTip.width
                ) {
                    sb.append("    ")
                }
                mBinding.tvTip.text = sb
                // A TextView marquee only scrolls while the view is selected or focused, so both
                // are set after padding.
                mBinding.tvTip.isSelected = true
                mBinding.tvTip.requestFocus()
            }

        })
    }

    override fun loadData() {
        val header = mBinding.header
        val colors = intArrayOf(
            ContextCompat.getColor(header.context, R.color.black_one),
            ContextCompat.getColor(header.context, R.color.button5)
        )
        // Apply the colour scheme directly to the header's progress ring
        header.setColorSchemeColors(*colors)
        // Results come in a single response, so paging is turned off and only pull-to-refresh
        // remains.
        mBinding.swipeLayout.setEnableLoadMore(false)
        presenter = ListPresenterHolder(this)
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A TreeMap keeps the request parameters in key order: areaCode before bankName.
                val map: MutableMap<String, String> = TreeMap()
                // The !! on arguments throws if the fragment was started without arguments; a
                // missing areaCode key sends an empty string instead.
                val areaCode = arguments!!.getString("areaCode", "")
                map["areaCode"] = areaCode
                // An empty search box sends an empty bankName.
                map["bankName"] = mBinding.etQuery.text.toString()
                val holder = presenter!!
                val swipeLayout = mBinding.swipeLayout
                val recyclerView = mBinding.recyclerView
                // The holder's view is this fragment; casting it lets addSubscription tie the
                // request to this fragment's subscriptions.
                val fragment = holder.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getBankBranches(map)
                val subscriber = BankListCallback(holder, recyclerView, swipeLayout)
                fragment.addSubscription(observable, subscriber)
            }
        })
        mBinding.recyclerView.layoutManager =
                AnimRFLinearLayoutManager(context)
        mBinding.recyclerView.adapter =
            BankBranchAdapter(branchList, R.layout.app_item_bank_branch,
                object :
                    ItemCallback<BankBranchInfoBean> {
                    // The adapter calls this for each bound item, not only on taps. It hides the
                    // selection mark, shows the branch name, and installs the real click handler
                    // for that branch.
                    override fun onItemClick(data: BankBranchInfoBean, itemView: View, position: Int) {
                        val tvFilter = itemView.findViewById<TextView>(R.id.filter_item)
                        itemView.findViewById<View>(R.id.iv_selected).visibility = View.GONE
                        tvFilter.text = data.branchBankName
                        itemView.setOnClickListener(BankBranchClickListener(this@BankBranchFragment, data))
                    }
                })
        // autoRefresh(0) fires onRefresh at once, giving the first load. It must run after the
        // presenter and adapter exist.
        mBinding.swipeLayout.autoRefresh(0)

        // The swipeLayout drives refreshing, so the RecyclerView's own refresh and load-more are
        // turned off.
        mBinding.recyclerView.setRefreshEnable(false)
        mBinding.recyclerView.setLoadMoreEnable(false)
        mBinding.etQuery.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                hideKeyboard()
                mBinding.swipeLayout.autoRefresh(0)
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            false
        })
    }

    override fun getBindingVariableId(): Int = 9

    override fun getLayoutId(): Int = R.layout.fragment_bank_branch

    /**
     * Stays null until loadData assigns it; onRefresh relies on that order.
     */
    private var presenter: ListPresenterHolder? = null
    /**
     * Called by the list callback with the response; it replaces the contents so a new search
     * never appends to old results.
     */
    override fun showBranches(list: List<BankBranchInfoBean>) {
        branchList.clear()
        branchList.addAll(list)
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
    }

}
