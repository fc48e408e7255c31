/*
 * Resolves the views of a two-input layout: two ClearEditText2 fields, two image views, two text
 * views and the root LinearLayout. All of them are passed to BaseDualInputBinding. A DialogState
 * is observed as local field 0, but no value from it reaches a view. mDirtyFlags, locked on this,
 * gains 0x1 when field 0 of the dialog changes and is set to 0x2 at construction and by
 * invalidateAll; executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.DialogState;

public class LoginInputBindingImpl extends BaseDualInputBinding {

    /**
     * Six ids fill slots 1 to 6. Slot 0, the root layout, needs no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231471, 1);
        sViewsWithIds.put(2131230971, 2);
        sViewsWithIds.put(2131231071, 3);
        sViewsWithIds.put(2131230957, 4);
        sViewsWithIds.put(2131231070, 5);
        sViewsWithIds.put(2131231573, 6);
    }

    public long mDirtyFlags = -1L;

    public LoginInputBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // 7 slots, indexes 0 to 6, cover the root and every id in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 7, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // With a field count of 1, only local field 0 is handled; other ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeDialog((DialogState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDialog(
            DialogState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets 0x1 and returns true to trigger a rebind. Other fields change nothing.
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

    private LoginInputBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots are not passed in order: slot 4 comes before slot 2, and slot 5 before slot 3,
        // following the base parameter order. Each reordered pair shares a type, so a swap would
        // raise no cast failure and would hand the wrong views to the fields.
        super(bindingComponent, root, 1
                , (com.velrorio.base.customview.ClearEditText2) bindings[4]
                , (com.velrorio.base.customview.ClearEditText2) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        // initialize views
        this.llLayout.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // The flags are set before requestRebind so that the first pass has work pending.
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
        // Only variable id 35 is accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 35: {
                // the dialog is only type-checked, it is not bound to any view
                DialogState dialog = (DialogState) value;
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
        // Resets to exactly 0x2, dropping a pending 0x1 bit.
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
        // Any nonzero flag means a rebind is still pending. The read uses the writers' lock.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
