/*
 * Abstract base for the main page binding. MainPageDetailBinding passes views from its bindings
 * array, and this constructor copies some of them into public final fields for the page's drawer,
 * search box, filter lists, refresh layout and summary texts. Field names often differ from the
 * parameter that fills them, so the parameter, not the field name, tells which layout view a field
 * holds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.ShadowLayout;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

/**
 * Base for the main page binding. It receives forty-four views but keeps only the twenty-seven
 * assigned in the constructor.
 */
public abstract class MainPageBinding2 extends ViewDataBinding {

    public final CardView cardView;

    public final DrawerLayout drawerLayout;

    public final ClearEditText edtSearch;

    public final RecyclerView gvLevel;

    public final RecyclerView gvStatus;

    public final MaterialHeader refreshHeader;

    public final ImageView imageView;

    public final ImageView imgClose;

    public final ImageView imgClose2;

    public final ImageView imgClose3;

    public final ImageView imgSelector;

    public final ImageView imgSelector2;

    public final ImageView imgSelector3;

    public final LinearLayout leftLayout;

    public final LinearLayout popLayout;

    public final LinearLayout popLayout2;

    public final LoadMoreRecyclerView recyclerView;

    public final RelativeLayout relateLayout;

    public final SmartRefreshLayout refreshLayout;

    public final TextView tvResultCount2;

    public final TextView tvResultCount3;

    public final TextView tvSort2;

    public final TextView txtIncomeTypeCategory;

    public final TextView txtIncomeTypeTopOrder;

    public final TextView txtIncomeType_status;

    public final TextView txtCancel;

    public final TextView txtOneYearType;

    /**
     * Parameters must stay in this order, which MainPageDetailBinding's super call follows slot by
     * slot.
     */
    public MainPageBinding2(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CardView card
            , CardView card6, CoordinatorLayout coordinatorLayout, ConstraintLayout contentLayout
            , DrawerLayout contentRoot, ClearEditText edtKeyword, RecyclerView incomeCategory
            , RecyclerView incomeTypeType, MaterialHeader refreshHeader, ImageView imgBack
            , ImageView imgClear, ImageView imgClear2, ImageView imgClose
            , ImageView imgClose2, ImageView imgClose3, ImageView imgSelector
            , ImageView imgSelector2, LinearLayout layoutBackground, LinearLayout leftLayout
            , LinearLayout popLayout, LinearLayout popLayout2, LinearLayout llTotalPage
            , LinearLayout llTotalPage2, NestedScrollView nestedScroll, LoadMoreRecyclerView recyclerView
            , RelativeLayout relateLayout, RecyclerView refreshList, ShadowLayout shadowLayout
            , SmartRefreshLayout smartRefresh, TextView totalInfoIncomeIndex, TextView totalInfoIncomeNumber
            , TextView totalInfoExpenseIndex, TextView totalInfoExpenseNumber, TextView totalInfoTaxIndex
            , TextView tvDownloadFull, TextView tvExpand, TextView tvExpand2, TextView tvFlowCompare
            , TextView tvFlowRate, TextView tvReset, TextView tvSummaryIncome, TextView tvSummaryIncomeDaily
            , View line) {
        super(bindingComponent, root, localFieldCount);
        // cardView holds card (bindings[19] in the subclass), not card6.
        this.cardView = card;
        this.drawerLayout = contentRoot;
        this.edtSearch = edtKeyword;
        // gvLevel and gvStatus are the incomeCategory and incomeTypeType RecyclerViews.
        this.gvLevel = incomeCategory;
        this.gvStatus = incomeTypeType;
        this.refreshHeader = refreshHeader;
        // From here the image fields shift against the parameters. imageView holds imgBack,
        // imgClose and imgClose2 hold imgClear and imgClear2, imgClose3 holds imgClose,
        // imgSelector holds imgClose2, imgSelector2 holds imgClose3 and imgSelector3 holds
        // imgSelector.
        this.imageView = imgBack;
        this.imgClose = imgClear;
        this.imgClose2 = imgClear2;
        this.imgClose3 = imgClose;
        this.imgSelector = imgClose2;
        this.imgSelector2 = imgClose3;
        this.imgSelector3 = imgSelector;
        this.leftLayout = leftLayout;
        this.popLayout = popLayout;
        this.popLayout2 = popLayout2;
        this.recyclerView = recyclerView;
        this.relateLayout = relateLayout;
        // refreshLayout holds the smartRefresh argument, not the refreshList RecyclerView.
        this.refreshLayout = smartRefresh;
        // The count and sort fields take the income number, expense index and tax index texts, so
        // tvResultCount2 is the view passed as totalInfoIncomeNumber.
        this.tvResultCount2 = totalInfoIncomeNumber;
        this.tvResultCount3 = totalInfoExpenseIndex;
        this.tvSort2 = totalInfoTaxIndex;
        // The last five fields take tvExpand2, tvFlowCompare, tvFlowRate, tvReset and
        // tvSummaryIncome; tvExpand, tvDownloadFull and tvSummaryIncomeDaily reach no field.
        this.txtIncomeTypeCategory = tvExpand2;
        this.txtIncomeTypeTopOrder = tvFlowCompare;
        this.txtIncomeType_status = tvFlowRate;
        this.txtCancel = tvReset;
        this.txtOneYearType = tvSummaryIncome;
    }
}
