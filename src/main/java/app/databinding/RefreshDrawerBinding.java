/*
 * Binds one observable count object to a title text and otherwise wires a 22-slot view array into
 * DrawerListBinding. setVariable registers the object in local field 0, stores it in the
 * superclass field mCount and marks the binding dirty. A later executeBindings reads the count,
 * turns it into text and writes it to titleText2. Changes to the object arrive through
 * onFieldChange, which sets a dirty bit so the next pass refreshes the text. Every read and write
 * of mDirtyFlags happens under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.CountState;

public class RefreshDrawerBinding extends DrawerListBinding  {

    /**
     * Ids fill slots 3 to 21. Slots 0 to 2 are the root, an inner layout and the title text, which
     * this class keeps as its own fields.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.et_search, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.smartLayout, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.header, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.iv_value, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.iv_date, 7);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.iv_type, 8);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_timeValue, 9);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_search, 10);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.content_iv, 11);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rl_pull_refresh1, 12);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rv_main3, 13);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rv_main2, 14);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rv_main1, 15);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_tops, 16);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_info, 17);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rl_check, 18);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.lv_business, 19);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.txt_none, 20);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.imgReturn, 21);
    }
    /**
     * Three bits: 0x1 means the count object was set or reported fieldId 0, 0x2 means it reported
     * fieldId 39, and 0x4 means invalidate all. The field starts at -1 until the constructor's
     * invalidateAll sets 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView titleText2;

    public RefreshDrawerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private RefreshDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass views are taken from fixed array slots in parameter order; only slots 0
        // to 2 stay in this class.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[3]
            , (com.velrorio.base.customview.ClearEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // titleText2 is the only view this class writes to; its tag is cleared like those of the
        // other kept views.
        this.titleText2 = (android.widget.TextView) bindings[2];
        this.titleText2.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the highest of the three bits, so the 0x7 mask in executeBindings always
                // catches it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the view
        // is being written sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CountState detailBindingCount = super.mCount;
        Integer detailBindingCountCount = null;
        java.lang.String detailBindingCountCountString = null;

        // Any of the three bits triggers a full read; for example, a count of 42 yields "42". If
        // mCount is null or getCount returns null, the string stays null and null is passed to
        // setText.
        if ((dirtyFlags & 0x7L) != 0) {



                if (detailBindingCount != null) {
                    // read detailBinding.count
                    detailBindingCountCount = detailBindingCount.getCount();
                }


                if (detailBindingCountCount != null) {
                    // read detailBinding.count.toString()
                    detailBindingCountCountString = detailBindingCountCount.toString();
                }
        }
        // Uses the same mask as above, so the text is written whenever it was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, detailBindingCountCountString);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailBinding((CountState) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1 and fieldId 39 sets 0x2. Both return true so the library schedules a
     * rebind; other ids return false. Example: flags 0x0 plus change 39 give 0x2, and the 0x7 mask
     * still refreshes the text.
     */
    private boolean onChangeDetailBinding(CountState DetailBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 39: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (34 == variableId) {
                CountState detailBinding = (CountState) variable;
                // Links local field 0 to the new object so its change events reach onFieldChange;
                // passing null drops the link to the previous object.
                updateRegistration(0, detailBinding);
                // Must be stored before the rebind, because executeBindings reads
                // super.mCount.
                super.mCount = detailBinding;
                synchronized(this) {
                        // OR keeps any pending 0x2 or 0x4 bits.
                        mDirtyFlags |= 0x1L;
                }
                // Notifies listeners of this binding that variable 34 changed, then asks for a
                // rebind.
                notifyPropertyChanged(34);
                requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
