/*
 * Stores final references to twelve views of a screen: a RelativeLayout kept as toolbar, a search
 * input, a refresh container with its header, a load-more list and a plain list. A subclass
 * resolves these views and passes them in. The constructor only forwards localFieldCount to
 * ViewDataBinding and assigns each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshLoadBindingBase extends ViewDataBinding {

    // views
    public final ClearEditText searchInput;
    public final MaterialHeader refreshHeader;
    public final ImageView backIcon;
    public final ImageView moreIcon;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final LoadMoreRecyclerView listView;
    public final RelativeLayout toolbar;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView titleText;
    public final View divider;

    /**
     * Paired parameters share a type, such as the two ImageViews, the two LinearLayouts and
     * titleText against divider's parent type. Swapped arguments of the same type compile and run
     * but wire the wrong views.
     */
    public RefreshLoadBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ClearEditText searchInput,
            MaterialHeader refreshHeader,
            ImageView backIcon,
            ImageView moreIcon,
            LinearLayout leftContainer,
            LinearLayout rightContainer,
            LoadMoreRecyclerView listView,
            RelativeLayout toolbar,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout,
            TextView titleText,
            View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views
        this.searchInput = searchInput;
        this.refreshHeader = refreshHeader;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.listView = listView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.divider = divider;
    }

}
