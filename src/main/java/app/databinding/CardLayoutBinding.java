/*
 * Wires a four-slot view array into CardGroupBinding and tracks pending rebinds in mDirtyFlags
 * without setting any view values. The constructor maps the tree, passes slots 1 to 3 up, keeps
 * slot 0 as the root LinearLayout, tags the root with this binding and calls invalidateAll.
 * executeBindings only clears the flags. onFieldChange sets bit 0x1 when local field 0 reports
 * fieldId 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state.TransferSummaryState;

public class CardLayoutBinding extends CardGroupBinding  {

    /**
     * Slots 1 to 3 come from this id map; slot 0 is the root layout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvetix.haotk.R.id.topCard, 1);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.middleCard, 2);
        sViewsWithIds.put(com.fenvetix.haotk.R.id.bottomCard, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public CardLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private CardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices feed the superclass parameters by position, so reordering them changes
        // which view each card field holds.
        super(bindingComponent, root, 1
            , (com.zentevia.cardview.CardView) bindings[2]
            , (com.zentevia.cardview.CardView) bindings[3]
            , (com.zentevia.cardview.CardView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and 0x1 is kept for field changes, so after
                // construction hasPendingBindings is true until executeBindings runs.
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
                return onChangeStateState((TransferSummaryState) object, fieldId);
        }
        return false;
    }
    /**
     * Example: flags 0x2 plus a change with fieldId 0 give 0x3 and return true; other field ids
     * return false and leave the flags unchanged.
     */
    private boolean onChangeStateState(TransferSummaryState StateState, int fieldId) {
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
            // Only variable id 26 is accepted and returns true. mDirtyFlags is not changed and no
            // rebind is requested.
            if (26 == variableId) {
                // the value is only type-checked; nothing in this layout is bound to it
                TransferSummaryState state = (TransferSummaryState) variable;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
