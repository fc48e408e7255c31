/*
 * Attaches a CustomerState-typed variable to a layout with a text view, three image views, a
 * SegmentTabLayout and a ViewPager. It passes these to TabPagerBindingBase and keeps the slot 0
 * LinearLayout as mboundView0. No view is filled from data: setVariable only checks the type, and
 * executeBindings only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.viewpager.widget.ViewPager;

import app.state.CustomerState;
import com.flyco.tablayout.SegmentTabLayout;

public class TabLayoutBindingImpl extends TabPagerBindingBase  {

    /**
     * Maps view ids to slots 1 to 6. Slot 0 is not listed and becomes mboundView0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231528, 1);
        sViewsWithIds.put(2131231058, 2);
        sViewsWithIds.put(2131231074, 3);
        sViewsWithIds.put(2131231060, 4);
        sViewsWithIds.put(2131231378, 5);
        sViewsWithIds.put(2131231722, 6);
    }
    public final LinearLayout mboundView0;

    public TabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots is one more than the highest slot used, 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three image views come from slots 2, 4 and 3 in that order, so the base's parameter
        // order, not the slot order, decides which field gets which view.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (SegmentTabLayout) bindings[5]
            , (TextView) bindings[1]
            , (ViewPager) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Only the full-refresh bit 0x2 is set, replacing the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 13 returns true. A null passes the cast, and a non-CustomerState object throws
        // ClassCastException.
        boolean variableSet = true;
        if (13 == variableId) {
            // only the type is checked, nothing in the layout is bound to the model
            CustomerState model = (CustomerState) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        CustomerState model = (CustomerState) object;
        // Field id 0 from local field 0 is the only change that sets a bit and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clearing the bits is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
