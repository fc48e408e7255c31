/*
 * Connects a layout of five text views to a MerchantState through TextListBinding. The public
 * constructor has mapBindings fill a 9-slot array. The private constructor passes the text views
 * in slots 4 to 8 to the base class and keeps four tagged container views, a RelativeLayout and
 * three LinearLayouts, in slots 0 to 3. A dirty-bit long under the instance lock connects
 * invalidateAll, state changes, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;
import app.state.MerchantState;

public class TextStatsBinding extends TextListBinding {

    /**
     * Only slots 4 to 8 have keys; slots 0 to 3 are tagged views that mapBindings places without
     * an id.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags;
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;
    public final LinearLayout mboundView2;
    public final LinearLayout mboundView3;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131231602, 4);
        viewIds.put(2131231584, 5);
        viewIds.put(2131231577, 6);
        viewIds.put(2131231585, 7);
        viewIds.put(2131231618, 8);
    }

    public TextStatsBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the four tagged slots (0 to 3) plus the five keyed ones (4 to 8).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private TextStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order 6, 5, 7, 4, 8. All five are TextViews, so changing the
        // order still compiles but hands the base class the wrong views.
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[8]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each tagged view has its tag cleared once it is captured; slots 1 to 3 below get the
        // same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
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
                return onChangeState((MerchantState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(MerchantState MerchantState, int fieldId) {
        // fieldId 0 sets bit 0, for example turning 2 into 3; other field ids return false and
        // change nothing.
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
            // Id 9 is the only variable accepted; any other id returns false.
            case 9:
                MerchantState state = (MerchantState) variable;
                return true;
            default:
                return false;
        }
    }
}
