/*
 * Connects a layout with a frame, a radio group and four radio buttons to a PayloadState, passing
 * those views to RadioGroupBinding. The public constructor has mapBindings gather the views into
 * an 8-slot array. The private constructor hands slots 1 to 7 to the base class and keeps slot 0,
 * the single tagged view. A dirty-bit long guarded by the instance lock links invalidateAll, state
 * changes, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;
import app.state.PayloadState;

public class RadioGroupBinding2 extends RadioGroupBinding {

    /**
     * Only slot 0 is left out, because it is the single tagged view; every other view is looked up
     * by its id.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131231719, 1);
        viewIds.put(2131231019, 2);
        viewIds.put(2131231275, 3);
        viewIds.put(2131231279, 4);
        viewIds.put(2131231277, 5);
        viewIds.put(2131231278, 6);
        viewIds.put(2131231280, 7);
    }

    public RadioGroupBinding2(DataBindingComponent bindingComponent, View root) {
        // 8 is the keyed slots 1 to 7 plus tagged slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private RadioGroupBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons go out in slot order 5, 6, 4, 7, with the plain View from slot 1 last. The
        // same-typed buttons must keep this order, or the wrong button reaches each parameter.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (RadioGroup) bindings[3],
                (RadioButton) bindings[5], (RadioButton) bindings[6],
                (RadioButton) bindings[4], (RadioButton) bindings[7], (View) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((PayloadState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(PayloadState PayloadState, int fieldId) {
        // A whole-object change (fieldId 0) ORs in bit 0, for example turning 0 into 1, so
        // hasPendingBindings becomes true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 18 is accepted, and only a PayloadState or null passes the cast.
            case 18:
                PayloadState state = (PayloadState) variable;
                return true;
            default:
                return false;
        }
    }
}
