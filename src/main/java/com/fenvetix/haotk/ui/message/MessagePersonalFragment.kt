/*
 * Shows a paged list of personal notices. loadData wires a swipe refresh and a load-more listener,
 * each building a pageNo/pageSize/type=PERSON query for NoticePresenter, and results come back
 * through showNotices, which clears or appends to records before notifying the adapter.
 * recyclerView.page is the shared cursor: refresh sets it to 0, load-more raises it before
 * requesting, and showNotices reads it to choose between clearing and appending. A PushRecord
 * event reruns the refresh; that subscription lives in subscriptions5 until onDestroy.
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
import app.model.PushRecord
import app.presenter.NoticePresenter
import app.state.MerchantState
import app.view.NoticeView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import java.text.SimpleDateFormat
import java.util.TreeMap
import java.util.regex.Pattern
import rx.Subscription
import unnamed.NoticeDetailClickListener

class MessagePersonalFragment : BaseFragment<BaseFrameListBinding, MerchantState>(), NoticeView {
    override fun getLayoutId() = 2131427437
    override fun getBindingVariableId() = 9

    /**
     * Created in loadData; the refresh and load-more listeners dereference it with !!, so they
     * depend on loadData having run.
     */
    var presenter: NoticePresenter? = null
    override fun initView() {
    }

    /**
     * Mutated in place by refresh and showNotices, and every change in showNotices ends with
     * notifyDataSetChanged on the adapter built from this list.
     */
    val records=ArrayList<NoticeInfoMyBean.RecordsBean>()
    val subscriptions5 = ArrayList<Subscription>()

    /**
     * Lets the anonymous row callback reach the enclosing fragment through fragment.
     */
    abstract inner class MessageItemBinder : ItemCallback<NoticeInfoMyBean.RecordsBean> {
        val fragment get() = this@MessagePersonalFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removes itself on the first layout pass, so the padding reset runs once and only after
        // layout.
        binding.flLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.flLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.flLayout.setPadding(0, 0, 0, 0)
            }
        })


    }

    override fun showNotices(noticeInfoMyBean: NoticeInfoMyBean?) {
        // A null response throws here because of the !!.
        if (noticeInfoMyBean!!.records != null ) {
            // Page 0 means a fresh first page, so old rows go; later pages only stop the load-more
            // spinner before appending.
            if (binding.recyclerView.page == 0) {
                records.clear()
            } else {
                binding.recyclerView.loadMoreComplete()
            }
            records.addAll(noticeInfoMyBean.records!!)

        } else {
            // An empty first page leaves the list empty rather than showing stale rows.
            if (binding.recyclerView.page == 0) {
                records.clear()
            }
            binding.recyclerView.loadMoreComplete()
        }
        binding.recyclerView.adapter!!.notifyDataSetChanged()
        if (binding.recyclerView.page == 0) {
            binding.recyclerView.scrollToPosition(0)
        }

        // A short page marks the end: with pageSize 10, a page of 7 rows turns load-more off,
        // while exactly 10 keeps it on until a later page comes back empty. Only a swipe refresh
        // turns it back on.
        if (noticeInfoMyBean!!.records == null || noticeInfoMyBean!!.records!!.isEmpty() || noticeInfoMyBean.records!!.size < binding.recyclerView.pageSize){
            //没有新数据
            binding.recyclerView.setLoadMoreEnable(false)

        }

    }


    override fun loadData() {
        presenter=NoticePresenter(this)
        // A personal message read in MessageWebFragment posts PushRecord when it closes: reload.
        subscriptions5.add(RxEventBus.getInstance().subject.ofType(PushRecord::class.java).subscribe { binding.swipeLayout.autoRefresh(0) })
        // A swipe refresh turns load-more back on and drops the old rows before requesting the
        // first page again.
        binding.swipeLayout.setOnRefreshListener({
            binding.recyclerView.setLoadMoreEnable(true)
            // Reset before building the query so the request asks for pageNo 0.
            binding.recyclerView.page = 0
            records.clear()
            val queryMap = TreeMap<String, String>()
            queryMap["pageNo"] = binding.recyclerView.page.toString()
            queryMap["pageSize"] = binding.recyclerView.pageSize.toString()
            queryMap["type"] = "PERSON"
            presenter!!.loadPersonNotices(
                queryMap,
                binding.swipeLayout,
                binding.recyclerView
            )
        })
        binding.header.setColorSchemeColors(
            ContextCompat.getColor(binding.header.context, 2131034396),
            ContextCompat.getColor(binding.header.context, 2131034282)
        )
        binding.swipeLayout.setEnableRefresh(false)
        val dataFormat = SimpleDateFormat("yyyy-MM-dd")

        binding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)

        // The object gives the adapter a row callback that fills each row from its record.
        val adapter= NoticeInfoAdapter(records, 2131427495, object : MessageItemBinder(){
            override fun onItemClick(
                data: NoticeInfoMyBean.RecordsBean,
                itemView: View,
                position: Int
            ) {
                val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as TextView
                val tvTime = itemView.findViewById<View>(R.id.tvTime) as TextView
                val tvContent = itemView.findViewById<View>(R.id.tvContent) as TextView
                tvTitle.text=data.title
                tvTime.text=data.createTime
                // Line breaks become newlines before the generic tag removal below, so
                // "a<BR/>b<b>c</b>" ends as "a\nbc" instead of "abc".
                val re = "<br/>".toRegex(RegexOption.IGNORE_CASE)
                var content:String
                content =re.replace(data.content,"\n")
                content = Pattern.compile("]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("") // 过滤script标签


                content = Pattern.compile("]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("") // 过滤style标签

                // Removes any remaining tag but keeps the text between tags.
                content = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("") // 过滤html标签

                // Entities are removed, not decoded, so "&amp;" disappears instead of becoming
                // "&".
                content = Pattern.compile("&[^;]+;", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("") // 过滤其他字符
                // Strips whitespace left at either end, including a newline from a leading <br/>.
                content = content.trim()
                tvContent.text=content
                //判断是否已读
                if ("NO"==data.isRead){
                    itemView.findViewById<View>(R.id.v_oval_red)!!.visibility=View.VISIBLE
                }else{
                    itemView.findViewById<View>(R.id.v_oval_red)!!.visibility=View.GONE
                }
                // Row and body each get their own listener, distinguished by the first argument
                // and given the same record and time view.
                itemView.setOnClickListener(NoticeDetailClickListener(0,this,data,tvTime))
                tvContent.setOnClickListener(NoticeDetailClickListener(1,this,data,tvTime))

            }
        })
        adapter.stripedBackground = false
        binding.recyclerView.adapter=adapter
        //分页加载
        binding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // Raised before the query is built, so after page 0 the first load-more asks for
                // pageNo 1.
                binding.recyclerView.page = binding.recyclerView.page + 1

                val queryMap = TreeMap<String, String>()
                queryMap["pageNo"] = binding.recyclerView.page.toString()
                queryMap["pageSize"] = binding.recyclerView.pageSize.toString()
                queryMap["type"] = "PERSON"
                presenter!!.loadPersonNotices(queryMap,binding.swipeLayout, binding.recyclerView)

            }

            // Empty because refreshing goes through swipeLayout, and list-level refresh is turned
            // off below.
            override fun onRefresh() {

            }
        })

        // Starts the first load through the same refresh listener that handles later reloads.
        binding.swipeLayout.autoRefresh(0)

        binding.recyclerView.setRefreshEnable(false)
        binding.recyclerView.setLoadMoreEnable(true)

    }

    override fun onDestroy() {

        // Cancels the PushRecord subscription added in loadData so bus events stop reaching this
        // fragment; clearing then drops the references.
        for (subscription in subscriptions5) {
            subscription.unsubscribe()
        }
        subscriptions5.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads mBinding again on every access instead of caching it.
     */
    private val binding: BaseFrameListBinding
        get() {
            return mBinding
        }
}
