/*
 * Keeps typed references to a progress screen's views: a SmartRefreshLayout with its
 * MaterialHeader, a ProgressBar, step icons, row layouts, and text views with time and day texts
 * for each step. It is abstract and holds no model and no binding logic. A subclass finds the
 * views and hands them to the constructor, which keeps 33 of its 41 view arguments as final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvetix.haotk.util.ProgressBarLevel;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

public abstract class ProgressBindingBase extends ViewDataBinding {
    public final MaterialHeader header;
    public final ImageView imageTop;
    public final ImageView ivRequest;
    public final ImageView ivSend;
    public final ImageView ivSign;
    public final ImageView ivMainPage;
    public final ImageView ivShenhe;
    public final ImageView ivEnd;
    /**
     * rowLayout and the six rowOne and rowTwo layouts are kept, but the linearLayout argument
     * passed among them is not.
     */
    public final LinearLayout rowLayout;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowOne2;
    public final LinearLayout rowOne3;
    public final LinearLayout rowTwo2;
    public final LinearLayout rowTwo3;
    /**
     * Only the plain ProgressBar is kept; the ProgressBarLevel argument passed beside it is not
     * reachable through this binding.
     */
    public final ProgressBar pb;
    public final SmartRefreshLayout smartRefresh;
    public final TextView tvCaption;
    /**
     * The step texts come in threes: a name view, a Time view and a Day view, for MainPage,
     * PersonalInfo, Shenhe, Progress and HasComplete.
     */
    public final TextView tvMainPage;
    public final TextView tvMainPageTime;
    public final TextView tvMainPageDay;
    public final TextView tvPersonalInfo;
    public final TextView tvPersonalInfoTime;
    public final TextView tvPersonalInfoDay;
    public final TextView tvShenhe;
    public final TextView tvShenheTime;
    public final TextView tvShenheDay;
    public final TextView tvProgress;
    public final TextView tvProgressTime;
    public final TextView tvProgressDay;
    public final TextView tvHasComplete;
    public final TextView tvHasCompleteTime;
    public final TextView tvHasCompleteDay;

    /**
     * Not stored: cardView, linearLayout, constraintLayout, progressLevel, space, textView,
     * textView2 and textView3. The CardView type here is the imported com.zentevia class.
     */
    public ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , MaterialHeader header
        , ImageView imageTop
        , ImageView ivRequest
        , ImageView ivSend
        , ImageView ivSign
        , ImageView ivMainPage
        , ImageView ivShenhe
        , ImageView ivEnd
        , LinearLayout rowLayout
        , LinearLayout linearLayout
        , LinearLayout rowOne
        , LinearLayout rowTwo
        , LinearLayout rowOne2
        , LinearLayout rowOne3
        , LinearLayout rowTwo2
        , LinearLayout rowTwo3
        , ConstraintLayout constraintLayout
        , ProgressBar pb
        , ProgressBarLevel progressLevel
        , Space space
        , SmartRefreshLayout smartRefresh
        , TextView tvCaption
        , TextView tvMainPage
        , TextView tvMainPageTime
        , TextView textView
        , TextView tvMainPageDay
        , TextView tvPersonalInfo
        , TextView tvPersonalInfoTime
        , TextView textView2
        , TextView tvPersonalInfoDay
        , TextView tvShenhe
        , TextView tvShenheTime
        , TextView tvShenheDay
        , TextView tvProgress
        , TextView tvProgressTime
        , TextView tvProgressDay
        , TextView tvHasComplete
        , TextView textView3
        , TextView tvHasCompleteTime
        , TextView tvHasCompleteDay
    ) {
        // Fields are assigned in argument order, skipping the dropped arguments. Since each field
        // is final, each must be assigned exactly once here, or the class will not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.imageTop = imageTop;
        this.ivRequest = ivRequest;
        this.ivSend = ivSend;
        this.ivSign = ivSign;
        this.ivMainPage = ivMainPage;
        this.ivShenhe = ivShenhe;
        this.ivEnd = ivEnd;
        this.rowLayout = rowLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowOne2 = rowOne2;
        this.rowOne3 = rowOne3;
        this.rowTwo2 = rowTwo2;
        this.rowTwo3 = rowTwo3;
        this.pb = pb;
        this.smartRefresh = smartRefresh;
        this.tvCaption = tvCaption;
        this.tvMainPage = tvMainPage;
        this.tvMainPageTime = tvMainPageTime;
        this.tvMainPageDay = tvMainPageDay;
        this.tvPersonalInfo = tvPersonalInfo;
        this.tvPersonalInfoTime = tvPersonalInfoTime;
        this.tvPersonalInfoDay = tvPersonalInfoDay;
        this.tvShenhe = tvShenhe;
        this.tvShenheTime = tvShenheTime;
        this.tvShenheDay = tvShenheDay;
        this.tvProgress = tvProgress;
        this.tvProgressTime = tvProgressTime;
        this.tvProgressDay = tvProgressDay;
        this.tvHasComplete = tvHasComplete;
        this.tvHasCompleteTime = tvHasCompleteTime;
        this.tvHasCompleteDay = tvHasCompleteDay;
    }
}
