/*
 * Binds the merchant commission list layout to its base binding, which gets the mapped views. It
 * watches one observable, a MerchantState, in local field 0. Dirty bits in mDirtyFlags record what
 * changed. invalidateAll and field changes set bits and schedule a rebind, and executeBindings
 * clears them, since no expression in this layout reads data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.MerchantState;

/**
 * Binds the merchant commission list under a root LinearLayout. The MerchantState in local
 * field 0 only marks the binding dirty.
 */
public class AppBarRefreshBinding2 extends app.haotk.main.databinding.FragmentMerchantTransDetailBinding  {

    /**
     * Maps a view id to its slot. Slot 0 is the root and is not listed; the slots follow the
     * base constructor's parameter order.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its index in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.header, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.recyclerView, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.swipeLayout, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tvCustomerName, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tvCustomerNo, 5);
    }
    /**
     * Bit 0x1 marks a MerchantState change and bit 0x2 marks a full invalidation. It starts with
     * every bit set until the constructor's invalidateAll replaces that with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppBarRefreshBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the 5 views of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private AppBarRefreshBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which here is the MerchantState alone. A
        // view at an id with a type other than the cast throws ClassCastException here.
        super(bindingComponent, root, 1
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[1]
            , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for mapBindings, since the view is now held directly.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Forces a first bind pass, so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locked because change callbacks may arrive off the main thread while the binding
                // pass runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now, so several changes merge into one
        // pass.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so the pass only marks the binding clean.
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
        // Other field ids are not observed, so their changes are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStateState((MerchantState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateState(MerchantState StateState, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed; other fields of the state do not mark the
            // binding dirty.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the framework to schedule a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only variable id 9; any other id returns false.
            if (9 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                MerchantState state = (MerchantState) variable;
            }
        else {
            // false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

}
