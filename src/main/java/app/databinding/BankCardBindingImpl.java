/*
 * Binds a WalletState to the bank card layout: the constructor finds the layout's views, and
 * executeBindings copies the model's bank card name and tail into bankName and bankTail. Pending
 * work is a bit mask in mDirtyFlags, read and written under this object's lock. setVariable,
 * onFieldChange and invalidateAll set bits, and executeBindings takes and clears them in one step
 * before writing. setVariable and invalidateAll then call requestRebind. onFieldChange only
 * reports, through its return value, whether the change counts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.WalletState;
import com.fenvetix.haotk.model.resp.BankCardInfoBean;
import com.velrorio.base.customview.ClearEditText;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardBindingImpl extends BankCardBindingBase  {

    /**
     * Pairs each view id with its slot in the array that mapBindings fills. Slots 0 to 3 are not
     * listed here; they are the four views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231375, 4);
        sViewsWithIds.put(2131231008, 5);
        sViewsWithIds.put(2131231037, 6);
        sViewsWithIds.put(2131231554, 7);
        sViewsWithIds.put(2131231544, 8);
        sViewsWithIds.put(2131230973, 9);
        sViewsWithIds.put(2131231475, 10);
        sViewsWithIds.put(2131231468, 11);
        sViewsWithIds.put(2131231610, 12);
        sViewsWithIds.put(2131231534, 13);
        sViewsWithIds.put(2131231607, 14);
        sViewsWithIds.put(2131231676, 15);
    }
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;

    public BankCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots is one more than the highest slot used, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private BankCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field, index 0, is where setVariable registers the model. Each cast
        // needs the matching view type in that slot, so reordering the layout's views can make
        // this throw ClassCastException.
        super(bindingComponent, root, 1
            , (ClearEditText) bindings[9]
            , (MaterialHeader) bindings[5]
            , (ImageView) bindings[6]
            , (SmartRefreshLayout) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.bankName.setTag(null);
        this.bankTail.setTag(null);
        // Storing this binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // return it later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Only the 0x4 bit is set, replacing the field's all-ones start value. The first
                // pass still sees a nonzero mask, so with no model yet both text views get null
                // and show empty text.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        if (43 == variableId) {
            WalletState model = (WalletState) variable;
            // Registering the model in local field 0 routes its property changes to onFieldChange
            // with localFieldId 0. A later call replaces the model registered before.
            updateRegistration(0, model);
            this.mModel = model;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(43);
            requestRebind();
            variableSet = true;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        WalletState model = (WalletState) object;
        // Field id 0, the id BaseObservable uses when every property changes, sets bit 0x1. Field
        // id 5 sets bit 0x2, and any other field id returns false. Both bits fall inside the 0x7
        // mask in executeBindings, so either one rewrites both texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
        }
        else {
            if (fieldId != 5) {
                return changed;
            }
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletState model = mModel;
        // The mask covers all three bits in use. For example, flags 0x2 give 0x2 & 0x7 = 2, which
        // is nonzero, so both texts are rewritten.
        long modelDirty = dirtyFlags & 0x7L;
        String modelBankCardInfoBankName = null;
        String modelBankCardInfoBankTail;
        if (modelDirty != 0) {
            BankCardInfoBean modelBankCardInfo;
            if (model != null) {
                // read model.bankCardInfo
                modelBankCardInfo = model.getBankCardInfo();
            } else {
                modelBankCardInfo = null;
            }
            // A null model or null bank card info leaves both strings null, which clears the two
            // text views rather than leaving old text in place.
            if (modelBankCardInfo != null) {
                // read model.bankCardInfo.bankTail
                modelBankCardInfoBankTail = modelBankCardInfo.bankTail();
                // read model.bankCardInfo.bankName
                modelBankCardInfoBankName = modelBankCardInfo.getBankName();
            } else {
                modelBankCardInfoBankTail = null;
            }
        } else {
            modelBankCardInfoBankTail = null;
        }
        if (modelDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankName, modelBankCardInfoBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankTail, modelBankCardInfoBankTail);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): bankCardInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
