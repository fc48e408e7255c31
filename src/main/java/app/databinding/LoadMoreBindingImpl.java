/*
 * Binds a frame layout that holds a refresh container, its header and a load-more list, passing
 * them to BaseFrameListBinding. It observes a MerchantState without binding any of its values to a
 * view. mDirtyFlags, guarded by this, records work: 0x1 when field 0 of the observed state
 * changes, and 0x2 at construction and on invalidateAll. executeBindings only clears the flags, so
 * the pending state ends at the first rebind pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.MerchantState;

public class LoadMoreBindingImpl extends BaseFrameListBinding {

    /**
     * Maps three view ids to slots 1 to 3. Slot 0, the frame root, has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231375, 1);
        sViewsWithIds.put(2131231008, 2);
        sViewsWithIds.put(2131231282, 3);
    }

    public long mDirtyFlags = -1L;

    public LoadMoreBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // The bindings array has 4 slots, one more than the highest slot, 3, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Local field 0 is the only one, because 1 is passed as the field count; other ids return
        // false.
        switch (localFieldId) {
            case 0: {
                return onChangeState((MerchantState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeState(
            MerchantState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets bit 0x1 and returns true so that a rebind is scheduled. Other ids leave
        // the flags alone.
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

    private LoadMoreBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The argument order must follow the superclass's parameters: the refresh layout sits in
        // slot 1 but is passed fourth.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[0]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[2]
                , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[3]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        );
        // initialize views
        super.flLayout.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // The flag is set before requestRebind so that the scheduled pass finds pending work.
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
        // Accepts only variable id 9; any other id makes the method return false.
        boolean variableSet = true;
        switch (variableId) {
            case 9: {
                // the state is only type-checked, it is not bound to any view
                MerchantState state = (MerchantState) value;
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
        // Resets to exactly 0x2, discarding a pending 0x1 bit, before scheduling a rebind.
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
        // Any nonzero flag counts as pending. The read uses the same lock as the writers.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
