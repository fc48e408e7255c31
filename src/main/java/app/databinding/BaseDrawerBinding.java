/*
 * Holds the shared views of the wallet screen binding for its subclasses. A subclass maps its
 * layout's views and passes all thirty-one of them, in parameter order, to this constructor. Only
 * the views the screen code needs are kept as fields. Each field is final, so it points at one
 * view for the binding's whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

/**
 * Base for the wallet screen: a drawer with the filter panel, two refresh layouts, the record list
 * and the summary texts. Keeps nineteen of the thirty-one views passed in.
 */
public abstract class BaseDrawerBinding extends ViewDataBinding {
    /**
     * The field name is kept exactly as it stands, since subclasses and screen code refer to it by
     * this name.
     */
    public final CardView cardWidthdarw;
    public final DrawerLayout drawerLayout;
    public final RecyclerView gvReturn;
    public final ImageView iconView;
    public final LinearLayout bottomLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final LoadMoreRecyclerView recyclerView;
    /**
     * Two refresh layouts: refreshLayout and swipeLayoutTop each have their own pull state.
     */
    public final SmartRefreshLayout refreshLayout;
    public final SmartRefreshLayout swipeLayoutTop;
    public final SegmentTabLayout tabLayout;
    /**
     * The nine TextView fields share a type, so only their names tell them apart.
     */
    public final TextView priceText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView tvAllNum;
    public final TextView tvProfit;
    public final TextView tvRebate;
    public final TextView tvTime;
    public final TextView tvWithdrawCash;

    /**
     * Not stored: constraintLayout, header, headerTop, imageView2, imageView3, linearLayout,
     * textView1 to textView5 and line.
     */
    public BaseDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardWidthdarw
        , ConstraintLayout constraintLayout
        , DrawerLayout drawerLayout
        , RecyclerView gvReturn
        , MaterialHeader header
        , MaterialHeader headerTop
        , ImageView iconView
        , ImageView imageView2
        , ImageView imageView3
        , LinearLayout bottomLayout
        , LinearLayout footerLayout
        , LinearLayout headerLayout
        , LinearLayout linearLayout
        , LoadMoreRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , SmartRefreshLayout swipeLayoutTop
        , SegmentTabLayout tabLayout
        , TextView priceText
        , TextView subtitleText
        , TextView timeText
        , TextView tvAllNum
        , TextView tvProfit
        , TextView tvRebate
        , TextView tvTime
        , TextView tvWithdrawCash
        , TextView textView1
        , TextView textView2
        , TextView textView3
        , TextView textView4
        , TextView textView5
        , View line
    ) {
        // Must come first; the base class sets up the root and the observable slots before any
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Many adjacent parameters share a type, such as the run of TextViews, so a subclass that
        // passes them in the wrong order still compiles but wires the wrong views.
        this.cardWidthdarw = cardWidthdarw;
        this.drawerLayout = drawerLayout;
        this.gvReturn = gvReturn;
        this.iconView = iconView;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        // recyclerView is the load-more list, while gvReturn is a plain RecyclerView.
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.swipeLayoutTop = swipeLayoutTop;
        this.tabLayout = tabLayout;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.tvAllNum = tvAllNum;
        this.tvProfit = tvProfit;
        this.tvRebate = tvRebate;
        this.tvTime = tvTime;
        // A null passed for any view is stored as null, and nothing here checks it.
        this.tvWithdrawCash = tvWithdrawCash;
    }
}
