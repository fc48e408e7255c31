/*
 * Abstract holder for a search list screen. It keeps the title, search box, header, back icon,
 * content layout, load-more list and refresh layout, each set once by the constructor.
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

public abstract class SearchListBinding3 extends ViewDataBinding {

    public final TextView titleText;

    public final ClearEditText searchInput;

    public final MaterialHeader header;

    public final ImageView backIcon;

    public final LinearLayout contentLayout;

    public final LoadMoreRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    /**
     * The LinearLayout arrives as header7 and is stored as contentLayout, and titleLabel becomes
     * titleText. Every field is final, so a subclass must supply the views in exactly this order.
     */
    public SearchListBinding3(Object bindingComponent, View root, int localFieldCount, TextView titleLabel, ClearEditText searchInput, MaterialHeader header, ImageView backIcon, LinearLayout header7, LoadMoreRecyclerView recyclerView, RelativeLayout parentRoot, RecyclerView topList, SmartRefreshLayout refreshLayout, View line20) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleLabel;
        this.searchInput = searchInput;
        this.header = header;
        this.backIcon = backIcon;
        this.contentLayout = header7;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
