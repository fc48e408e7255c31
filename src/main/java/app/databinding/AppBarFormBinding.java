/*
 * Abstract base for a binding whose layout has an app bar, a refreshable load-more list, a
 * clearable input, a check box and several texts. Its constructor hands the binding component,
 * root and local field count to ViewDataBinding and copies the view arguments into public final
 * fields, which subclasses and callers read directly.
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
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AppBarFormBinding extends ViewDataBinding {


    public final CheckBox agreeCheck;
    public final TextView confirmText;

    public final TextView hintText;
    public final TextView tipText;
    public final ClearEditText inputEdit;
    public final LoadMoreRecyclerView listView;
    public final TextView cancelText;
    public final AppBarLayout appBar;
    public final ImageView closeIcon;
    public final MaterialHeader refreshHeader;
    public final SmartRefreshLayout refreshLayout;


    /**
     * Subclasses must pass views in this parameter order, which differs from the field order.
     * Several fields take differently named arguments, such as confirmText from txtOk and tipText
     * from tvFresh. The content and layout arguments are stored in no field.
     */
    public AppBarFormBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout apbar, TextView hintText
            , CheckBox agreeCheck, CoordinatorLayout content, ClearEditText iptNumber
            , MaterialHeader materialHeader, ImageView imgClose, LinearLayout layout
            , LoadMoreRecyclerView listView, SmartRefreshLayout refreshLayout, TextView txtOk
            , TextView txtCancel, TextView tvFresh

    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = apbar;
        this.hintText = hintText;
        this.agreeCheck = agreeCheck;
        this.inputEdit = iptNumber;
        this.refreshHeader = materialHeader;
        this.closeIcon = imgClose;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.confirmText = txtOk;
        this.cancelText = txtCancel;
        this.tipText = tvFresh;
    }
}
