/*
 * Binds a layout to the AppBarFormBinding view fields and watches one SearchState for change
 * notices. The public constructor finds every view once through mapBindings, passes them up by
 * position, tags the root with this binding and marks itself dirty. One bitmask, read and written
 * under the instance lock, records pending work: onFieldChange and invalidateAll set bits,
 * executeBindings clears them and hasPendingBindings tests them.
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

import app.state.SearchState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

import com.google.android.material.appbar.AppBarLayout;
import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppBarRefreshBinding extends AppBarFormBinding {

    /**
     * Gives each view id its slot in the array that mapBindings fills. The private constructor
     * reads the same index, so R.id.appbar at 3 comes back as views[3], and the two numbers must
     * change together.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.addBtn, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.searchBtn, 7);
        sViewsWithIds.put(R.id.listView, 8);
        sViewsWithIds.put(R.id.listAllCheck, 9);
        sViewsWithIds.put(R.id.listAllBtn, 10);
        sViewsWithIds.put(R.id.pickedBtn, 11);
        sViewsWithIds.put(R.id.pickBtn, 12);
    }

    /**
     * Bit value 2 is set by the constructor and invalidateAll, and bit value 1 by a full change on
     * the observed state. Starting at 2, a BR._all notice makes it 2 | 1 = 3, and executeBindings
     * drops it to 0.
     */
    public long mDirtyFlags;

    public AppBarRefreshBinding(DataBindingComponent bindings, View root) {
        // The length 13 is one past the highest slot, 12, in sViewsWithIds. Slot 0 has no id entry
        // and is the view whose tag is cleared below.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 13, null, sViewsWithIds));
    }

    private AppBarRefreshBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 1, (AppBarLayout) views[3], (TextView) views[12], (CheckBox) views[10], (CoordinatorLayout) views[2], (ClearEditText) views[6], (MaterialHeader) views[1], (ImageView) views[7], (LinearLayout) views[9], (LoadMoreRecyclerView) views[8], (SmartRefreshLayout) views[0], (TextView) views[5], (TextView) views[11], (TextView) views[4]);
        this.mDirtyFlags = -1;
        // Clears the tag on the slot-0 view, which this binding reaches as the inherited
        // refreshLayout field.
        this.refreshLayout.setTag(null);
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
        return onFieldChangeSearchState((SearchState) object, fieldId);
    }

    private boolean onFieldChangeSearchState(SearchState searchState, int fieldId) {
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
        if (38 != variableId) {
            return false;
        }
        // type check only
        SearchState searchState = (SearchState) variable;
        return true;
    }
}
