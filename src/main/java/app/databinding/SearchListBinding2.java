/*
 * Concrete binding for a searchable refresh list: mapBindings fills nine slots, and all of them go
 * to RefreshListBinding's constructor, including slot 0, the root LinearLayout. No values are
 * bound; mDirtyFlags only records a pending pass, set by the constructor, invalidateAll and
 * onChangeState and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.DailyState;

public class SearchListBinding2 extends RefreshListBinding {

    /**
     * Layout ids for slots 1–8; slot 0 is found through its tag instead.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a DailyState change and 0x2 a full invalidation; -1L lasts only until the
     * constructor sets 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231375, 1);
        sViewsWithIds.put(2131231008, 2);
        sViewsWithIds.put(2131230969, 3);
        sViewsWithIds.put(2131231069, 4);
        sViewsWithIds.put(2131231282, 5);
        sViewsWithIds.put(2131231300, 6);
        sViewsWithIds.put(2131231717, 7);
        sViewsWithIds.put(2131231312, 8);
    }


    public SearchListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SearchListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RefreshListBinding's parameter order: ClearEditText [3], header [2],
        // ImageView [4], LinearLayout [0], LoadMoreRecyclerView [5], RelativeLayout [6],
        // RecyclerView [8], SmartRefreshLayout [1], View [7].
        super(bindingComponent, root, 1
                , (com.velrorio.base.customview.ClearEditText) bindings[3]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
                , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
                , (android.view.View) bindings[7]
        );
        // Tag clearing uses the inherited linearLayout field; this class declares no view fields
        // of its own.
        this.linearLayout.setTag(null);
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
        // Zeroed without being read; no view takes a value from the state.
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
                return onChangeState((DailyState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeState(DailyState State, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true; other ids return false and
        // schedule nothing.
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
        // Id 37 is the only accepted variable. Null passes the cast, another type throws
        // ClassCastException, and other ids return false.
        if (37 == variableId) {
            // the variable is only type-checked, nothing is bound from it
            DailyState state = (DailyState) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
