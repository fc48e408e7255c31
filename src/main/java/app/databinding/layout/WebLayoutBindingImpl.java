/*
 * Holds the views of a web layout rooted in a LinearLayout and a bit mask, mDirtyFlags, marking
 * owed rebinds. Construction and invalidateAll set 0x2 and call requestRebind, and a property-0
 * change on the entry ORs in 0x1. executeBindings resets the mask to 0, while hasPendingBindings
 * tests it. All of these synchronize on this.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.entry.AppEntry;

import com.velrorio.base.R;

import androidx.databinding.DataBindingComponent;

public class WebLayoutBindingImpl extends WebLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }
    public final LinearLayout mboundView0;

    public WebLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three slots are 0 for the root LinearLayout, 1 for the webview id and 2 for the
        // progress_bar id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private WebLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to progressBar and slot 1 to webView, following the superclass parameter
        // order.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The dataBinding tag on the root maps the view back to this binding instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Overwrites the all-ones field value, so the first pass sees only bit 0x2.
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
    public boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((AppEntry) _localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeEntry(AppEntry Entry, int fieldId) {
        // Property id 0 is the only one that dirties bit 0x1; other ids return false and request
        // nothing.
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
            // Assignment, not OR: a pending 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until a change or invalidateAll sets a
            // bit.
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
