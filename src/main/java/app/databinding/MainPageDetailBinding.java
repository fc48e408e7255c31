/*
 * Concrete binding for the main page detail layout. mapBindings fills a 45-slot array: slot 0
 * becomes rootLayout, and slots 1–44 each go exactly once to MainPageBinding2's constructor, which
 * keeps some of them as named fields. No values are written to views; mDirtyFlags only tracks
 * whether a pass is pending, set by the constructor, invalidateAll and onChangeState and cleared
 * by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.IncomeState;

public class MainPageDetailBinding extends MainPageBinding2 {

    /**
     * Layout ids for slots 1–44. Slot 0 is absent; it is the tagged root view whose tag the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;

    /**
     * Bit 0x1 marks a change to the state object and 0x2 a full invalidation; the -1L start is
     * replaced by 0x2 before the constructor returns.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230931, 1);
        sViewsWithIds.put(2131231375, 2);
        sViewsWithIds.put(2131231008, 3);
        sViewsWithIds.put(2131230865, 4);
        sViewsWithIds.put(2131230815, 5);
        sViewsWithIds.put(2131231528, 6);
        sViewsWithIds.put(2131231058, 7);
        sViewsWithIds.put(2131231074, 8);
        sViewsWithIds.put(2131231060, 9);
        sViewsWithIds.put(2131230855, 10);
        sViewsWithIds.put(2131231077, 11);
        sViewsWithIds.put(2131230886, 12);
        sViewsWithIds.put(2131231509, 13);
        sViewsWithIds.put(2131231510, 14);
        sViewsWithIds.put(2131231514, 15);
        sViewsWithIds.put(2131231724, 16);
        sViewsWithIds.put(2131231526, 17);
        sViewsWithIds.put(2131231527, 18);
        sViewsWithIds.put(2131230854, 19);
        sViewsWithIds.put(2131231659, 20);
        sViewsWithIds.put(2131231557, 21);
        sViewsWithIds.put(2131231546, 22);
        sViewsWithIds.put(2131231587, 23);
        sViewsWithIds.put(2131231125, 24);
        sViewsWithIds.put(2131231062, 25);
        sViewsWithIds.put(2131231061, 26);
        sViewsWithIds.put(2131231296, 27);
        sViewsWithIds.put(2131231099, 28);
        sViewsWithIds.put(2131230969, 29);
        sViewsWithIds.put(2131231072, 30);
        sViewsWithIds.put(2131231600, 31);
        sViewsWithIds.put(2131231133, 32);
        sViewsWithIds.put(2131231045, 33);
        sViewsWithIds.put(2131231226, 34);
        sViewsWithIds.put(2131231282, 35);
        sViewsWithIds.put(2131231147, 36);
        sViewsWithIds.put(2131231344, 37);
        sViewsWithIds.put(2131231144, 38);
        sViewsWithIds.put(2131231310, 39);
        sViewsWithIds.put(2131231143, 40);
        sViewsWithIds.put(2131231005, 41);
        sViewsWithIds.put(2131230999, 42);
        sViewsWithIds.put(2131231606, 43);
        sViewsWithIds.put(2131231573, 44);
    }


    public MainPageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 45 slots: index 0 plus the 44 view ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, null, sViewsWithIds));
    }

    /**
     * The cast order must match MainPageBinding2's parameters. A mismatch throws
     * ClassCastException only when the types differ, and swaps views unnoticed when they match.
     * Text traces: bindings[14] → tvResultCount2, [15] → tvResultCount3, [18] → tvSort2, [31] →
     * txtCancel, [43] → txtOneYearType.
     */
    private MainPageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traces: bindings[19] → card → cardView, [1] → contentRoot → drawerLayout, [29] →
        // edtKeyword → edtSearch, [2] → smartRefresh → refreshLayout. Images map [33] → imageView,
        // [7] → imgClose, [9] → imgClose2, [26] → imgClose3, [25] → imgSelector, [30] →
        // imgSelector2 and [8] → imgSelector3, while [11] reaches the base as imgSelector2 and
        // stays in no field.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (com.zentevia.cardview.CardView) bindings[19]
                , (com.zentevia.cardview.CardView) bindings[10]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
                , (com.velrorio.base.customview.ClearEditText) bindings[29]
                , (androidx.recyclerview.widget.RecyclerView) bindings[42]
                , (androidx.recyclerview.widget.RecyclerView) bindings[41]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[3]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[36]
                , (androidx.core.widget.NestedScrollView) bindings[34]
                , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[35]
                , (android.widget.RelativeLayout) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[39]
                , (com.velrorio.base.customview.ShadowLayout) bindings[37]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[20]
                , (android.view.View) bindings[16]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag was only needed for mapBindings to find the view, so it is cleared once the view
        // is held.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding return this object for the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clearing without reading is enough because no view takes a value from the state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeState((IncomeState) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only field id 0 marks the binding dirty; other ids return false, so no rebind is scheduled.
     */
    private boolean onChangeState(IncomeState State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 31 is the only one accepted. Null passes the cast and counts as set, any
        // other type throws ClassCastException, and other ids return false.
        if (31 == variableId) {
            // the variable is only type-checked, nothing is bound from it
            IncomeState state = (IncomeState) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
