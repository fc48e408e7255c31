/*
 * Connects a searchable, refreshable list layout to a MerchantState and gives SearchRefreshBinding
 * its query field, refresh header, load-more list, refresh layout and tip text. The public
 * constructor has mapBindings fill a 7-slot array. The private constructor passes slots 2 to 6 up
 * and keeps the tagged views in slots 0 and 1. A long of dirty bits, guarded by the instance lock,
 * is set by invalidateAll and state changes and cleared by executeBindings.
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

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListBinding extends SearchRefreshBinding {

    /**
     * Keys are layout view ids and values are array slots; the five entries fill slots 2 to 6.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags;
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131230969, 2);
        viewIds.put(2131231375, 3);
        viewIds.put(2131231008, 4);
        viewIds.put(2131231650, 5);
        viewIds.put(2131231282, 6);
    }

    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the five keyed slots plus tagged slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes etQuery, 4 header, 6 recyclerView, 3 swipeLayout and 5 tvTip. A view of
        // the wrong type at any id throws ClassCastException here.
        super(bindingComponent, root, 1, (ClearEditText) bindings[2], (MaterialHeader) bindings[4], (LoadMoreRecyclerView) bindings[6], (SmartRefreshLayout) bindings[3], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Queues a pass that ends in executeBindings. mDirtyFlags is already 2, so
        // hasPendingBindings answers true until that pass runs.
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
        // Local field 0 is the only one observed, matching the count 1 given to the base class.
        switch (localFieldId) {
            case 0:
                return onChangeState((MerchantState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(MerchantState MerchantState, int fieldId) {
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
            // Only id 9 is accepted, and the cast throws ClassCastException unless the value is a
            // MerchantState or null.
            case 9:
                MerchantState state = (MerchantState) variable;
                return true;
            default:
                return false;
        }
    }
}
