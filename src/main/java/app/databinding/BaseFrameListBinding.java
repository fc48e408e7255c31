/*
 * Holds the shared views of a framed, refreshable list for its subclasses. The refresh layout owns
 * the pull gesture and the header shows its progress, while the load-more list shows the rows
 * inside the frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for a framed refreshable list: the frame root, its refresh header and layout, and the
 * load-more list. Each field is final and set once here.
 */
public abstract class BaseFrameListBinding extends ViewDataBinding {
    public final FrameLayout flLayout;
    /**
     * The header is kept here so that subclasses can style the refresh indicator.
     */
    public final MaterialHeader header;
    public final LoadMoreRecyclerView recyclerView;
    public final SmartRefreshLayout swipeLayout;

    public BaseFrameListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flLayout
        , MaterialHeader header
        , LoadMoreRecyclerView recyclerView
        , SmartRefreshLayout swipeLayout
    ) {
        // Sets up the root and the observable slots before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.flLayout = flLayout;
        this.header = header;
        this.recyclerView = recyclerView;
        // Each view is stored exactly as passed, with no null check.
        this.swipeLayout = swipeLayout;
    }
}
