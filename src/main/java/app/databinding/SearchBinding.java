/*
 * Binds a fourteen-view search layout, driven by a search state, to TerminalBindingBase and tracks
 * pending rebinds in a bitmask. mapBindings places each view by the sViewIds table, and the
 * private constructor casts the slots into the base class's fields. Under the instance lock,
 * invalidateAll and the constructor set 0x2 and onFieldChange adds 0x1. executeBindings clears the
 * mask, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.SearchState;

import com.google.android.material.appbar.AppBarLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.TerminalView;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBinding extends TerminalBindingBase {

    /**
     * View ids map to slots 1 through 13; slot 0 has no id entry.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131231008, 1);
        sViewIds.put(2131230865, 2);
        sViewIds.put(2131230815, 3);
        sViewIds.put(2131231420, 4);
        sViewIds.put(2131231133, 5);
        sViewIds.put(2131231045, 6);
        sViewIds.put(2131230969, 7);
        sViewIds.put(2131231069, 8);
        sViewIds.put(2131231282, 9);
        sViewIds.put(2131231124, 10);
        sViewIds.put(2131230861, 11);
        sViewIds.put(2131231615, 12);
        sViewIds.put(2131230843, 13);
    }


    /**
     * Replaced by 0x2L in the constructor; bits 0x1 and 0x2 mark a state change and a full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    public SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // the layout's views are collected first, then handed to the base class
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewIds));
    }

    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is declared, matching onFieldChange; slots are cast and passed
        // in the base constructor's order, so bindings[3] comes first and bindings[0] comes
        // twelfth.
        super(bindingComponent, root, 1,
                (AppBarLayout)bindings[3], (TextView)bindings[13], (CheckBox)bindings[11],
                (CoordinatorLayout)bindings[2], (ClearEditText)bindings[7], (MaterialHeader)bindings[1],
                (ImageView)bindings[6], (ImageView)bindings[8], (LinearLayout)bindings[10],
                (LinearLayout)bindings[5], (LoadMoreRecyclerView)bindings[9], (SmartRefreshLayout)bindings[0],
                (TerminalView)bindings[4], (TextView)bindings[12] );
        // Clears the tag on the base class's refreshLayout view once the mapped views are held.
        this.refreshLayout.setTag(null);

        // Ties this binding to the root view under the library's data binding id.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask, so 0x3 becomes 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Zeroing the mask ends the pending state without updating any view.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId == 0) {
            // the cast only checks the observed object's type
            SearchState state = (SearchState) object;
            // Field 0 ORs in 0x1, e.g. 0x2 becomes 0x3 and true is returned; other ids return
            // false.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
                }
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean changed = false;
        // 38 is the variable id of the bound state
        if (38 == variableId) {
            // A value of the wrong type throws here, and any id other than 38 returns false.
            SearchState state = (SearchState) variable;
            changed = true;
        }
        return changed;
    }
}
