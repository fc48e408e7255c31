/*
 * Abstract base for the drawer search binding. It accepts fifteen views in a fixed order but
 * stores none of them, passing only the binding component, root and local field count on to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class DrawerListBinding3 extends ViewDataBinding {

    /**
     * DrawerSearchBinding passes views from its bindings array in exactly this parameter order, so
     * inserting or reordering a parameter changes which slot each argument receives.
     */
    public DrawerListBinding3(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerRoot, ClearEditText edtKeyword
            , RecyclerView rvCategory, RecyclerView rvSelector, MaterialHeader refreshHeader
            , ImageView imgBack, ImageView imgClear, LinearLayout leftLayout
            , LinearLayout popLayout, LinearLayout llTotalPage, LoadMoreRecyclerView recyclerView
            , SmartRefreshLayout smartRefresh, TextView totalInfoIncomeIndex, TextView totalInfoExpenseIndex
            , TextView totalTaxTaxMoneyIndex) {
        super(bindingComponent, root, localFieldCount);
    }
}
