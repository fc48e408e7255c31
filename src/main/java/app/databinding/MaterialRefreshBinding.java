/*
 * Concrete binding for a refresh layout: mapBindings fills 15 slots, slot 0 becomes rootLayout,
 * and slots 1–14 go to RefreshBaseBinding's constructor in its parameter order. Values are never
 * written to views; mDirtyFlags only records a pending pass, set by the constructor, invalidateAll
 * and onChangeState, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.TerminalListState;

public class MaterialRefreshBinding extends RefreshBaseBinding {

    /**
     * Layout ids for slots 1–14; slot 0 is the tagged root, found without this map.
     */
    public static final SparseIntArray sViewsWithIds;

    public final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a change to the TerminalListState and 0x2 a full invalidation; the constructor
     * replaces the -1L start with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231375, 1);
        sViewsWithIds.put(2131231008, 2);
        sViewsWithIds.put(2131231462, 3);
        sViewsWithIds.put(2131231463, 4);
        sViewsWithIds.put(2131231097, 5);
        sViewsWithIds.put(2131231587, 6);
        sViewsWithIds.put(2131231529, 7);
        sViewsWithIds.put(2131231092, 8);
        sViewsWithIds.put(2131231558, 9);
        sViewsWithIds.put(2131231559, 10);
        sViewsWithIds.put(2131231530, 11);
        sViewsWithIds.put(2131231588, 12);
        sViewsWithIds.put(2131231619, 13);
        sViewsWithIds.put(2131230838, 14);
    }


    public MaterialRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private MaterialRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here is the order of RefreshBaseBinding's parameters. The first argument is
        // bindings[14], then the header [2], two LinearLayouts [8] and [5], the SmartRefreshLayout
        // [1] and nine TextViews [3], [4], [7], [11], [9], [10], [6], [12], [13]; every slot 1–14
        // appears once.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[14]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Setting 0x2 before requestRebind makes the first pass see the binding as pending.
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
        // The flags are zeroed without being read, so any bit pattern leads to the same result.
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
                return onChangeState((TerminalListState) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 marks the binding dirty and returns true so a rebind is scheduled; other ids
     * return false.
     */
    private boolean onChangeState(TerminalListState State, int fieldId) {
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
        // Id 27 is the only accepted variable; null passes the cast, and another type throws
        // ClassCastException.
        if (27 == variableId) {
            // the variable is only type-checked, nothing is bound from it
            TerminalListState state = (TerminalListState) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
