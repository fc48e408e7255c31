/*
 * Applies a status filter picked from the query fragment's filter list. The clicked entry becomes
 * the only checked one and its key becomes the fragment's status filter. Its value becomes the
 * title, and the list is collapsed by animation. A refresh then runs so the new filter takes
 * effect.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityQueryFragment
import app.common.ExpandAnimator

internal class ActivityQueryItemClickListener(private val holder: TerminalActivityQueryFragment.FilterItemBinder<*>, private val item: CSBean) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Every entry is cleared first, so only one entry stays checked.
        for (dictionaryBean in holder.fragment.dictionaryBeans) {
            dictionaryBean.checked = false
        }
        holder.fragment.statusFilter = item.key
        holder.fragment.mBinding.titleText.text = item.value
        item.checked = true
        holder.fragment.mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        holder.fragment.mBinding.recyclerView.apply {
            val startY = translationY
            // The end value is the list's negative height, so the animation moves it up by its
            // whole height.
            val endY = -height.toFloat()
            holder.fragment.filterPopup!!.animate(this, holder.fragment.mBinding.moreIcon, startY, endY, false, object : ExpandAnimator.ExpandCallback{
                override fun onAnimationFinished(empty: Boolean) {
                    if (!empty) {
                        holder.fragment.mBinding.recyclerView.visibility = View.VISIBLE
                        holder.fragment.mBinding.toolbar.visibility = View.GONE
                    }
                }
            })
        }
        holder.fragment.mBinding.refreshLayout.autoRefresh(0)
    }
}
