/*
 * Connects a layout that holds a WebView and a ProgressBar to an AppEntry through WebViewBinding.
 * mapBindings fills a 3-slot array: the two keyed views go to the base class, and the tagged
 * LinearLayout in slot 0 stays here. A dirty-bit long under the instance lock links invalidateAll,
 * change callbacks, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.entry.AppEntry;
import androidx.databinding.DataBindingComponent;

public class WebProgressBinding extends WebViewBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout mboundView0;

    // layout view id -> index in the bindings array
    static {
        viewIds.put(2131231733, 1);
        viewIds.put(2131231256, 2);
    }

    public WebProgressBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is tagged slot 0 plus keyed slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private WebProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to ProgressBar and slot 1 to WebView, in that parameter order; a type
        // mismatch throws ClassCastException.
        super(bindingComponent, root, 1, (ProgressBar) bindings[2], (WebView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            // Resets the mask to 0 without updating any view.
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
        switch (localFieldId) {
            case 0:
                // Only local field 0 is observed, the one counted by the 1 passed to the base
                // class.
                return onChangeState((AppEntry) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeState(AppEntry AppEntry, int fieldId) {
        // A whole-object change (fieldId 0) turns a mask of 0 into 1.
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
            // Only id 42 is accepted, and a value that is not an AppEntry fails the cast.
            case 42:
                AppEntry entry = (AppEntry) variable;
                return true;
            default:
                return false;
        }
    }
}
