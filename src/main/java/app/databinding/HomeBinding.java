/*
 * Binds a layout of forty-one views, driven by a POS transfer state, to ProgressBindingBase and
 * tracks pending rebinds in a bitmask. The static id table lets mapBindings place each view in a
 * fixed slot, and the private constructor casts those slots into the base class's view fields in
 * parameter order. Two bits in mDirtyFlags record work. onFieldChange sets 0x1 for a state change
 * and invalidateAll sets 0x2, while executeBindings resets the mask to zero. hasPendingBindings
 * reports whether any bit is still set, and every access to the mask holds the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.PosTransferState;

import com.fenvetix.haotk.util.ProgressBarLevel;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

public class HomeBinding extends ProgressBindingBase {

    /**
     * Maps layout view ids to slots 1 through 40; slot 0 has no entry, and each id appears once,
     * so each slot holds one view.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131231008, 1);
        sViewIds.put(2131231060, 2);
        sViewIds.put(2131231074, 3);
        sViewIds.put(2131230855, 4);
        sViewIds.put(2131231250, 5);
        sViewIds.put(2131231557, 6);
        sViewIds.put(2131231463, 7);
        sViewIds.put(2131231541, 8);
        sViewIds.put(2131231155, 9);
        sViewIds.put(2131231542, 10);
        sViewIds.put(2131231499, 11);
        sViewIds.put(2131231036, 12);
        sViewIds.put(2131231565, 13);
        sViewIds.put(2131231258, 14);
        sViewIds.put(2131231352, 15);
        sViewIds.put(2131231055, 16);
        sViewIds.put(2131231056, 17);
        sViewIds.put(2131231498, 18);
        sViewIds.put(2131231564, 19);
        sViewIds.put(2131231260, 20);
        sViewIds.put(2131231065, 21);
        sViewIds.put(2131231054, 22);
        sViewIds.put(2131231090, 23);
        sViewIds.put(2131231586, 24);
        sViewIds.put(2131231156, 25);
        sViewIds.put(2131231675, 26);
        sViewIds.put(2131231136, 27);
        sViewIds.put(2131231537, 28);
        sViewIds.put(2131231141, 29);
        sViewIds.put(2131231591, 30);
        sViewIds.put(2131231131, 31);
        sViewIds.put(2131231504, 32);
        sViewIds.put(2131231146, 33);
        sViewIds.put(2131231621, 34);
        sViewIds.put(2131231091, 35);
        sViewIds.put(2131231570, 36);
        sViewIds.put(2131231535, 37);
        sViewIds.put(2131231552, 38);
        sViewIds.put(2131231681, 39);
        sViewIds.put(2131231556, 40);
    }

    /**
     * Starts with every bit set, but the constructor overwrites it with 0x2L, so the mask only
     * carries bits 0x1 and 0x2 after construction.
     */
    public long mDirtyFlags = -1L;

    public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // the layout's views are collected first, then handed to the base class
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, null, sViewIds));
    }

    private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the base constructor expects, so a layout whose view at a
        // slot has another type fails here with ClassCastException; the order is the base class's,
        // e.g. bindings[4] comes first and bindings[0] sits among the later arguments.
        super(bindingComponent, root, 1,
                (CardView)bindings[4], (MaterialHeader)bindings[1], (ImageView)bindings[12],
                (ImageView)bindings[22], (ImageView)bindings[16], (ImageView)bindings[17],
                (ImageView)bindings[2], (ImageView)bindings[21], (ImageView)bindings[3],
                (LinearLayout)bindings[23], (LinearLayout)bindings[35], (LinearLayout)bindings[31],
                (LinearLayout)bindings[27], (LinearLayout)bindings[29], (LinearLayout)bindings[33],
                (LinearLayout)bindings[9], (LinearLayout)bindings[25], (ConstraintLayout)bindings[5],
                (ProgressBar)bindings[14], (ProgressBarLevel)bindings[20], (Space)bindings[15],
                (SmartRefreshLayout)bindings[0], (TextView)bindings[7], (TextView)bindings[18],
                (TextView)bindings[11], (TextView)bindings[32], (TextView)bindings[37],
                (TextView)bindings[28], (TextView)bindings[8], (TextView)bindings[10],
                (TextView)bindings[38], (TextView)bindings[40], (TextView)bindings[6],
                (TextView)bindings[19], (TextView)bindings[13], (TextView)bindings[36],
                (TextView)bindings[24], (TextView)bindings[30], (TextView)bindings[34],
                (TextView)bindings[26], (TextView)bindings[39] );
        // Clears the tag on the base class's smartRefresh view once the mapped views are held.
        this.smartRefresh.setTag(null);

        // Stores this binding on the root view under the library's data binding id for later
        // lookup.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Starting with 0x2 makes hasPendingBindings return true before the first pass.
            mDirtyFlags = 0x2L;
        }
        // Schedules a binding pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, e.g. 0x1, 0x2 or 0x3.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask, so a pending 0x1 is replaced by 0x2 and not combined with it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The mask drops to zero without any view being touched, so later field changes start
            // from a clean state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId == 0) {
            // the cast only checks the observed object's type
            PosTransferState state = (PosTransferState) object;
            // A change to field 0 of local field 0 ORs in 0x1, turning 0x2 into 0x3, and returns
            // true; other field or local ids return false with the mask unchanged.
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
        // 23 is the variable id of the bound state
        if (23 == variableId) {
            // The value is cast and not stored; a wrong type throws, and an id other than 23
            // returns false.
            PosTransferState state = (PosTransferState) variable;
            changed = true;
        }
        return changed;
    }
}
