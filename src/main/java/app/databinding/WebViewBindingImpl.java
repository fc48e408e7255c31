/*
 * Resolves a web page layout: its two text views and the DWebView go to the base class, while the
 * root RelativeLayout and a footer LinearLayout are kept here. A MerchantState is observed as
 * local field 0 but is not read by any view. mDirtyFlags, locked on this, takes 0x1 on a field 0
 * change and 0x2 at construction or on invalidateAll, and executeBindings sets it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import app.state.MerchantState;

public class WebViewBindingImpl extends WebViewBindingBase {

    /**
     * Three ids fill slots 2 to 4. Slots 0 and 1, the root and the footer, have no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231658, 2);
        sViewsWithIds.put(2131231646, 3);
        sViewsWithIds.put(2131231732, 4);
    }

    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout webRoot;
    public final LinearLayout footerContainer;

    public WebViewBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // 5 slots, indexes 0 to 4, one past the highest value in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Only local field 0 is handled, matching the field count of 1.
        switch (localFieldId) {
            case 0: {
                return onChangeMerchant((MerchantState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeMerchant(
            MerchantState localFieldObj,
            int fieldId
    ) {
        // Field id 0 sets bit 0x1 and returns true to request a rebind; other ids change nothing.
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

    private WebViewBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slot 3 is passed before slot 2 to follow the base order. Both are TextViews, so swapping
        // them would compile and run with the titles reversed.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (wendu.dsbridge.DWebView) bindings[4]
        );
        // initialize views
        this.webRoot = (RelativeLayout) bindings[0];
        // The root and footer have no base fields, so they are held here, with their tags cleared
        // after mapBindings has used them.
        this.webRoot.setTag(null);
        this.footerContainer = (LinearLayout) bindings[1];
        this.footerContainer.setTag(null);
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
        // Only variable id 9 is accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 9: {
                // the merchant is only type-checked, it is not bound to any view
                MerchantState merchant = (MerchantState) value;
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
        // Resets to exactly 0x2, discarding a pending 0x1 bit, then schedules a rebind.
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
        // Any nonzero flag counts as pending. The read uses the same lock as the writers.
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

}
