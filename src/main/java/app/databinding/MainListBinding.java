/*
 * Abstract base that holds the views of a main list screen as final public fields: a drawer, a
 * clearable search field, pull-to-refresh and load-more lists, tabs, and several text and image
 * views. Its constructor passes the component, root and observed-field count to ViewDataBinding
 * and assigns each kept view once. MainPageBinding supplies the views from its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class MainListBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final ClearEditText clearEditText;
    /**
     * recyclerView to recyclerView7 follow the order of the constructor's first seven RecyclerView
     * parameters, not the layout's order. MainPageBinding fills them from slots 23, 25, 27, 21,
     * 16, 20 and 18.
     */
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final RecyclerView recyclerView4;
    public final RecyclerView recyclerView5;
    public final RecyclerView recyclerView6;
    public final RecyclerView recyclerView7;
    public final MaterialHeader materialHeader;
    public final ImageView imageView2;
    public final LinearLayout linearLayout2;
    public final RelativeLayout relativeLayout;
    public final LinearLayout linearLayout3;
    public final LoadMoreRecyclerView loadMoreRecyclerView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TabLayout tabLayout;
    /**
     * textView to textView8 take the eight TextView arguments in order. In MainPageBinding these
     * come from slots 22, 17, 30, 24, 26, 29, 6 and 19.
     */
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;

    /**
     * With 29 view parameters, many of the same type, argument position is the only thing that
     * ties a slot to a field. Swapping two same-typed views compiles and goes unnoticed until
     * runtime.
     */
    public MainListBinding(Object bindingComponent, View root, int i, DrawerLayout drawerLayout, ClearEditText clearEditText, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, RecyclerView recyclerView5, RecyclerView recyclerView6, RecyclerView recyclerView7, MaterialHeader materialHeader, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, LinearLayout linearLayout3, LoadMoreRecyclerView loadMoreRecyclerView, RecyclerView recyclerView8, SmartRefreshLayout smartRefreshLayout, TabLayout tabLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        // i is the observed local field count; MainPageBinding passes 1.
        super(bindingComponent, root, i);
        this.drawerLayout = drawerLayout;
        this.clearEditText = clearEditText;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.recyclerView5 = recyclerView5;
        this.recyclerView6 = recyclerView6;
        this.recyclerView7 = recyclerView7;
        this.materialHeader = materialHeader;
        this.imageView2 = imageView2;
        this.linearLayout2 = linearLayout2;
        this.relativeLayout = relativeLayout;
        this.linearLayout3 = linearLayout3;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }
}
