/*
 * Builds the login form binding from an inflated view tree, passing six views to the base class
 * and keeping the root and footer layouts itself. It observes one LevelState as local field 0 but
 * binds none of its values to a view. mDirtyFlags, guarded by this, holds 0x1 after field 0 of
 * that state changes and 0x2 after construction or invalidateAll. executeBindings resets it to
 * zero, which ends what hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.LevelState;

public class LoginFormBindingImpl extends LoginFormBindingBase {

    /**
     * Six ids map to slots 2 to 7. Slots 0 and 1, the form root and the footer, have no id entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230965, 2);
        sViewsWithIds.put(2131230970, 3);
        sViewsWithIds.put(2131231649, 4);
        sViewsWithIds.put(2131230967, 5);
        sViewsWithIds.put(2131230968, 6);
        sViewsWithIds.put(2131230842, 7);
    }

    /**
     * Replaced with 0x2 in the private constructor before requestRebind is called.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout formRoot;
    public final LinearLayout footerContainer;

    public LoginFormBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // mapBindings fills 8 slots, indexes 0 to 7; the highest is the submit button's slot 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 8, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // A field count of 1 leaves local field 0 as the only case handled.
        switch (localFieldId) {
            case 0: {
                return onChangeLevel((LevelState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLevel(
            LevelState localFieldObj,
            int fieldId
    ) {
        // Only field id 0 of the level state sets bit 0x1 and requests a rebind by returning true.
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

    private LoginFormBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The inputs are read by slot: account 2, phone 3, countdown 4, password 5, confirmation
        // 6. The argument order must match the base constructor's parameters.
        super(bindingComponent, root, 1
                , (android.widget.Button) null == null ? (android.widget.Button) bindings[7] : null
                , (com.velrorio.base.customview.ClearEditText) bindings[2]
                , (com.velrorio.base.customview.PasswordEditText) bindings[5]
                , (com.velrorio.base.customview.PasswordEditText) bindings[6]
                , (com.velrorio.base.customview.ClearEditText) bindings[3]
                , (com.velrorio.base.customview.TimingTextView) bindings[4]
        );
        // initialize views
        this.formRoot = (RelativeLayout) bindings[0];
        // Both layouts are held only in this class. Their tags are cleared once mapBindings has
        // used them.
        this.formRoot.setTag(null);
        this.footerContainer = (LinearLayout) bindings[1];
        this.footerContainer.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // 0x2 is set before requestRebind so that the scheduled pass sees pending bindings.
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
        // Variable id 12 is the only one accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 12: {
                // the level is only type-checked, it is not bound to any view
                LevelState level = (LevelState) value;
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
        // Replaces the flags with 0x2, so an earlier 0x1 bit is dropped rather than kept.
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
        // True for any nonzero flag. The read uses the lock the writers use.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
