/*
 * Gives grid span sizes for a load-more list. Ordinary items take one span, while header and
 * footer positions of the wrapping adapter fill a whole row.
 */
package app.widget.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFGridLayoutManager;

/**
 * 自动适配SpanSize的具体实现
 */
public class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LoadMoreRecyclerView recyclerView;
    public final AnimRFGridLayoutManager layoutManager;

    public LoadMoreSpanSizeLookup(LoadMoreRecyclerView recyclerView, AnimRFGridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The list's adapter must be a WrapAdapter, or this cast throws.
        final LoadMoreRecyclerView.WrapAdapter adapter = (LoadMoreRecyclerView.WrapAdapter) recyclerView.mAdapter;
        boolean isHeader = position >= 0 && position < adapter.headerViews.size();
        // Footers are the last footerViews.size() positions. Example: with 2 headers, 1 footer, 10
        // items in total and 3 spans, positions 0, 1 and 9 get 3, and position 5 gets 1.
        boolean isFooter = position < adapter.getItemCount()
                && position >= adapter.getItemCount() - adapter.footerViews.size();
        if (!isHeader && !isFooter) {
            return 1;
        }
        // headers and footers take the whole row
        return layoutManager.mSpanCount;
    }
}
