package app.haotk.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for one merchant's commission list: the customer name and number over a refreshable
 * list. Each field is final and set once here.
 */
public abstract class FragmentMerchantTransDetailBinding extends ViewDataBinding {
    public final MaterialHeader header;
    public final LoadMoreRecyclerView recyclerView;
    public final SmartRefreshLayout swipeLayout;
    public final TextView tvCustomerName;
    public final TextView tvCustomerNo;

    public FragmentMerchantTransDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialHeader header
        , LoadMoreRecyclerView recyclerView
        , SmartRefreshLayout swipeLayout
        , TextView tvCustomerName
        , TextView tvCustomerNo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.tvCustomerName = tvCustomerName;
        this.tvCustomerNo = tvCustomerNo;
    }
}
