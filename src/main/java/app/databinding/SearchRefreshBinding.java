package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract holder for the search field, a refresh header and layout, a load-more list and the tip text.
 * Each field is assigned once in the constructor.
 */
public abstract class SearchRefreshBinding extends ViewDataBinding {
    public final ClearEditText etQuery;
    public final MaterialHeader header;
    public final LoadMoreRecyclerView recyclerView;
    public final SmartRefreshLayout swipeLayout;
    public final TextView tvTip;

    /**
     * Arguments are matched by position. i goes to the base as the local field count.
     */
    public SearchRefreshBinding(Object bindingComponent, View root, int i, ClearEditText clearEditText, MaterialHeader materialHeader, LoadMoreRecyclerView loadMoreRecyclerView, SmartRefreshLayout smartRefreshLayout, TextView textView) {
        super(bindingComponent, root, i);
        this.etQuery = clearEditText;
        this.header = materialHeader;
        this.recyclerView = loadMoreRecyclerView;
        this.swipeLayout = smartRefreshLayout;
        this.tvTip = textView;
    }
}
