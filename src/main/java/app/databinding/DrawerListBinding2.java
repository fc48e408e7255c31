/*
 * Connects a layout with a drawer, two tab bars, two lists and a pager to a ProfileState, and adds
 * its own views to those kept by DrawerTabBinding. The public constructor lets mapBindings gather
 * the views into a 14-slot array. The private constructor casts slots 2 to 13 into the base class
 * and keeps slots 0 and 1 itself. A bit mask, shared under the instance lock, records pending
 * work: invalidateAll and state changes set bits, hasPendingBindings reads them and
 * executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;

import androidx.databinding.DataBindingComponent;
import app.state.ProfileState;

public class DrawerListBinding2 extends DrawerTabBinding {

    /**
     * Maps layout view ids to array slots. Slots 0 and 1 are missing here because mapBindings
     * finds those views by their binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Value 1 marks a change of the observed state and value 2 a full invalidation; zero means
     * nothing is pending.
     */
    public long mDirtyFlags;
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131230931, 2);
        viewIds.put(2131230885, 3);
        viewIds.put(2131231108, 4);
        viewIds.put(2131231593, 5);
        viewIds.put(2131231380, 6);
        viewIds.put(2131231378, 7);
        viewIds.put(2131231722, 8);
        viewIds.put(2131231143, 9);
        viewIds.put(2131231006, 10);
        viewIds.put(2131230997, 11);
        viewIds.put(2131231606, 12);
        viewIds.put(2131231573, 13);
    }

    public DrawerListBinding2(DataBindingComponent bindingComponent, View root) {
        // 14 covers slots 0 to 13: the two tagged slots plus the twelve keyed ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    private DrawerListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches case 0 in onFieldChange. A view
        // of the wrong type at any id fails its cast with ClassCastException.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[3], (DrawerLayout) bindings[2],
                (RecyclerView) bindings[11], (RecyclerView) bindings[10], (View) bindings[4],
                (LinearLayout) bindings[9], (CommonTabLayout) bindings[7], (SegmentTabLayout) bindings[6],
                (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[12],
                (ViewPager) bindings[8]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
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
                return onChangeState((ProfileState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(ProfileState ProfileState, int fieldId) {
        // fieldId 0 is the whole-object change id. It ORs in bit 0, so a mask of 2 becomes 3, and
        // returning true asks the library to rebind.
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
            case 36:
                ProfileState state = (ProfileState) variable;
                return true;
            default:
                return false;
        }
    }
}
