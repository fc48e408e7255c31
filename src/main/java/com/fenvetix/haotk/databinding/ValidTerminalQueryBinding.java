/*
 * Data binding class for a LinearLayout root. mapBindings collects the root and seven id-tagged
 * views, the base BaseSearchBinding receives the seven, and the root is tagged with this binding
 * before invalidateAll marks it dirty. The bitmask mDirtyFlags, used only under this binding's
 * monitor, holds 0x1 after field 0 of the observed CountState changes and 0x2 after invalidateAll.
 * executeBindings zeroes it without writing any view.
 */
package com.fenvetix.haotk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.CountState;

/**
 * Binds the valid-terminal search list under a root LinearLayout. The CountState in local
 * field 0 only marks the binding dirty.
 */
public class ValidTerminalQueryBinding extends app.databinding.BaseSearchBinding  {

    /**
     * Maps a view id to its slot. Slot 0 is the root and is not listed; the slots follow the
     * base constructor's parameter order.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For instance, clearButton goes to bindings[1] and reaches the base class as a TextView;
        // if the layout has no such id, the slot stays null.
        sViewsWithIds.put(com.fenvetix.haotk.R.id.clearButton, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etQuery, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.header, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.recyclerView, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.searchIcon, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.swipeLayout, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tvTime, 7);
    }
    /**
     * Starts as all ones and is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ValidTerminalQueryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the 7 views of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ValidTerminalQueryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; a layout view of a class other than its cast
        // makes this throw ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.velrorio.base.customview.ClearEditText) bindings[2]
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[3]
            , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: an earlier 0x1 is replaced, yet the mask stays non-zero.
                mDirtyFlags = 0x2L;
        }
        // Requested after the lock is released, not while holding it.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, as the mask is 0x2, until executeBindings sets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateState((CountState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateState(CountState StateState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // OR keeps the other bits: 0x2 from invalidateAll plus this bit gives 0x3.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only variable id 34; any other id returns false.
            if (34 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                CountState state = (CountState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
