/*
 * Connects the main list layout to an ActivityState and fills the view fields of MainListBinding.
 * The public constructor has mapBindings collect the views into a 31-slot array. The private
 * constructor casts slots 2 to 30 into the base constructor and keeps the tagged slots 0 and 1 as
 * its own views. A long of dirty bits, read and written only under the instance lock, tracks
 * pending work between invalidateAll, state-change callbacks, hasPendingBindings and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import app.state.ActivityState;

public class MainPageBinding extends MainListBinding {

    /**
     * Each key is a view id in the layout and each value the slot it fills. For example, the view
     * keyed 2131230998 lands in slot 23 and becomes MainListBinding.recyclerView.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Value 1 means the observed state changed; value 2 means everything is invalid.
     */
    public long mDirtyFlags;
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131230931, 2);
        viewIds.put(2131230969, 3);
        viewIds.put(2131231072, 4);
        viewIds.put(2131231151, 5);
        viewIds.put(2131231646, 6);
        viewIds.put(2131231078, 7);
        viewIds.put(2131231133, 8);
        viewIds.put(2131231045, 9);
        viewIds.put(2131231379, 10);
        viewIds.put(2131231310, 11);
        viewIds.put(2131231375, 12);
        viewIds.put(2131231008, 13);
        viewIds.put(2131231282, 14);
        viewIds.put(2131231143, 15);
        viewIds.put(2131231003, 16);
        viewIds.put(2131231511, 17);
        viewIds.put(2131231006, 18);
        viewIds.put(2131231682, 19);
        viewIds.put(2131231005, 20);
        viewIds.put(2131231002, 21);
        viewIds.put(2131231491, 22);
        viewIds.put(2131230998, 23);
        viewIds.put(2131231590, 24);
        viewIds.put(2131231000, 25);
        viewIds.put(2131231591, 26);
        viewIds.put(2131231001, 27);
        viewIds.put(2131231124, 28);
        viewIds.put(2131231606, 29);
        viewIds.put(2131231573, 30);
    }

    public MainPageBinding(DataBindingComponent bindingComponent, View root) {
        // 31 is the 29 keyed slots (2 to 30) plus tagged slots 0 and 1, so it must exceed the
        // highest index, 30.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, viewIds));
    }

    private MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order, not slot order. Every cast
        // throws ClassCastException if the layout's view is of another type, and the 1 matches the
        // only case in onFieldChange.
        super(bindingComponent, root, 1, (DrawerLayout) bindings[2], (ClearEditText) bindings[3],
                (RecyclerView) bindings[23], (RecyclerView) bindings[25], (RecyclerView) bindings[27],
                (RecyclerView) bindings[21], (RecyclerView) bindings[16], (RecyclerView) bindings[20],
                (RecyclerView) bindings[18], (MaterialHeader) bindings[13], (ImageView) bindings[9],
                (ImageView) bindings[4], (ImageView) bindings[7], (LinearLayout) bindings[28],
                (LinearLayout) bindings[8], (RelativeLayout) bindings[15], (LinearLayout) bindings[5],
                (LoadMoreRecyclerView) bindings[14], (RecyclerView) bindings[11],
                (SmartRefreshLayout) bindings[12], (TabLayout) bindings[10], (TextView) bindings[22],
                (TextView) bindings[17], (TextView) bindings[30], (TextView) bindings[24],
                (TextView) bindings[26], (TextView) bindings[29], (TextView) bindings[6],
                (TextView) bindings[19]);
        // All bits stay set until the locked write below leaves only the invalidation bit.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the binding tag that mapBindings used to place this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Lets the library find this binding from the root view.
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
            // Drops all bits, whatever set them, without touching any view.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The mask is 2 after construction, 3 after a state change and 0 after
            // executeBindings.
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
                return onChangeState((ActivityState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(ActivityState ActivityState, int fieldId) {
        // fieldId 0 is the whole-object change id; any other field returns false and leaves the
        // bits alone.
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
            // Only variable id 20 is accepted, and a value that is not an ActivityState throws
            // ClassCastException at the cast.
            case 20:
                ActivityState state = (ActivityState) variable;
                return true;
            default:
                return false;
        }
    }
}
