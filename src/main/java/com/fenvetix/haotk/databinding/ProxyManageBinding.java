/*
 * Data binding class for a RelativeLayout root. The constructor gathers the root and eleven
 * id-tagged views with mapBindings, passes them to the base class, tags the root with this binding
 * and marks it dirty. Its only state is mDirtyFlags, a bitmask read and written under this
 * binding's monitor: bit 0x1 records a change to field 0 of the observed PosResultState, and bit
 * 0x2 records invalidateAll. executeBindings just clears the mask without writing any view, so a
 * rebind leaves the screen as it was.
 */
package com.fenvetix.haotk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.PosResultState;

/**
 * Binds the partner list under a root RelativeLayout. The PosResultState in local field 0
 * only marks the binding dirty.
 */
public class ProxyManageBinding extends app.main.core.databinding.ProxyManageBinding  {

    /**
     * Maps a view id to its slot. Slot 0 is the root and is not listed; the slots follow the
     * base constructor's parameter order.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: btnStatus lands in bindings[1] and is cast to TextView in the constructor; an
        // id absent from the layout leaves its slot null.
        sViewsWithIds.put(com.fenvetix.haotk.R.id.btnStatus, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etQuery, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.header, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ivSearch, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.llSelectorStatus, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.recyclerView, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rvSelectorStatus, 7);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.slLayout, 8);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.swipeLayout, 9);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tvProxyNum, 10);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.vStatusDown, 11);
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 0x2 before the
     * binding is used.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ProxyManageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the 11 views of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ProxyManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching field 0 in onFieldChange; each cast must match the
        // view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.velrorio.base.customview.ClearEditText) bindings[2]
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.velrorio.base.customview.ShadowLayout) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag that mapBindings read, now that the views are mapped.
        this.mboundView0.setTag(null);
        // This tag is how DataBindingUtil.getBinding(root) finds this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so a pending 0x1 becomes 0x2; hasPendingBindings reports
                // true either way.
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
                // A non-PosResultState object throws ClassCastException; null passes the cast and
                // is never read.
                return onChangeStateState((PosResultState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateState(PosResultState StateState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 counts: after invalidateAll, the mask 0x2 becomes 0x3
                        // here.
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
            // Accepts only variable id 30; any other id returns false.
            if (30 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                PosResultState state = (PosResultState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
