/*
 * Binds the largest layout here. A drawer holds two refresh containers with material headers, a
 * load-more list, a plain list, a segment tab bar, a card, many text and image views, and a
 * divider, all passed to BaseDrawerBinding. The drawer at slot 0 and contentLayout at slot 1 have
 * their tags cleared; the other 30 views are found through sViewsWithIds. A ShareState is observed
 * as local field 0, yet none of its values is bound to a view. mDirtyFlags, locked on this, takes
 * 0x1 on a field 0 change and 0x2 on construction or invalidateAll, and executeBindings resets it
 * to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.ShareState;

public class MainDrawerBindingImpl extends BaseDrawerBinding {

    /**
     * Thirty ids fill slots 2 to 31, each slot used once. Slots belong to this layout alone, so
     * the id at slot 25 here sits at slot 1 in LoadMoreBindingImpl.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231154, 2);
        sViewsWithIds.put(2131231376, 3);
        sViewsWithIds.put(2131231009, 4);
        sViewsWithIds.put(2131230855, 5);
        sViewsWithIds.put(2131231468, 6);
        sViewsWithIds.put(2131231469, 7);
        sViewsWithIds.put(2131231514, 8);
        sViewsWithIds.put(2131231509, 9);
        sViewsWithIds.put(2131231596, 10);
        sViewsWithIds.put(2131231724, 11);
        sViewsWithIds.put(2131231526, 12);
        sViewsWithIds.put(2131231604, 13);
        sViewsWithIds.put(2131230857, 14);
        sViewsWithIds.put(2131231676, 15);
        sViewsWithIds.put(2131231677, 16);
        sViewsWithIds.put(2131231044, 17);
        sViewsWithIds.put(2131231486, 18);
        sViewsWithIds.put(2131231151, 19);
        sViewsWithIds.put(2131231646, 20);
        sViewsWithIds.put(2131231078, 21);
        sViewsWithIds.put(2131231133, 22);
        sViewsWithIds.put(2131231045, 23);
        sViewsWithIds.put(2131231378, 24);
        sViewsWithIds.put(2131231375, 25);
        sViewsWithIds.put(2131231008, 26);
        sViewsWithIds.put(2131231282, 27);
        sViewsWithIds.put(2131231143, 28);
        sViewsWithIds.put(2131231003, 29);
        sViewsWithIds.put(2131231606, 30);
        sViewsWithIds.put(2131231573, 31);
    }

    /**
     * Replaced by 0x2 in the private constructor before the first requestRebind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout contentLayout;

    public MainDrawerBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // mapBindings fills 32 slots, indexes 0 to 31, one past the highest value in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 32, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Only local field 0 exists, because the field count is 1.
        switch (localFieldId) {
            case 0: {
                return onChangeShare((ShareState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeShare(
            ShareState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets bit 0x1 and returns true, requesting a rebind; any other field id is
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

    private MainDrawerBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the base constructor's parameter order, not slot order. The two
        // MaterialHeader slots, 26 and 4, share a type, as do the two SmartRefreshLayout slots, 25
        // and 3, and the 13 TextView slots. Swapping any of them would compile and run but put a
        // view in the wrong field.
        super(bindingComponent, root, 1
                , (com.zentevia.cardview.CardView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[26]
                , (com.scwang.smartrefresh.header.MaterialHeader) bindings[4]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[2]
                , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[27]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[25]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
                , (com.flyco.tablayout.SegmentTabLayout) bindings[24]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[11]
        );
        // initialize views
        this.drawerLayout.setTag(null);
        // contentLayout has no field in the base class, so it is held here, and its tag is cleared
        // like the drawer's.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // finalize
        root.setTag(R.id.dataBinding, this);
        // 0x2 is stored before requestRebind so that the first pass sees pending bindings.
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
        // Accepts only variable id 41; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 41: {
                // the share state is only type-checked, it is not bound to any view
                ShareState share = (ShareState) value;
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
        // Resets to exactly 0x2, dropping any pending 0x1 bit, then schedules a rebind.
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
        // Nonzero flags, whichever bit is set, mean a rebind is pending.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
