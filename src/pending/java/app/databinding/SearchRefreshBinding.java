package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract holder for an edit field, a refresh header and layout, a load-more list and a TextView.
 * Each field is assigned once in the constructor.
 */
public abstract class SearchRefreshBinding extends ViewDataBinding {
    public final ClearEditText clearEditText;
    public final MaterialHeader materialHeader;
    public final LoadMoreRecyclerView loadMoreRecyclerView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView textView;

    /**
     * Arguments are matched by position. i goes to the base as the local field count.
     */
    public SearchRefreshBinding(Object bindingComponent, View root, int i, ClearEditText clearEditText, MaterialHeader materialHeader, LoadMoreRecyclerView loadMoreRecyclerView, SmartRefreshLayout smartRefreshLayout, TextView textView) {
        super(bindingComponent, root, i);
        this.clearEditText = clearEditText;
        this.materialHeader = materialHeader;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.textView = textView;
    }
}
