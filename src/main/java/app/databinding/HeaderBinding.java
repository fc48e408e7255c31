/*
 * Binds the views of a merchant-state refresh layout to RefreshBindingBase and tracks pending
 * rebinds in a bitmask. mapBindings fills a five-slot view array from sViewIds. The private
 * constructor casts those slots into the base class's view fields. onFieldChange and invalidateAll
 * set bits, hasPendingBindings reads them and executeBindings clears them, each under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.MerchantState;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeaderBinding extends RefreshBindingBase {

    /**
     * Keys are layout view ids and values are slots 1 to 4 of the array mapBindings returns; slot
     * 0 does not appear here.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131231375, 1);
        sViewIds.put(2131231008, 2);
        sViewIds.put(2131231081, 3);
        sViewIds.put(2131231620, 4);
    }

    /**
     * Slot 0 of the mapped views, the only one this subclass keeps in its own field.
     */
    public final LinearLayout containerLayout;

    /**
     * Bit 0x1 marks a change in the observed state and 0x2 a full invalidation; the -1L start
     * value is replaced by 0x2L before the constructor returns.
     */
    public long mDirtyFlags = -1L;

    public HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // the layout's views are collected first, then handed to the base class
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single localFieldId 0 that
        // onFieldChange handles; slots follow the base constructor's parameter order, so
        // bindings[2] is passed before bindings[3] and bindings[1].
        super(bindingComponent, root, 1,
                (MaterialHeader)bindings[2], (ImageView)bindings[3], (SmartRefreshLayout)bindings[1],
                (TextView)bindings[4] );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);

        // Registers this object under the data binding tag so the library can find the binding
        // from its root view.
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
            // Assigns instead of ORing, so flags of 0x1 become 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing every bit makes hasPendingBindings return false until the next field change
            // or invalidation.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId == 0) {
            // the cast only checks the observed object's type
            MerchantState state = (MerchantState) object;
            // Only field id 0 sets bit 0x1, e.g. flags 0x2 become 0x3 and true is returned; any
            // other id returns false and leaves the flags alone.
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
        // 9 is the variable id of the bound state
        if (9 == variableId) {
            // A variable of the wrong type throws ClassCastException here, and every id other than
            // 9 returns false.
            MerchantState state = (MerchantState) variable;
            changed = true;
        }
        return changed;
    }
}
