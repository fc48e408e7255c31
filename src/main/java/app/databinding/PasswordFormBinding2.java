/*
 * Maps a 16-slot view array into FormBinding and keeps the root ConstraintLayout (slot 0) itself.
 * The constructor wires the views, tags the root with this binding and calls invalidateAll, which
 * sets the invalidate-all bit and requests a rebind. executeBindings then clears mDirtyFlags
 * without writing to any view. Changes on local field 0 with fieldId 0 set bit 0x1. setVariable
 * accepts a single variable id without storing it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.PosState;

public class PasswordFormBinding2 extends FormBinding  {

    /**
     * Fifteen ids are mapped to slots 1 to 15; slot 0 is the root and needs no id.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.headerLayout, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.tabLayout, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.footer_layout, 3);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.forgot_text, 4);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.remember_checkbox, 5);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.body_layout, 6);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agreeLayout, 7);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.countdown_text, 8);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.title_text, 9);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agree_checkbox, 10);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agree_checkbox1, 11);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agreement_text, 12);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.agreement_text2, 13);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.submit_button, 14);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.submit_button2, 15);
    }
    /**
     * Bits: 0x2 means invalidate all and 0x1 means local field 0 changed. The field starts at -1
     * until the constructor's invalidateAll sets exactly 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PasswordFormBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root plus the fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private PasswordFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // FormBinding takes fifteen views by position. Because several parameters share a type, a
        // wrong index here still compiles and only shows up as the wrong view in a field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (com.velrorio.base.customview.ClearEditText) bindings[4]
            , (com.velrorio.base.customview.PasswordEditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (com.velrorio.base.customview.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (com.velrorio.base.customview.TimingTextView) bindings[9]
            , (com.flyco.tablayout.CommonTabLayout) bindings[2]
        );
        // The root is cast to ConstraintLayout, so a layout whose root has another type throws
        // ClassCastException here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for every local field except 0, so no rebind is scheduled for any other
        // slot.
        switch (localFieldId) {
            case 0 :
                return onChangeStateState((PosState) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; for example, flags 0x0 become 0x1, so
     * hasPendingBindings reports pending work.
     */
    private boolean onChangeStateState(PosState StateState, int fieldId) {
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
            // Accepts only id 17; returning true tells the caller the variable belongs to this
            // layout.
            if (17 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                PosState state = (PosState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
