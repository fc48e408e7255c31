/*
 * Wires a seven-slot view array into PhoneInputBinding, where slot 0 becomes the superclass field
 * rootLayout rather than a field of this class. After the constructor tags the root with this
 * binding, invalidateAll sets the invalidate-all bit and requests a rebind. executeBindings clears
 * the flags without touching any view. Field changes on local field 0 with fieldId 0 set bit 0x1,
 * and setVariable accepts one variable id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.DialogState;

public class ClearInputBinding extends PhoneInputBinding  {

    /**
     * Ids map to slots 1 to 6; slot 0, the root, has no id entry.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.ll_clear_input, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.clear_phone, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.clear_phone_code, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.clear_phone_btn, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.clear_phone_code_btn, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.imgReturn, 6);
    }
    public long mDirtyFlags = -1L;

    public ClearInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 slots: slot 0 for the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ClearInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.velrorio.base.customview.ClearEditText2) bindings[4]
            , (com.velrorio.base.customview.ClearEditText2) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
        );
        // rootLayout is the superclass field filled from slot 0, so its tag is cleared through
        // that field; this class declares no view fields of its own.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, which leaves bit 0x1 free to record field changes.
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

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateState((DialogState) object, fieldId);
        }
        return false;
    }
    /**
     * Example: flags 0x0 and a change with fieldId 0 give 0x1 and return true; a change with
     * fieldId 3 leaves the flags alone and returns false.
     */
    private boolean onChangeStateState(DialogState StateState, int fieldId) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only id 35; any other id returns false without a cast.
            if (35 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                DialogState state = (DialogState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
