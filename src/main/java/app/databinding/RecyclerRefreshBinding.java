/*
 * Abstract holder for a refreshable list screen's header, load-more list, refresh layout and two
 * text views, all fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

    public final MaterialHeader header;

    public final LoadMoreRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView emptyText;

    public final TextView titleText;

    /**
     * Text fields follow position, not names: the argument called search is stored as emptyText,
     * and searchBtn is stored as titleText.
     */
    public RecyclerRefreshBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbar, CoordinatorLayout backBtn, MaterialHeader header, LoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView search, TextView searchBtn) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = search;
        this.titleText = searchBtn;
    }
}
