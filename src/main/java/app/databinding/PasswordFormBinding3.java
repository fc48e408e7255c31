/*
 * Binds a password form to PasswordInputsBinding and observes one MonthState for full-change
 * notices. The constructor maps nine slots, passes eight views up by position and keeps the
 * ConstraintLayout from slot 0. Pending work lives in one lock-guarded bitmask, set by
 * invalidateAll and onFieldChange and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.state.MonthState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

import com.velrorio.base.customview.PasswordShowEditText;

public class PasswordFormBinding3 extends PasswordInputsBinding {

    /**
     * Slot 0, the ConstraintLayout kept in mboundView0, has no id here. R.id.confirmPasswordInput
     * at 7 is read as views[7].
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line20, 1);
        sViewsWithIds.put(R.id.query, 2);
        sViewsWithIds.put(R.id.existingPasswordInput, 3);
        sViewsWithIds.put(R.id.txtRealName, 4);
        sViewsWithIds.put(R.id.newPasswordInput, 5);
        sViewsWithIds.put(R.id.txtIdNo, 6);
        sViewsWithIds.put(R.id.confirmPasswordInput, 7);
        sViewsWithIds.put(R.id.submitText, 8);
    }

    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    public PasswordFormBinding3(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 9, null, sViewsWithIds));
    }

    private PasswordFormBinding3(DataBindingComponent bindings, View root, Object[] views) {
        // Order decides which field each input lands in. views[7] goes first and becomes
        // passwordInput, views[5] becomes confirmPasswordInput, and views[3] becomes
        // newPasswordInput in the superclass.
        super(bindings, root, 1, (PasswordShowEditText) views[7], (PasswordShowEditText) views[5], (PasswordShowEditText) views[3], (View) views[1], (TextView) views[8], (TextView) views[6], (TextView) views[4], (TextView) views[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) views[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // Reading under the same lock as the writers gives a consistent view of the mask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangemonthState((MonthState) object, fieldId);
    }

    private boolean onFieldChangemonthState(MonthState monthState, int fieldId) {
        // A change to one named property returns false here. Only a whole-object notice sets bit
        // value 1 and reports the change as handled.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 != variableId) {
            return false;
        }
        // type check only
        MonthState monthState = (MonthState) variable;
        return true;
    }
}
