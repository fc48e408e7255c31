/*
 * Attaches a PosQueryState-typed variable to a settings layout of 23 views. It passes 22 of them,
 * including a Switch and many rows and texts, to SettingsBindingBase, and keeps slot 0, a
 * LinearLayout, as mboundView0. Nothing is filled from data: setVariable only checks the type, and
 * executeBindings only clears the dirty bits set by the constructor, invalidateAll and
 * onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.state.PosQueryState;
import com.fenvetix.haotk.R;

public class SettingsBindingImpl extends SettingsBindingBase  {

    /**
     * Maps view ids to slots 1 to 22. Two keys come from the app's R.id names, line1 and line3,
     * and the rest are given as numbers. Slot 0 is absent and is read as mboundView0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line1, 1);
        sViewsWithIds.put(2131231098, 2);
        sViewsWithIds.put(2131231609, 3);
        sViewsWithIds.put(2131231106, 4);
        sViewsWithIds.put(2131231100, 5);
        sViewsWithIds.put(2131231584, 6);
        sViewsWithIds.put(2131231512, 7);
        sViewsWithIds.put(2131231465, 8);
        sViewsWithIds.put(2131231598, 9);
        sViewsWithIds.put(2131231580, 10);
        sViewsWithIds.put(2131231142, 11);
        sViewsWithIds.put(2131231374, 12);
        sViewsWithIds.put(R.id.line3, 13);
        sViewsWithIds.put(2131231095, 14);
        sViewsWithIds.put(2131231126, 15);
        sViewsWithIds.put(2131231482, 16);
        sViewsWithIds.put(2131231668, 17);
        sViewsWithIds.put(2131231454, 18);
        sViewsWithIds.put(2131231673, 19);
        sViewsWithIds.put(2131231096, 20);
        sViewsWithIds.put(2131231484, 21);
        sViewsWithIds.put(2131231579, 22);
    }
    public final LinearLayout mboundView0;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 slots is one more than the highest slot used, 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the layout: slot 12 must hold a Switch, and slots 1, 4 and 13
        // may be any View. A mismatch throws ClassCastException here.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (View) bindings[1]
            , (View) bindings[4]
            , (View) bindings[13]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (Switch) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[22]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // In this file R means the imported app R class, so the data binding id has to be
        // written in full.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Only the full-refresh bit 0x2 is set, replacing the field's all-ones start
                // value, so the first pass has work and just clears it.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 22 is accepted. A null or a PosQueryState passes the cast, and any other object
        // throws ClassCastException.
        boolean variableSet = true;
        if (22 == variableId) {
            // only the type is checked, nothing in the layout is bound to the model
            PosQueryState model = (PosQueryState) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        PosQueryState model = (PosQueryState) object;
        // Only field id 0 from local field 0 sets bit 0x1 and returns true; other field ids return
        // false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The pass is only this reset, so after it hasPendingBindings returns false and no view
        // has changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
