/*
 * Binds a layout whose root LinearLayout holds a refresh container, its material header, a text
 * view and a list. The last four go to BaseRecyclerBinding, and the root is kept here. A
 * ProxyState is observed as local field 0, but no value from it reaches a view. mDirtyFlags,
 * locked on this, receives 0x1 on a field 0 change and 0x2 at construction or on invalidateAll,
 * and executeBindings sets it back to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.ProxyState;

public class RefreshHeaderBindingImpl extends BaseRecyclerBinding {

    /**
     * Four ids fill slots 1 to 4. Slot 0, the root container, has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231375, 1);
        sViewsWithIds.put(2131231008, 2);
        sViewsWithIds.put(2131231568, 3);
        sViewsWithIds.put(2131231282, 4);
    }

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout headerContainer;

    public RefreshHeaderBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // 5 slots, indexes 0 to 4, one past the highest value in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // There is one local field, number 0, matching the field count of 1.
        switch (localFieldId) {
            case 0: {
                return onChangeState((ProxyState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeState(
            ProxyState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets bit 0x1 and returns true so that a rebind is scheduled; other ids are
        // ignored.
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

    private RefreshHeaderBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the base parameter order: slot 2 first, then 4, 1 and 3.
        super(bindingComponent, root, 1
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // initialize views
        this.headerContainer = (LinearLayout) bindings[0];
        // The root has no base field, so it is held here. Its tag is cleared after mapBindings has
        // used it.
        this.headerContainer.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // 0x2 is stored before requestRebind so that the first pass finds work pending.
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
        // Only variable id 11 is accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 11: {
                // the state is only type-checked, it is not bound to any view
                ProxyState state = (ProxyState) value;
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
        // Resets to exactly 0x2, discarding any 0x1 bit, before scheduling a rebind.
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
        // Any nonzero value counts as pending. The read uses the writers' lock.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
