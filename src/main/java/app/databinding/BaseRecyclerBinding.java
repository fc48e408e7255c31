/*
 * Holds the shared views of a refreshable list for its subclasses. The refresh layout wraps the
 * list, and tvNoData is the text shown when the list has no rows.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for a refreshable list with an empty-list text. Keeps three of the four views passed in.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
    /**
     * A plain RecyclerView, not the load-more list used by other bases.
     */
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvNoData;

    /**
     * header is accepted but not stored.
     */
    public BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialHeader header
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView tvNoData
    ) {
        // Sets up the root and the observable slots before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // header is still part of the signature, so subclasses must pass it in its place even
        // though it is dropped.
        this.tvNoData = tvNoData;
    }
}
