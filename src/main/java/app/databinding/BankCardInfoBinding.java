/*
 * Concrete bank card binding: mapBindings finds eight views, and the constructor hands six of them
 * to BankCardBinding2 and keeps two. setVariable registers the state as local field 0, and
 * onFieldChange sets a bit per changed property. requestRebind then schedules executeBindings,
 * which reads and clears the bits under the object's lock before writing the texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.BankCardState;

import com.fenvetix.haotk.model.resp.BankCardInfoBean;

/**
 * Binds two strings from state.bankCardInfo into idNumber and accountName. The other views are
 * only exposed.
 */
public class BankCardInfoBinding extends BankCardBinding2 {

    /**
     * Maps layout view ids to slots 4–7 of the bindings array. Slots 0–3 are absent because those
     * views are found through tags, which the constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout cardLayout;
    public final LinearLayout detailLayout;

    /**
     * Bit 0x1 marks a new or wholly changed state, 0x2 a change to property id 5, and 0x4 a full
     * invalidation; executeBindings acts when any bit of the mask 0x7 is set. The -1L start is
     * replaced by 0x4 in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230954, 4);
        sViewsWithIds.put(2131231488, 5);
        sViewsWithIds.put(2131231476, 6);
        sViewsWithIds.put(2131231573, 7);
    }


    public BankCardInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    /**
     * Slot order matters: bindings[4] becomes cardInput, [6] cardLabel, [5] bankLabel, [3]
     * idNumber, [2] accountName and [7] hintText. The count 1 reserves one observable slot, for
     * the state.
     */
    private BankCardInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.velrorio.base.customview.BankCardEditText) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
        );
        this.cardLayout = (android.widget.RelativeLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[1];
        this.detailLayout.setTag(null);
        this.accountName.setTag(null);
        this.idNumber.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change arriving during binding sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankCardState state = mState;
        java.lang.String stateBankCardInfoEmpIdentityNo = null;
        BankCardInfoBean stateBankCardInfo = null;
        java.lang.String stateBankCardInfoBankAccountName = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (state != null) {
                stateBankCardInfo = state.getBankCardInfo();
            }
            // With no state or no card info, both strings stay null, and null is what setText
            // receives.
            if (stateBankCardInfo != null) {
                stateBankCardInfoEmpIdentityNo = stateBankCardInfo.getEmpIdentityNo();
                stateBankCardInfoBankAccountName = stateBankCardInfo.bankAccountName();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idNumber, stateBankCardInfoEmpIdentityNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, stateBankCardInfoBankAccountName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeState((BankCardState) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 (the whole object) sets 0x1 and id 5 sets 0x2. Any other id returns false, so the
     * base class schedules no rebind for it.
     */
    private boolean onChangeState(BankCardState State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            BankCardState state = (BankCardState) variable;
            // Moves the change listener from any previous state to this one at local field 0, so
            // later notifications reach onFieldChange.
            updateRegistration(0, state);
            this.mState = state;
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
