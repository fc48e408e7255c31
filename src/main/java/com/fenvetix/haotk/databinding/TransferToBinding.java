/*
 * Data binding class whose constructor maps the RelativeLayout root and nine id-tagged views,
 * hands them to SearchListBinding3, tags the root with this binding and marks it dirty.
 * mDirtyFlags, accessed under this binding's monitor, is the only state: 0x1 marks a change to
 * field 0 of the observed AgentState, and 0x2 marks invalidateAll. executeBindings clears the mask
 * and sets no view, so rebinding has no visible effect.
 */
package com.fenvetix.haotk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.AgentState;

/**
 * Binds the transfer-to search list under a root RelativeLayout. The AgentState in local
 * field 0 only marks the binding dirty.
 */
public class TransferToBinding extends app.databinding.SearchListBinding3  {

    /**
     * Maps a view id to its slot. Slot 0 is the root and is not listed; it is also the base
     * constructor's parentRoot.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings stores each found view at the index given here, so titleText ends up in
        // bindings[1]; a missing id leaves a null slot.
        sViewsWithIds.put(com.fenvetix.haotk.R.id.titleText, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.searchInput, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.header, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.back_icon, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.contentLayout, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.recyclerView, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.topList, 7);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.refreshLayout, 8);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.line, 9);
    }
    /**
     * All bits stay set only until the constructor's invalidateAll narrows the mask to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public TransferToBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the 9 views of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private TransferToBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 sits between slots 6 and 7 in this argument list, so argument order is not slot
        // order; a view whose class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.velrorio.base.customview.ClearEditText) bindings[2]
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[8]
            , (android.view.View) bindings[9]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag mapBindings relied on, now that mapping is done.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask, so a pending 0x1 gives way to 0x2; either value counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Throws ClassCastException for any object other than an AgentState; null passes.
                return onChangeStateState((AgentState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateState(AgentState StateState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Worked case: the 0x2 left by invalidateAll ORs with 0x1 to give 0x3.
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
            // Accepts only variable id 40; any other id returns false.
            if (40 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                AgentState state = (AgentState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
