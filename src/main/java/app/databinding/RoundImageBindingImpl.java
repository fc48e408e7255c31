/*
 * Resolves the three views of a round-image layout into the base class and observes a
 * MerchantState that no view reads from. mDirtyFlags, locked on this, gets 0x1 when field 0 of the
 * state changes, and 0x2 at construction or on invalidateAll. executeBindings only clears it, so
 * hasPendingBindings reports true from construction until the first rebind runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.MerchantState;

public class RoundImageBindingImpl extends RoundImageBindingBase {

    /**
     * Two ids fill slots 1 and 2. Slot 0, the root RelativeLayout, has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231157, 1);
        sViewsWithIds.put(2131231080, 2);
    }

    public long mDirtyFlags = -1L;

    public RoundImageBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // 3 slots, indexes 0 to 2, one past the highest value in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Only local field 0 exists, matching the field count of 1; other ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeMerchant((MerchantState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeMerchant(
            MerchantState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets bit 0x1 and returns true so that a rebind is scheduled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private RoundImageBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slot 2, the image, comes first to match the base parameter order. The root from slot 0
        // is passed last, and its tag is cleared after the base has stored it.
        super(bindingComponent, root, 1
                , (com.velrorio.base.customview.RoundImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // initialize views
        this.rootContainer.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // 0x2 is stored before requestRebind so that the scheduled pass sees pending work.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(
            int variableId,
            Object value
    ) {
        // Only variable id 9 is accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 9: {
                // the merchant is only type-checked, it is not bound to any view
                MerchantState merchant = (MerchantState) value;
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        // Resets to exactly 0x2, dropping any pending 0x1 bit.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // methods
    // nothing is bound, so executing the bindings only clears the dirty flags
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a rebind is pending.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
