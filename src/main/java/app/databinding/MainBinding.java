/*
 * Binds a fifty-view customer-state home layout to HomeBindingBase and keeps a two-bit mask of
 * pending rebinds. sViewIds tells mapBindings which slot each laid-out view takes. The private
 * constructor then hands the slots to the base constructor in that constructor's own parameter
 * order. Every read and write of mDirtyFlags goes through the instance lock. The mask follows one
 * cycle: the constructor and invalidateAll set 0x2, onFieldChange adds 0x1 for field 0,
 * hasPendingBindings reports a non-zero mask and executeBindings clears it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import app.state.CustomerState;

import com.flyco.tablayout.CommonTabLayout;
import com.velrorio.base.customview.xmarqueeview.XMarqueeView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zentevia.cardview.CardView;

public class MainBinding extends HomeBindingBase {

    /**
     * Each entry pairs a layout view id with one of slots 1 to 49 in the mapped array; slot 0 is
     * absent.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131231008, 1);
        sViewIds.put(2131231226, 2);
        sViewIds.put(2131230856, 3);
        sViewIds.put(2131231378, 4);
        sViewIds.put(2131231044, 5);
        sViewIds.put(2131231646, 6);
        sViewIds.put(2131231596, 7);
        sViewIds.put(2131231597, 8);
        sViewIds.put(2131231662, 9);
        sViewIds.put(2131231663, 10);
        sViewIds.put(2131230872, 11);
        sViewIds.put(2131231460, 12);
        sViewIds.put(2131231551, 13);
        sViewIds.put(2131231352, 14);
        sViewIds.put(2131231101, 15);
        sViewIds.put(2131231676, 16);
        sViewIds.put(2131231677, 17);
        sViewIds.put(2131231486, 18);
        sViewIds.put(2131231307, 19);
        sViewIds.put(2131231150, 20);
        sViewIds.put(2131231052, 21);
        sViewIds.put(2131230868, 22);
        sViewIds.put(2131231066, 23);
        sViewIds.put(2131231143, 24);
        sViewIds.put(2131231298, 25);
        sViewIds.put(2131231068, 26);
        sViewIds.put(2131231130, 27);
        sViewIds.put(2131231042, 28);
        sViewIds.put(2131231497, 29);
        sViewIds.put(2131231679, 30);
        sViewIds.put(2131230869, 31);
        sViewIds.put(2131231067, 32);
        sViewIds.put(2131231129, 33);
        sViewIds.put(2131231041, 34);
        sViewIds.put(2131231496, 35);
        sViewIds.put(2131231678, 36);
        sViewIds.put(2131230824, 37);
        sViewIds.put(2131230887, 38);
        sViewIds.put(2131231108, 39);
        sViewIds.put(2131231683, 40);
        sViewIds.put(2131231283, 41);
        sViewIds.put(2131231135, 42);
        sViewIds.put(2131231533, 43);
        sViewIds.put(2131231446, 44);
        sViewIds.put(2131231569, 45);
        sViewIds.put(2131230884, 46);
        sViewIds.put(2131231109, 47);
        sViewIds.put(2131231455, 48);
        sViewIds.put(2131231282, 49);
    }

    /**
     * The -1L value lasts only until the constructor assigns 0x2L; afterwards only 0x1 and 0x2 are
     * ever set.
     */
    public long mDirtyFlags = -1L;

    /**
     * Fifty slots cover indexes 0 to 49, one more than the highest value in sViewIds.
     */
    public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // the layout's views are collected first, then handed to the base class
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, null, sViewIds));
    }

    private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is why onFieldChange checks only
        // localFieldId 0. Arguments follow the base parameter list, not slot order. Slot 3 is cast
        // to the imported third-party CardView and slots 22 and 31 to the androidx CardView. Slots
        // 11, 39 and 47 are cast to plain View, which any view satisfies.
        super(bindingComponent, root, 1,
                (Banner) bindings[37], (CardView) bindings[3],
                (androidx.cardview.widget.CardView) bindings[22],
                (androidx.cardview.widget.CardView) bindings[31], (View) bindings[11],
                (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[38],
                (MaterialHeader) bindings[1], (ImageView) bindings[34],
                (ImageView) bindings[28], (ImageView) bindings[5],
                (ImageView) bindings[21], (ImageView) bindings[23],
                (ImageView) bindings[32], (ImageView) bindings[26],
                (ConstraintLayout) bindings[15], (View) bindings[39],
                (View) bindings[47], (LinearLayout) bindings[33],
                (LinearLayout) bindings[27], (LinearLayout) bindings[42],
                (LinearLayout) bindings[24], (LinearLayout) bindings[20],
                (NestedScrollView) bindings[2], (RecyclerView) bindings[41],
                (RecyclerView) bindings[49], (RelativeLayout) bindings[25],
                (RecyclerView) bindings[19], (Space) bindings[14],
                (SmartRefreshLayout) bindings[0], (CommonTabLayout) bindings[4],
                (XMarqueeView) bindings[44], (TextView) bindings[48],
                (TextView) bindings[12], (TextView) bindings[18],
                (TextView) bindings[35], (TextView) bindings[29],
                (TextView) bindings[43], (TextView) bindings[13],
                (TextView) bindings[45], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[9], (TextView) bindings[10],
                (TextView) bindings[16], (TextView) bindings[17],
                (TextView) bindings[36], (TextView) bindings[30],
                (TextView) bindings[40]);
        // Drops the tag from the base class's smart view now that it is held in a field.
        this.smart.setTag(null);

        // Attaches this binding to the root view under the library's data binding id, where
        // lookups from that view can read it.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Marks a full rebind so the pass requested next is seen as pending.
            mDirtyFlags = 0x2L;
        }
        // Asks the data binding base class to schedule a pass that calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so 0x1 alone, 0x2 alone or both give true.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: a mask of 0x1 becomes 0x2 and one of 0x3 also becomes 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to zero is all this pass does, and it leaves hasPendingBindings false
            // until the next change.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId == 0) {
            // the cast only checks the observed object's type
            CustomerState state = (CustomerState) object;
            // Field 0 of the one observed object sets bit 0x1 and returns true, e.g. a mask of 0
            // becomes 0x1. Any other combination of ids returns false and keeps the mask.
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
        // 13 is the variable id of the bound state
        if (13 == variableId) {
            // The cast throws on a wrong type and the value is not kept; ids other than 13 return
            // false.
            CustomerState state = (CustomerState) variable;
            changed = true;
        }
        return changed;
    }
}
