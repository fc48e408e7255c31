/*
 * Wires a four-slot view array into SwitchBinding and keeps the root LinearLayout (slot 0) itself.
 * The constructor tags the root with this binding and calls invalidateAll. executeBindings only
 * clears mDirtyFlags, so no view value is ever written from state. onFieldChange sets bit 0x1 for
 * fieldId 0 on local field 0, and setVariable accepts a single id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.MerchantState;

public class SwitchCardBinding extends SwitchBinding  {

    /**
     * Slots 1 to 3 are looked up by id; slot 0 is the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.middleCard, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_item, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.switchView, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public SwitchCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SwitchCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three views go to SwitchBinding in parameter order, each taken from a fixed array
        // slot.
        super(bindingComponent, root, 1
            , (com.zentevia.cardview.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Switch) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, then requests a rebind after the lock is
                // released.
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
                return onChangeStateState((MerchantState) object, fieldId);
        }
        return false;
    }
    /**
     * Example: flags 0x0 plus a change with fieldId 0 give 0x1 and return true; any other fieldId
     * returns false.
     */
    private boolean onChangeStateState(MerchantState StateState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
            // Accepts only id 22; any other id returns false without a cast.
            if (22 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                MerchantState state = (MerchantState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
