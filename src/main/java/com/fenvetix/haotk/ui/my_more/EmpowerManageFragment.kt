/*
 * Shows a pull-to-refresh list of protocol entries. loadData creates the ListViewHolder presenter,
 * registers the refresh listener, attaches a ProtocolAdapter built on the protocols list, then
 * starts a refresh at once. Each refresh chooses an API call from the "menuId" argument and
 * subscribes it through addSubscription. showProtocols refills the list in place, hides the
 * empty-state view and ends the refresh animation. onSupportVisible refreshes again on every visit
 * after the first.
 */
package com.fenvetix.haotk.ui.my_more

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import android.view.View
import android.widget.TextView
import app.adapter.ProtocolAdapter
import app.config.ApiClient
import app.databinding.BaseRecyclerBinding
import app.more.callback.ProtocolClickListener
import app.presenter.ListCallback
import app.presenter.ListCallback2
import app.presenter.ListViewHolder
import app.state.ProxyState
import app.view.ProtocolView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.ProtocolBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager

class EmpowerManageFragment : BaseFragment<BaseRecyclerBinding, ProxyState>(), ProtocolView {
    private var presenter: ListViewHolder? = null
    override fun getLayoutId(): Int
        = R.layout.fragment_empower_manage

    override fun getBindingVariableId(): Int
        = 11


    /**
     * Handed to ProtocolAdapter in loadData and afterwards only cleared and refilled, never
     * reassigned.
     */
    private var protocols = ArrayList<ProtocolBean>()

    /**
     * Stays false until the first onSupportVisible call, so that call skips the block and
     * only later calls run it.
     */
    private var loaded = false

    override fun showProtocols(beans: List<ProtocolBean?>?) {
        protocols.clear()
        protocols.addAll(beans as List<ProtocolBean>)
        mBinding.tvNoData.visibility = View.GONE
        // The adapter is set in loadData, so this call assumes loadData has already run.
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        mBinding.refreshLayout.finishRefresh()
    }

    override fun initView() {
        // Needs fragment arguments to exist; a missing title key falls back to the default title.
        val title = arguments!!.getString("key_web_title") ?: "协议管理"
        setToolbarTitle(title)
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        //自动刷新列表数据
        if (loaded) {
            mBinding.refreshLayout.autoRefresh()
        }
        loaded = true

    }


    /**
     * No view ids are handled, so clicks do nothing here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun loadData() {
        // onRefresh below reads presenter with !!, so it must be created before any refresh fires.
        presenter = ListViewHolder(this)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                // The value "GENERAL" goes to getCompletedProtocol with ListCallback; any other
                // value goes to getProtocolByCategory with ListCallback2.
                if (arguments!!.getString("menuId") == "GENERAL") {
                    val holder = presenter!!
                    val fragment = holder.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getCompletedProtocol("GENERAL")
                    fragment.addSubscription(observable, ListCallback(holder))
                } else {
                    val holder = presenter!!
                    // With no "menuId" argument the check above fails, so this branch runs and the
                    // default sends "GENERAL" to the category endpoint, not to getCompletedProtocol.
                    val category = arguments!!.getString("menuId", "GENERAL")
                    val fragment = holder.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getProtocolByCategory(category)
                    fragment.addSubscription(observable, ListCallback2(holder))
                }
            }
        })


        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        mBinding.recyclerView.adapter = ProtocolAdapter(protocols,
            R.layout.item_protocol_2,
            object : ItemCallback<ProtocolBean> {
                // Sets the row's title text and installs a ProtocolClickListener for this bean on
                // the given view.
                override fun onItemClick(o: ProtocolBean, view: View, pos: Int) {
                    val b = o as ProtocolBean
                    val titleView = view.findViewById<TextView>(R.id.protocolTitle)
                    titleView.text = b.title
                    view.setOnClickListener(ProtocolClickListener(this@EmpowerManageFragment, b))
                }
            })
        // Fires the listener registered above with no delay, so the listener has to be set first.
        mBinding.refreshLayout.autoRefresh(0)
    }

}
