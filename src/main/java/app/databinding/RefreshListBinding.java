/*
 * Abstract base that exposes a clearable search field, a refresh header and layout, an image, a
 * linear layout and a load-more list as final public fields. The constructor sets each field once
 * after ViewDataBinding receives the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final ClearEditText clearEditText;
    public final MaterialHeader materialHeader;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final LoadMoreRecyclerView loadMoreRecyclerView;
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Arguments bind by position, so a subclass must pass its views in exactly this order. i goes
     * to ViewDataBinding as the number of observed local fields.
     */
    public RefreshListBinding(Object bindingComponent, View root, int i, ClearEditText clearEditText, MaterialHeader materialHeader, ImageView imageView, LinearLayout linearLayout, LoadMoreRecyclerView loadMoreRecyclerView, RelativeLayout relativeLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, View view) {
        super(bindingComponent, root, i);
        this.clearEditText = clearEditText;
        this.materialHeader = materialHeader;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }
}
