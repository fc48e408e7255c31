/*
 * Holds the shared views of a searchable, refreshable list for its subclasses. The query input and
 * clear button sit above a load-more list inside a refresh layout. tvTime shows the chosen date
 * range.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for a searchable, refreshable list with a date-range text. Each field is final and set
 * once here.
 */
public abstract class BaseSearchBinding extends ViewDataBinding {
    /**
     * Despite its name, clearButton is a TextView, not a Button.
     */
    public final TextView clearButton;
    /**
     * etQuery is a ClearEditText, not the ClearEditText2 used by the dual-input form.
     */
    public final ClearEditText etQuery;
    public final MaterialHeader header;
    public final LoadMoreRecyclerView recyclerView;
    public final ImageView searchIcon;
    public final SmartRefreshLayout swipeLayout;
    public final TextView tvTime;

    public BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView clearButton
        , ClearEditText etQuery
        , MaterialHeader header
        , LoadMoreRecyclerView recyclerView
        , ImageView searchIcon
        , SmartRefreshLayout swipeLayout
        , TextView tvTime
    ) {
        // Sets up the root and the observable slots before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        // clearButton and tvTime are both TextViews, so a subclass must keep their argument order
        // to avoid swapping them.
        this.clearButton = clearButton;
        this.etQuery = etQuery;
        this.header = header;
        this.recyclerView = recyclerView;
        this.searchIcon = searchIcon;
        this.swipeLayout = swipeLayout;
        this.tvTime = tvTime;
    }
}
