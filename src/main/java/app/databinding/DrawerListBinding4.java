/*
 * Binds a drawer layout with tabs, a pager and two lists to DrawerTabsBinding and observes one
 * ProfileState. Construction maps nine slots, passes eight views to the superclass and keeps the
 * slot-1 LinearLayout itself, clearing the tags on the drawer and that container. A bitmask under
 * the instance lock carries pending work from invalidateAll or a BR._all notice until
 * executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.state.ProfileState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

import com.flyco.tablayout.SegmentTabLayout;

public class DrawerListBinding4 extends DrawerTabsBinding {
    /**
     * Starts at slot 2, because slot 0 is the DrawerLayout and slot 1 the LinearLayout kept as
     * mboundView1, and neither is listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.buttonLayout, 4);
        sViewsWithIds.put(R.id.leftList, 5);
        sViewsWithIds.put(R.id.rightList, 6);
        sViewsWithIds.put(R.id.middleBtn, 7);
        sViewsWithIds.put(R.id.rightBtn, 8);
    }

    public final LinearLayout mboundView1;
    /**
     * After the constructor it holds 2, and hasPendingBindings returns true until executeBindings
     * writes 0.
     */
    public long mDirtyFlags;

    public DrawerListBinding4(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 9, null, sViewsWithIds));
    }

    private DrawerListBinding4(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 1, (DrawerLayout) views[0], (RecyclerView) views[6], (RecyclerView) views[5], (LinearLayout) views[4], (SegmentTabLayout) views[2], (TextView) views[8], (TextView) views[7], (ViewPager) views[3]);
        this.mDirtyFlags = -1;
        // Clears the tag on the slot-0 DrawerLayout, reached through the field the superclass call
        // just set.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (LinearLayout) views[1];
        this.mboundView1.setTag(null);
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
        return onFieldChangeprofileState((ProfileState) object, fieldId);
    }

    private boolean onFieldChangeprofileState(ProfileState profileState, int fieldId) {
        // Only a whole-object notice marks the binding dirty and returns true. A notice for a
        // single property id returns false and leaves the mask unchanged.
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
        if (36 != variableId) {
            return false;
        }
        // type check only
        ProfileState profileState = (ProfileState) variable;
        return true;
    }
}
