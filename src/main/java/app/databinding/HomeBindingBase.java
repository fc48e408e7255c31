/*
 * Holds the home screen's view references as an abstract ViewDataBinding base that does no binding
 * of its own. Most fields come straight from the constructor's fifty arguments. Four fields are
 * second names for views already held, and thirty-three more are looked up in the root by id name
 * through find. A lookup leaves its field null when the app has no id of that name or root holds
 * no such view. All assignments happen once, in the constructor, so every field is fixed for the
 * binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.velrorio.base.customview.xmarqueeview.XMarqueeView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zentevia.cardview.CardView;

/**
 * Carries no model variable: a subclass must supply all fifty views, and this class only keeps
 * them.
 */
public abstract class HomeBindingBase extends ViewDataBinding {
    public final Banner banner;
    public final CardView cardView;
    /**
     * Written with its full name because CardView alone means the imported com.zentevia class. cardView
     * and cardView2 are therefore different types.
     */
    public final androidx.cardview.widget.CardView cardView2;
    public final ConstraintLayout clTitle;
    /**
     * Holds the constructor argument named constraintLayout2.
     */
    public final ConstraintLayout content;
    public final MaterialHeader header;
    public final ImageView imageView4;
    public final ImageView info;
    public final ImageView ivDetail;
    public final ImageView ivMsg;
    public final ImageView ivSet;
    public final ImageView ivSweep;
    public final ImageView mainModule;
    public final ConstraintLayout muduleRelativelayout;
    public final LinearLayout navLayout;
    public final LinearLayout serviceLayout;
    public final LinearLayout statistic;
    public final LinearLayout tabContainer;
    public final LinearLayout tabIndicator;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerView2;
    public final RecyclerView rlService;
    public final SmartRefreshLayout smart;
    public final CommonTabLayout tabLayout;
    public final XMarqueeView textWrold;
    public final TextView tvActiom;
    public final TextView tvBalance;
    public final TextView tvChartNumb;
    public final TextView tvDate;
    public final TextView tvHomeHour;
    public final TextView tvHomeNotify;
    public final TextView tvListTitle;
    public final TextView tvService;
    public final TextView tvToday;
    public final TextView tvTotalAmount;
    public final TextView tvTransaction;
    public final TextView tvUserName;
    public final TextView tvVip;
    public final TextView tvWeek;
    public final TextView tvYesterday;
    // The home page code of this version names its views differently: the refresh layout, the
    // detail icon and the activity list are the views above; the rest are looked up in the root
    // by their id names.
    public final SmartRefreshLayout swipeLayout;
    public final SmartRefreshLayout refreshLayout;
    public final ImageView iconCard;
    public final RecyclerView gridRecycler;
    public final RecyclerView recyclerTop;
    /**
     * Fields typed as plain View accept any view that find returns, so unlike the typed fields
     * they cannot fail the cast at assignment.
     */
    public final View headerLayout;
    public final View labelFive;
    public final ImageView ivLeft;
    public final ImageView ivRightTop;
    public final ImageView ivRightBottom;
    public final LinearLayout llCreateNew;
    public final LinearLayout llCreateNewTop;
    public final LinearLayout llHomeNotice;
    public final XMarqueeView tsNotice;
    public final TextView tvNoNotic;
    public final TextView tvProfit;
    public final TextView tvProfitCash;
    public final TextView tvTrade;
    public final TextView tvTradeCash;
    public final TextView tvAdd;
    public final TextView tvMerchantNumber;
    public final TextView tvWithdrawCash;
    public final TextView tvTime;
    public final View cardTopYellow;
    public final TextView balanceText;
    public final View layoutWidthdraw;
    public final RecyclerView rvMenu;
    public final View llThird;
    public final View cdR;
    public final View llRight;
    public final ImageView ivRight;
    public final TextView tvCreateNewTop;
    public final TextView tvWithdrawNewTop;
    public final TextView tvCreateNew;
    public final TextView tvWithdrawNew;
    public final ImageView avatarImage;
    public final View clYw;

    /**
     * Of the fifty view arguments, ten are not kept: cdUpTtile, cl, redView, inform, nested,
     * relativeLayout, space, textView, tvHis and userName.
     */
    public HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Banner banner
        , CardView cardView
        , androidx.cardview.widget.CardView cardView2
        , androidx.cardview.widget.CardView cdUpTtile
        , View cl
        , ConstraintLayout clTitle
        , ConstraintLayout constraintLayout2
        , MaterialHeader header
        , ImageView imageView4
        , ImageView info
        , ImageView ivDetail
        , ImageView ivMsg
        , ImageView ivSet
        , ImageView ivSweep
        , ImageView mainModule
        , ConstraintLayout muduleRelativelayout
        , View redView
        , View inform
        , LinearLayout navLayout
        , LinearLayout serviceLayout
        , LinearLayout statistic
        , LinearLayout tabContainer
        , LinearLayout tabIndicator
        , NestedScrollView nested
        , RecyclerView recyclerView
        , RecyclerView recyclerView2
        , RelativeLayout relativeLayout
        , RecyclerView rlService
        , Space space
        , SmartRefreshLayout smart
        , CommonTabLayout tabLayout
        , XMarqueeView textWrold
        , TextView textView
        , TextView tvActiom
        , TextView tvBalance
        , TextView tvChartNumb
        , TextView tvDate
        , TextView tvHis
        , TextView tvHomeHour
        , TextView tvHomeNotify
        , TextView tvListTitle
        , TextView tvService
        , TextView tvToday
        , TextView tvTotalAmount
        , TextView tvTransaction
        , TextView tvUserName
        , TextView tvVip
        , TextView tvWeek
        , TextView tvYesterday
        , TextView userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.clTitle = clTitle;
        this.content = constraintLayout2;
        this.header = header;
        this.imageView4 = imageView4;
        this.info = info;
        this.ivDetail = ivDetail;
        this.ivMsg = ivMsg;
        this.ivSet = ivSet;
        this.ivSweep = ivSweep;
        this.mainModule = mainModule;
        this.muduleRelativelayout = muduleRelativelayout;
        this.navLayout = navLayout;
        this.serviceLayout = serviceLayout;
        this.statistic = statistic;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.rlService = rlService;
        this.smart = smart;
        this.tabLayout = tabLayout;
        this.textWrold = textWrold;
        this.tvActiom = tvActiom;
        this.tvBalance = tvBalance;
        this.tvChartNumb = tvChartNumb;
        this.tvDate = tvDate;
        this.tvHomeHour = tvHomeHour;
        this.tvHomeNotify = tvHomeNotify;
        this.tvListTitle = tvListTitle;
        this.tvService = tvService;
        this.tvToday = tvToday;
        this.tvTotalAmount = tvTotalAmount;
        this.tvTransaction = tvTransaction;
        this.tvUserName = tvUserName;
        this.tvVip = tvVip;
        this.tvWeek = tvWeek;
        this.tvYesterday = tvYesterday;
        // These four are second names, not separate views. swipeLayout and refreshLayout are both
        // smart, iconCard is ivDetail, and gridRecycler is recyclerView, so anything set through
        // one name affects the same view seen through the others.
        this.swipeLayout = smart;
        this.refreshLayout = smart;
        this.iconCard = ivDetail;
        this.gridRecycler = recyclerView;
        // Each find result is cast to the field's type when assigned. If the id name belongs to a
        // view of another class, the constructor throws ClassCastException. If the name is
        // missing, the field is null, and callers must check it before use.
        this.recyclerTop = find(_root, "recyclerTop");
        this.headerLayout = find(_root, "headerLayout");
        this.labelFive = find(_root, "labelFive");
        this.ivLeft = find(_root, "ivLeft");
        this.ivRightTop = find(_root, "ivRightTop");
        this.ivRightBottom = find(_root, "ivRightBottom");
        this.llCreateNew = find(_root, "llCreateNew");
        this.llCreateNewTop = find(_root, "llCreateNewTop");
        this.llHomeNotice = find(_root, "llHomeNotice");
        this.tsNotice = find(_root, "tsNotice");
        this.tvNoNotic = find(_root, "tvNoNotic");
        this.tvProfit = find(_root, "tvProfit");
        this.tvProfitCash = find(_root, "tvProfitCash");
        this.tvTrade = find(_root, "tvTrade");
        this.tvTradeCash = find(_root, "tvTradeCash");
        this.tvAdd = find(_root, "tvAdd");
        this.tvMerchantNumber = find(_root, "tvMerchantNumber");
        this.tvWithdrawCash = find(_root, "tvWithdrawCash");
        this.tvTime = find(_root, "tvTime");
        this.cardTopYellow = find(_root, "cardTopYellow");
        this.balanceText = find(_root, "balanceText");
        this.layoutWidthdraw = find(_root, "layoutWidthdraw");
        this.rvMenu = find(_root, "rvMenu");
        this.llThird = find(_root, "llThird");
        this.cdR = find(_root, "cdR");
        this.llRight = find(_root, "llRight");
        this.ivRight = find(_root, "ivRight");
        this.tvCreateNewTop = find(_root, "tvCreateNewTop");
        this.tvWithdrawNewTop = find(_root, "tvWithdrawNewTop");
        this.tvCreateNew = find(_root, "tvCreateNew");
        this.tvWithdrawNew = find(_root, "tvWithdrawNew");
        this.avatarImage = find(_root, "avatarImage");
        this.clYw = find(_root, "clYw");
    }

    /**
     * The view in root whose id has this resource name, or null when the layout has none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String idName) {
        // getIdentifier searches the app's own package for an id resource with this name and
        // returns 0 when there is none. For example, a layout build without a tvTime id gives 0.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        // A zero id means no such resource, so null is returned without searching the tree. A real
        // id that is not under root also yields null from findViewById. The cast is unchecked, so
        // a type mismatch surfaces at the caller's assignment.
        return id == 0 ? null : (T) root.findViewById(id);
    }
}
