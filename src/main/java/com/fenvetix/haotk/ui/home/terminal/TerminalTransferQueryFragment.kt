/*
 * Shows a paged, pull-to-refresh list of terminal transfer records that can be filtered by the
 * serial number typed or scanned into the search field. loadData must run first, because it
 * creates the presenter and wires the refresh layout, recycler, scan button and editor listener.
 * Every fetch goes through loadRecords, which builds a request from the recycler's page state, the
 * search text and the parent's posType. The response comes back in showTransferLog, which replaces
 * or appends to the records list that the adapter also holds. A refresh resets the page to 1, and
 * a load-more increments it.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback.ItemCallback
import app.adapter.TransferLogAdapter
import app.config.ApiClient
import app.databinding.RefreshListBinding
import app.presenter.TransferLogPresenter
import app.presenter.TransferLogSubscriber
import app.state.DailyState
import app.terminal.listener.TransferQueryEditorActionListener
import app.view.TransferLogView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.TransferLogBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.BarCodeFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment
import rx.Observable
import java.util.TreeMap

class TerminalTransferQueryFragment : BaseFragment<RefreshListBinding, DailyState>(),
    TransferLogView {



    /**
     * Stays null until loadData runs, so a refresh on becoming visible is skipped before setup and
     * loadRecords must not be reached earlier.
     */
    private var presenter: TransferLogPresenter? = null

    /**
     * Given to the adapter as its backing list, so showTransferLog changes it in place and then
     * notifies the adapter.
     */
    val records = ArrayList<TransferLogBean.RecordsBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_terminal_transfer_query
    }

    override fun getBindingVariableId(): Int {
        return 37
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // presenter is non-null only after loadData, so returning to this page reloads the list,
        // while the first display relies on the autoRefresh in loadData.
        presenter?.let {
            mBinding.smartRefreshLayout.autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 203 is the request code the scan button passes to requestCameraPermission, and the
        // scanned text arrives under the key qrCode.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK && isBindingInitialized()) {
            mBinding.clearEditText.setText(data!!.getString("qrCode"))
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            else -> {
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.clearEditText.setText("")
        // This listener removes itself on the first layout pass, so the padding is reset to zero
        // only once.
        mBinding.linearLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.linearLayout.setPadding(0, 0, 0, 0)
            }
        })
    }

    override fun loadData() {
        presenter = TransferLogPresenter(this)
        val header = mBinding.materialHeader
        val colors = intArrayOf(
            ContextCompat.getColor(
                header.context,
                R.color.colorTheme
            ), ContextCompat.getColor(header.context, R.color.black)
        )
        //设置下拉刷新进度圈颜色
        header.setColorSchemeColors(*colors)

        /**
         * 刷新
         */
        mBinding.smartRefreshLayout.setEnableLoadMore(false)
        // A pull-to-refresh restarts from page 1 and turns load-more back on, since an earlier
        // short page may have turned it off.
        mBinding.smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mBinding.loadMoreRecyclerView.page = 1
                mBinding.loadMoreRecyclerView.setLoadMoreEnable(true)
                loadRecords()
            }


        })

        mBinding.loadMoreRecyclerView.setLayoutManager(AnimRFLinearLayoutManager(context))
        mBinding.loadMoreRecyclerView.adapter =
            TransferLogAdapter(records,
                R.layout.item_transferlog_row,
                object : ItemCallback<TransferLogBean.RecordsBean> {
                    // The clicked row's views are filled again from its bean, and the status maps
                    // RUNNING, SUCCESS and FAIL to three labels. Any other status leaves the
                    // status text as it was.
                    override fun onItemClick(t: TransferLogBean.RecordsBean?, view: View, i: Int) {
                        val bean = t
                        // Returns early once the fragment has lost its host, so nothing is written
                        // to views of a dead screen.
                        if (context == null || activity == null || isDetached || activity!!.isDestroyed) {
                            return;
                        }
                        val tvSerialNum = view.findViewById<TextView>(R.id.transferSerialValue)!!
                        val tvSucc = view.findViewById<TextView>(R.id.transferSucc)!!
                        val tvName = view.findViewById<TextView>(R.id.transferUserName)!!
                        val tvNumber = view.findViewById<TextView>(R.id.transferNumber)!!
                        val tvDate = view.findViewById<TextView>(R.id.transferMobileTime)!!
                        tvSerialNum.text = bean!!.posSn
                        tvName.text = bean.fullName
                        tvNumber.text = bean.agentNo.toString()
                        tvDate.text = bean.createTime
                        if ("RUNNING".equals(bean.batchStatus)) {
                            tvSucc.text = "处理中"
                        } else if ("SUCCESS".equals(bean.batchStatus)) {
                            tvSucc.text = "划拨成功"
                        } else if ("FAIL".equals(bean.batchStatus)) {
                            tvSucc.text = "划拨失败"
                        }
                    }
                })


        /**
         *加载更多配置
         */
        mBinding.smartRefreshLayout.autoRefresh(0)
        // Refreshing is left to the SmartRefreshLayout, so the recycler keeps only its load-more
        // behaviour.
        mBinding.loadMoreRecyclerView.setRefreshEnable(false)
        mBinding.loadMoreRecyclerView.setLoadMoreEnable(true)
        mBinding.loadMoreRecyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadMoreDataListener {
            override fun onLoadMore() {//加载更多
                // For example, with page 2 loaded, this requests page 3, and showTransferLog
                // appends to the list because the page is not 1.
                mBinding.loadMoreRecyclerView.page = mBinding.loadMoreRecyclerView.page + 1
                loadRecords();
            }

            override fun onRefresh() {

            }
        })
        // The camera request is made through the parent fragment with code 203, and the scanned
        // result fills the search field in onFragmentResult.
        mBinding.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BarCodeFragment.requestCameraPermission(
                    this@TerminalTransferQueryFragment.parentFragment as SupportFragment,
                    203,
                    null
                )
            }
        })

        mBinding.clearEditText.setOnEditorActionListener(
            TransferQueryEditorActionListener(
                this
            )
        )
    }

    /**
     * On page 1 the list is cleared and replaced. On later pages the records are appended and
     * loadMoreComplete ends the spinner. If records is null, page 1 is still cleared so an empty
     * result shows an empty list.
     */
    override fun showTransferLog(transferLogBean: TransferLogBean?) {
        if (transferLogBean!!.records != null) {
            if (mBinding.loadMoreRecyclerView.page == 1) {
                records.clear()
            } else {
                mBinding.loadMoreRecyclerView.loadMoreComplete()
            }
            records.addAll(transferLogBean.records!!)
        } else {
            if (mBinding.loadMoreRecyclerView.page == 1) {
                records.clear()
            }
            mBinding.loadMoreRecyclerView.loadMoreComplete()
        }
        mBinding.loadMoreRecyclerView.adapter!!.notifyDataSetChanged()
        if (mBinding.loadMoreRecyclerView.page == 1) {
            mBinding.loadMoreRecyclerView.scrollToPosition(0)
        }
        // A page shorter than pageSize is treated as the last one. For example, with pageSize 10,
        // 7 returned records turn load-more off until the next refresh.
        if (transferLogBean.records.isNullOrEmpty() || transferLogBean.records!!.size < mBinding.loadMoreRecyclerView.pageSize) {
            mBinding.loadMoreRecyclerView.setLoadMoreEnable(false)
        }


    }

    fun loadRecords() {
        // A TreeMap keeps the request keys in sorted order.
        val request = TreeMap<String, String>()
        val list = mBinding.loadMoreRecyclerView
        request["pageNum"] = list.page.toString()
        request["pageSize"] = list.pageSize.toString()
        request["posSn"] = mBinding.clearEditText.text.toString()
        // No request is sent without a parent, because posType is read from it. The cast requires
        // the parent to be a TerminalTransferFragment.
        if (parentFragment!=null) {
            request["posType"] = (parentFragment as TerminalTransferFragment).posType
            val presenter = this.presenter!!
            request["businessGroup"] = HomeFragment.currentTab
            val fragment = presenter.view as BaseFragment<*, *>
            val observable: Observable<*> = ApiClient.getApiService().getTransferLog(request)
            // The subscriber receives the recycler and refresh layout as well as the presenter.
            val subscriber = TransferLogSubscriber(presenter, list, mBinding.smartRefreshLayout)
            fragment.addSubscription(observable, subscriber)
        }
    }

}
