/*
 * Concrete binding for a drawer search layout that finds seventeen views through mapBindings,
 * gives fifteen to DrawerListBinding3 and keeps two itself. It binds no values. The dirty flags
 * are set by the constructor, invalidateAll and onChangeState, and executeBindings only clears
 * them, so hasPendingBindings turns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.ActivityState;

public class DrawerSearchBinding extends DrawerListBinding3 {

    /**
     * Layout ids for slots 2–16. Slots 0 and 1 are absent from the map; they are the views whose
     * tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0, a RelativeLayout. It is distinct from the DrawerLayout in slot 2, which the base
     * constructor receives under the parameter name drawerRoot.
     */
    public final RelativeLayout drawerRoot;
    public final LinearLayout searchLayout;

    /**
     * Bit 0x1 marks a state change and 0x2 a full invalidation; the -1L start is replaced by 0x2
     * in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230931, 2);
        sViewsWithIds.put(2131230969, 3);
        sViewsWithIds.put(2131231151, 4);
        sViewsWithIds.put(2131231646, 5);
        sViewsWithIds.put(2131231078, 6);
        sViewsWithIds.put(2131231133, 7);
        sViewsWithIds.put(2131231045, 8);
        sViewsWithIds.put(2131231375, 9);
        sViewsWithIds.put(2131231008, 10);
        sViewsWithIds.put(2131231282, 11);
        sViewsWithIds.put(2131231143, 12);
        sViewsWithIds.put(2131231003, 13);
        sViewsWithIds.put(2131231006, 14);
        sViewsWithIds.put(2131231606, 15);
        sViewsWithIds.put(2131231573, 16);
    }


    public DrawerSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 17 slots, 0 to 16, and every slot reaches either the base constructor or
        // one of this class's two fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private DrawerSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
                , (com.velrorio.base.customview.ClearEditText) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[4]
                , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[11]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
        );
        this.drawerRoot = (android.widget.RelativeLayout) bindings[0];
        this.drawerRoot.setTag(null);
        this.searchLayout = (android.widget.LinearLayout) bindings[1];
        this.searchLayout.setTag(null);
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

    /**
     * Nothing is read from mDirtyFlags before it is zeroed, so calling this only ends the pending
     * state.
     */
    @Override
    public void executeBindings() {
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
                return onChangeState((ActivityState) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only field id 0 marks the binding dirty; returning false for other ids keeps the base class
     * from scheduling a rebind.
     */
    private boolean onChangeState(ActivityState State, int fieldId) {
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
        // A null variable passes the cast and is reported as set, and any other type throws
        // ClassCastException; other variable ids return false.
        if (20 == variableId) {
            // the variable is only type-checked, nothing is bound from it
            ActivityState state = (ActivityState) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
