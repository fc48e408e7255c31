/*
 * Binds a scan layout rooted in a RelativeLayout. It resolves the scanner view, the tip text and
 * two image views once, then keeps a dirty-flag mask that says whether a rebind is owed. Setup and
 * invalidateAll set bit 0x2 and request a rebind, and a change to the entry sets bit 0x1.
 * executeBindings clears the mask, and each of these steps runs under the lock on this.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.entry.AppEntry;

import com.velrorio.base.R;

import androidx.databinding.DataBindingComponent;

public class ScanLayoutBindingImpl extends ScanLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array. Slot 0 is left for the root layout.
        sViewsWithIds.put(R.id.zx_view, 1);
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.iv_gallery, 3);
        sViewsWithIds.put(R.id.iv_menu, 4);
    }
    public final RelativeLayout mboundView0;

    public ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots are filled by walking the tree under root: slot 0 for the root, and slots 1
        // to 4 for the ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in superclass parameter order, not slot order: slot 3 goes to ivGallery, 4 to
        // ivMenu, 2 to tvTip and 1 to zxView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.velrorio.base.customview.zxing.ZXingView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding on the root under the dataBinding tag lets the library look it up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Overrides the all-ones field initializer, so only bit 0x2 is pending for the
                // first pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is observed; any other local field id returns false.
                return onChangeEntry((AppEntry) _localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeEntry(AppEntry Entry, int fieldId) {
        // Only property id 0 sets bit 0x1 and reports the change. Other ids return false and leave
        // the mask as it was.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 42: id of the AppEntry variable
        if (42 == variableId) {
            AppEntry entry = (AppEntry) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, so a pending 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): null
    flag mapping end*/
}
