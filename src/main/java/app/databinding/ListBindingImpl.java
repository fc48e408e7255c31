/*
 * Attaches a DailyState-typed variable to a list screen layout and passes its twelve views to
 * RefreshLoadBindingBase. These include a search box, a refresh header and layout, and a load-more
 * list. No view is filled from data: setVariable only type-checks the model, and executeBindings
 * only clears the dirty bits. Each rebind pass therefore leaves the views as they are, while
 * hasPendingBindings still reports whether a pass is due.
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
import androidx.recyclerview.widget.RecyclerView;

import app.state.DailyState;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListBindingImpl extends RefreshLoadBindingBase  {

    /**
     * Pairs view ids with slots 1 to 11. Slot 0, the only one left out, is cast to LinearLayout in
     * the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131230969, 1);
        sViewsWithIds.put(2131231069, 2);
        sViewsWithIds.put(2131231147, 3);
        sViewsWithIds.put(2131231636, 4);
        sViewsWithIds.put(2131231075, 5);
        sViewsWithIds.put(2131231375, 6);
        sViewsWithIds.put(2131231008, 7);
        sViewsWithIds.put(2131231282, 8);
        sViewsWithIds.put(2131231300, 9);
        sViewsWithIds.put(2131231717, 10);
        sViewsWithIds.put(2131231312, 11);
    }

    public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots is one more than the highest slot used, 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ClearEditText) bindings[1]
            , (MaterialHeader) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (LoadMoreRecyclerView) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RecyclerView) bindings[11]
            , (SmartRefreshLayout) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[10]
            );
        this.leftContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Only the full-refresh bit 0x2 is set, replacing the field's all-ones start
                // value; the first pass just clears it.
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
        // variableSet starts true and becomes false only for ids other than 37. A null passes the
        // cast, while an object of another type throws ClassCastException.
        boolean variableSet = true;
        if (37 == variableId) {
            // only the type is checked, nothing in the layout is bound to the model
            DailyState model = (DailyState) variable;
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
        DailyState model = (DailyState) object;
        // Only field id 0 from local field 0 sets bit 0x1 and returns true. Every other
        // combination returns false without touching the flags.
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
        // Clearing the bits is the whole pass, so hasPendingBindings turns false afterwards
        // without any view changing.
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
