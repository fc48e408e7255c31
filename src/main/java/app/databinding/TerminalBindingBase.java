/*
 * Holds a list screen's views: an app bar with a title, a search box and search icon, a refresh
 * layout with a load-more list, a TerminalView, and a total text. It is an abstract base with no
 * model and no binding logic. A subclass supplies the views through the constructor, and this
 * class keeps eleven of them as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.TerminalView;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class TerminalBindingBase extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TextView centerTitle;
    /**
     * etRegister is a CheckBox, not a text field, so it offers checked state rather than text
     * input.
     */
    public final CheckBox etRegister;
    public final ClearEditText etSearch;
    public final MaterialHeader header;
    public final ImageView ivSearch;
    public final LinearLayout llTop;
    public final LoadMoreRecyclerView recyclerViewt;
    public final SmartRefreshLayout refreshLayout;
    public final TerminalView tvLocation;
    public final TextView txtTotal;

    /**
     * Three of the fourteen arguments are not kept: coordinatorLayout, ivBack and llSearch. They
     * are reachable only through the root view.
     */
    public TerminalBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , TextView centerTitle
        , CheckBox etRegister
        , CoordinatorLayout coordinatorLayout
        , ClearEditText etSearch
        , MaterialHeader header
        , ImageView ivBack
        , ImageView ivSearch
        , LinearLayout llSearch
        , LinearLayout llTop
        , LoadMoreRecyclerView recyclerViewt
        , SmartRefreshLayout refreshLayout
        , TerminalView tvLocation
        , TextView txtTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.centerTitle = centerTitle;
        this.etRegister = etRegister;
        this.etSearch = etSearch;
        this.header = header;
        this.ivSearch = ivSearch;
        this.llTop = llTop;
        this.recyclerViewt = recyclerViewt;
        this.refreshLayout = refreshLayout;
        this.tvLocation = tvLocation;
        this.txtTotal = txtTotal;
    }
}
