/*
 * Holds references to a layout's views and tracks whether a rebind is pending, but never writes a
 * value into any view. The constructor has mapBindings fill a 33-slot array from the view tree. It
 * passes most slots to the DetailFormBinding superclass and keeps slots 0 and 1 as its own fields.
 * invalidateAll then marks the binding dirty and asks for a rebind. executeBindings only clears
 * mDirtyFlags, so hasPendingBindings turns false after each pass. onFieldChange and setVariable
 * share mDirtyFlags with the other methods, always under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.RecordState;

public class BankCardBinding extends DetailFormBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; the slots run from 2 to
     * 32, and slots 0 and 1 have no entry because those two views are not looked up by id.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.scrollView, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_new_drawer_four, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etPhoneNumber, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_new_drawer_five, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etDrawerFiveContent, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_new_drawer_six, 7);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rl_new_drawer_five, 8);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_new_drawer_one, 9);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.et_new_drawer_one, 10);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.et_new_drawer_bank_code, 11);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.iv_new_drawer_scan_bank_code, 12);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etDrawer, 13);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rl_new_drawer_eleven, 14);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.iv_txt_dz_check, 15);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ivCheckFour, 16);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.btnPDF, 17);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rlt_textInfo, 18);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_text_info, 19);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_text_info2, 20);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_bank_card, 21);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.etBankCard, 22);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.btnSelectCard, 23);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rlt_qingliu, 24);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_text_info3, 25);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rootLayout, 26);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rlt_text_linkpay, 27);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tv_linkPay, 28);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.rltCash, 29);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ivCsah, 30);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agreement_text, 31);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ivSettle, 32);
    }
    /**
     * Bit set of pending work: 0x2 means invalidate everything and 0x1 means local field 0
     * reported a change. It starts at -1 (every bit set) until the constructor's invalidateAll
     * replaces it with 0x2, and any nonzero value counts as pending.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root and returns 33 slots, one for each entry in sViewsWithIds plus slots
     * 0 and 1; the private constructor then does the wiring.
     */
    public BankCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }
    /**
     * Each superclass argument is taken by a fixed array index, so the indices must line up with
     * the superclass parameter order. The count 1 reserves the single observable slot that
     * onFieldChange handles as localFieldId 0.
     */
    private BankCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[30]
            , (com.velrorio.base.customview.BankCardEditText) bindings[24]
            , (com.velrorio.base.customview.ClearEditText) bindings[4]
            , (com.velrorio.base.customview.ClearEditText) bindings[14]
            , (com.velrorio.base.customview.ClearEditText) bindings[12]
            , (com.velrorio.base.customview.ClearEditText) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared once the reference is captured; only the root keeps a tag, which points
        // at this binding and is set below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The root is tagged with this binding before invalidateAll, so the binding is fully built
        // when the rebind request goes out.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any earlier bits are replaced by the single invalidate-all
        // bit; requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // No view is written from state here. The pass only resets the flags, so
        // hasPendingBindings returns false until invalidateAll or a field change sets a bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists (count 1 in the constructor). Any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeStateState((RecordState) object, fieldId);
        }
        return false;
    }
    /**
     * A change with fieldId 0 sets bit 0x1 and returns true, which makes the library schedule a
     * rebind; any other fieldId is ignored and returns false. Example: flags 0x0 become 0x1 and
     * hasPendingBindings turns true.
     */
    private boolean onChangeStateState(RecordState StateState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for variable id 15, so a caller can tell whether this layout took the
     * variable. A null value passes the cast, and a value of another type throws
     * ClassCastException; the flags are not touched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (15 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                RecordState state = (RecordState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
