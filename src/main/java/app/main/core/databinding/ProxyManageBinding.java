/*
 * Gives the partner list screen typed references to its views, so code reaches them through fields
 * instead of looking each view up. A concrete subclass hands every view to the constructor, which
 * stores it once; the references never change afterwards, so a screen that replaces one of these
 * views must build a new binding. The status selector views (btnStatus, llSelectorStatus,
 * rvSelectorStatus, vStatusDown) are held apart from the list views (swipeLayout, header,
 * recyclerView).
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.ShadowLayout;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for the partner list: a search field, a status selector that drops down from a shadow
 * layout, the partner count and a refreshable list. Each field is final and set once here.
 */
public abstract class ProxyManageBinding extends ViewDataBinding {
    public final TextView btnStatus;
    public final ClearEditText etQuery;
    public final MaterialHeader header;
    public final ImageView ivSearch;
    public final LinearLayout llSelectorStatus;
    public final LoadMoreRecyclerView recyclerView;
    public final RecyclerView rvSelectorStatus;
    public final ShadowLayout slLayout;
    public final SmartRefreshLayout swipeLayout;
    public final TextView tvProxyNum;
    public final View vStatusDown;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and the eleven views follow in
     * the same order as the fields. btnStatus and tvProxyNum are both TextViews, so swapping those
     * two arguments still compiles but binds each field to the other view.
     */
    public ProxyManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnStatus
        , ClearEditText etQuery
        , MaterialHeader header
        , ImageView ivSearch
        , LinearLayout llSelectorStatus
        , LoadMoreRecyclerView recyclerView
        , RecyclerView rvSelectorStatus
        , ShadowLayout slLayout
        , SmartRefreshLayout swipeLayout
        , TextView tvProxyNum
        , View vStatusDown
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStatus = btnStatus;
        this.etQuery = etQuery;
        this.header = header;
        this.ivSearch = ivSearch;
        this.llSelectorStatus = llSelectorStatus;
        this.recyclerView = recyclerView;
        this.rvSelectorStatus = rvSelectorStatus;
        this.slLayout = slLayout;
        this.swipeLayout = swipeLayout;
        this.tvProxyNum = tvProxyNum;
        this.vStatusDown = vStatusDown;
    }
}
