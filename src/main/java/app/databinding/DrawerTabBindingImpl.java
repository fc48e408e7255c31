/*
 * Binds the drawer-and-tabs layout: it maps the inflated views into slots, passes most of them to
 * the base class, and observes a ProfileState whose values no view reads. State lives in
 * mDirtyFlags, guarded by this. Bit 0x1 is set when the observed object reports that field 0
 * changed, and the value is set to 0x2 by the constructor and by invalidateAll. requestRebind
 * schedules executeBindings, which only resets the flags to zero, so hasPendingBindings is true
 * from construction until the first rebind pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.ProfileState;

public class DrawerTabBindingImpl extends DrawerTabBindingBase {

    /**
     * Keys are view ids handed to mapBindings, and each value is the slot in the bindings array
     * where that view lands. Slots 0 and 1 have no entry here; the private constructor reads them
     * as the drawer and tabRoot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231380, 2);
        sViewsWithIds.put(2131231378, 3);
        sViewsWithIds.put(2131231722, 4);
        sViewsWithIds.put(2131231143, 5);
        sViewsWithIds.put(2131231006, 6);
        sViewsWithIds.put(2131230997, 7);
        sViewsWithIds.put(2131231606, 8);
        sViewsWithIds.put(2131231573, 9);
    }

    /**
     * Starts with all bits set, but the private constructor replaces it with 0x2 before requesting
     * a rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout tabRoot;

    /**
     * mapBindings walks the view tree under root and fills an array of 10 slots, indexes 0 to 9,
     * which is one past the highest value in sViewsWithIds.
     */
    public DrawerTabBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 10, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Only local field 0 exists, matching the count of 1 passed to the base constructor. Any
        // other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0: {
                return onChangeProfile((ProfileState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeProfile(
            ProfileState localFieldObj,
            int fieldId
    ) {
        // Only field id 0 of the profile counts as a change. For it, bit 0x1 is set and true tells
        // ViewDataBinding to schedule a rebind; any other id is ignored.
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

    private DrawerTabBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, the content list comes from slot 7 and the menu list from slot 6; both are
        // RecyclerViews, so swapping them would go unnoticed at runtime.
        super(bindingComponent, root, 1
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (com.flyco.tablayout.CommonTabLayout) bindings[3]
                , (com.flyco.tablayout.SegmentTabLayout) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
        // initialize views
        this.drawerLayout.setTag(null);
        // The base class has no field for slot 1, so tabRoot is kept here. Its tag and the
        // drawer's are cleared after mapBindings has used them.
        this.tabRoot = (LinearLayout) bindings[1];
        this.tabRoot.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // Setting 0x2 before requestRebind makes the first scheduled pass see pending work. The
        // lock matches every other write to the flags.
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
        // Returns true only for variable id 36, so the caller learns whether this layout accepts
        // the variable.
        boolean variableSet = true;
        switch (variableId) {
            case 36: {
                // the profile is only type-checked, it is not bound to any view
                ProfileState profile = (ProfileState) value;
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
        // Sets the flags to exactly 0x2, which drops any pending 0x1 bit, then schedules a rebind
        // just as construction does.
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
        // Reads under the same lock as the writers. Any nonzero value, whether 0x1 or 0x2, counts
        // as pending.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
