/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. A refresh resets the
 * page to 0, clears the shared records list and asks NoticePresenter for that page with type
 * SYSTEM. Load-more raises the page and asks again. The presenter answers through showNotices,
 * which replaces or appends records and turns load-more off once a page comes back short or empty.
 * Item binding turns each notice's HTML content into a plain-text preview. A bus subscription made
 * in loadData lasts until onDestroy unsubscribes it.
 */
package com.fenvetix.haotk.ui.message

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.NoticeInfoAdapter
import app.async.RxEventBus
import app.callback.ItemCallback
import app.databinding.BaseFrameListBinding
import app.model.PushConfig
import app.presenter.NoticePresenter
import app.state.MerchantState
import app.view.NoticeView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.text.SimpleDateFormat
import java.util.TreeMap
import java.util.regex.Pattern
import rx.Subscription
import unnamed.MessageDetailClickListener

class MessageSysFragment: BaseFragment<BaseFrameListBinding, MerchantState>(), NoticeView {
    /**
     * Handed to the adapter by reference, so refresh and showNotices change it in place and then
     * notifyDataSetChanged publishes the change.
     */
    private val records= ArrayList<NoticeInfoMyBean.RecordsBean>()
    /**
     * Set in loadData; both listeners dereference it with !!, so neither may fire before loadData
     * has run.
     */
    private var presenter: NoticePresenter? = null
    /**
     * Bus subscriptions, each unsubscribed and the list cleared in onDestroy.
     */
    private val subscriptions = ArrayList<Subscription>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_tab
    }

    override fun initView() {
    }

    override fun getBindingVariableId(): Int {
        return 9
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
        presenter=NoticePresenter(this)
        // A system message read in MessageWebFragment posts PushConfig when it closes: reload.
        subscriptions.add(RxEventBus.getInstance().subject.ofType(PushConfig::class.java).subscribe { mBinding.swipeLayout.autoRefresh(0) })
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mBinding.recyclerView.setLoadMoreEnable(true)
                // A refresh starts again from the first page, however far the list was paged.
                mBinding.recyclerView.page = 0
                records.clear()

                // Query for the first page; TreeMap keeps the keys in sorted order: pageNo,
                // pageSize, type.
                val map= TreeMap<String,String>()
                val layout = mBinding.swipeLayout
                val recycler = mBinding.recyclerView
                map.put("pageNo",recycler.page.toString())
                map.put("pageSize",recycler.pageSize.toString())
                map.put("type","SYSTEM")
                presenter!!.loadSystemNotices(map,layout,recycler)
            }
        })
        mBinding.header.setColorSchemeColors(
                ContextCompat.getColor(mBinding.header.context, 2131034396),
                ContextCompat.getColor(mBinding.header.context, 2131034282)
        )
        // The swipe layout's own load-more stays off; paging comes from the recycler view's
        // load-data listener below.
        mBinding.swipeLayout.setEnableLoadMore(false)
        SimpleDateFormat("yyyy-MM-dd")
        mBinding.recyclerView.layoutManager= AnimRFLinearLayoutManager(context)
        val adapter =NoticeInfoAdapter(records,R.layout.message_item,object : ItemCallback<NoticeInfoMyBean.RecordsBean> {
            override fun onItemClick(item: NoticeInfoMyBean.RecordsBean, view:View, position: Int) {
                val title=view.findViewById<TextView>(R.id.tv_title)!!
                val time =view.findViewById<TextView>(R.id.tv_time)!!
                val content =view.findViewById<TextView>(R.id.tv_content)!!
                title.text=item.title
                time.text=item.createTime
                // Strip line breaks, scripts, styles, tags and entities from the HTML content
                val htmlStr: String = item.content
                // Line breaks become newlines first, so they survive the tag removal that follows.
                var result = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("\n")
                result = Pattern.compile("]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll("")
                result = Pattern.compile("]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll("")
                // Every remaining tag is removed; "<p>Hi<br/>there</p>" ends as "Hi\nthere".
                result = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll("")
                // Entities are dropped, not decoded: "a&amp;b" becomes "ab".
                result = Pattern.compile("&[^;]+;", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll("")
                content.text= result.trim().toString()
                // The red dot shows only when isRead is exactly "NO"; any other value, including
                // null, hides it.
                if ("NO".equals(item.isRead)){
                    view.findViewById<View>(R.id.v_oval_red)!!.visibility=View.VISIBLE
                }else  view.findViewById<View>(R.id.v_oval_red)!!.visibility=View.GONE
                // Row and content each get their own listener instance, differing only in the
                // first argument (0 or 1).
                view.setOnClickListener(MessageDetailClickListener(0,this@MessageSysFragment, item,time))
                content.setOnClickListener(MessageDetailClickListener(1,this@MessageSysFragment, item,time))
            }
        })
        adapter.stripedBackground=false
        mBinding.recyclerView.adapter=adapter
        mBinding.recyclerView.setLoadDataListener(object :LoadMoreRecyclerView.LoadDataListener{
            override fun onLoadMore() {
                val swipeLayout = mBinding.swipeLayout
                val recycler = mBinding.recyclerView
                // The page is raised before the request, so showNotices sees a nonzero page and
                // appends instead of replacing.
                recycler.page = recycler.page+1
                val map= TreeMap<String,String>()
                map.put("pageNo",recycler.page.toString())
                map.put("pageSize",recycler.pageSize.toString())
                map.put("type","SYSTEM")
                presenter!!.loadSystemNotices(map,swipeLayout,recycler)
            }

            // Never called here, since the recycler's own refresh is disabled below; refresh comes
            // from the swipe layout.
            override fun onRefresh() {

            }
        })
        // Fires the swipe layout's onRefresh at once, which loads page 0.
        mBinding.swipeLayout.autoRefresh(0)
        mBinding.recyclerView.setRefreshEnable(false)
        mBinding.recyclerView.setLoadMoreEnable(true)
    }
    /**
     * A null response throws at the !! below.
     */
    override fun showNotices(noticeInfoMyBean: NoticeInfoMyBean?) {
        noticeInfoMyBean!!.let {
            if (it.records!=null){
                mBinding.recyclerView.let {
                    // Page 0 is a refresh result and replaces the list; a later page ends the
                    // load-more spinner and appends.
                    if (it.page==0){
                        records.clear()
                    }else {
                        mBinding.recyclerView.loadMoreComplete()
                    }
                    records.addAll(noticeInfoMyBean.records!!)
                }
            }else{
               // With no records, page 0 still empties the list, and the load-more spinner is
               // ended for any page.
               mBinding.recyclerView.let {
                   if (it.page==0){
                       records.clear()
                   }
               }
                mBinding.recyclerView.loadMoreComplete()
            }
        }
        mBinding.recyclerView.let {
            val adapter =it.adapter
            adapter!!.notifyDataSetChanged()
            if (it.page==0){
                mBinding.recyclerView.scrollToPosition(0)
            }
            val newRecords = noticeInfoMyBean.records
            if (newRecords != null && newRecords.isNotEmpty()){
                // A short page is taken as the last: with pageSize 10, a page of 7 records turns
                // load-more off, while 10 leaves it on.
                if (newRecords.size<mBinding.recyclerView.pageSize){
                    mBinding.recyclerView.setLoadMoreEnable(false)
                }
            }else mBinding.recyclerView.setLoadMoreEnable(false)
        }


    }

    override fun onDestroy() {
        // Stops bus events from calling autoRefresh on a binding that is going away.
        subscriptions.forEach {
            it.unsubscribe()
        }
        subscriptions.clear()
        super.onDestroy()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One-shot listener: it removes itself on the first layout pass, then zeroes the padding.
        mBinding.flLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mBinding.flLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.flLayout.setPadding(0,0,0,0)
            }
        })
    }

}
