/*
 * Abstract base for a search layout with a shadow container. It declares no view fields and only
 * forwards the component, root and observable-field count to ViewDataBinding.
 */
package app.databinding;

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

public abstract class ShadowSearchBinding extends ViewDataBinding {

    /**
     * localFieldCount is forwarded unchanged and tells ViewDataBinding how many observable fields
     * a subclass will register.
     */
    public ShadowSearchBinding(Object bindingComponent, View root, int localFieldCount, ClearEditText searchInput, MaterialHeader header, ImageView icon, LinearLayout leftIconContainer, LinearLayout rightIconContainer, LinearLayout topContainer, LinearLayout bottomContainer, LoadMoreRecyclerView listView, RecyclerView moreRecyclerView, ShadowLayout shadowLayout, SmartRefreshLayout refreshLayout, TextView titleText, TextView hintText, View line37) {
        super(bindingComponent, root, localFieldCount);
    }
}
