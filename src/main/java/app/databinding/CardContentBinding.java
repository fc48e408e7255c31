/*
 * Binds a card layout to the CardItemBinding view fields and observes one CanChangeState.
 * Construction maps the view tree into a 17-slot array, hands fifteen of its views to the
 * superclass by position and keeps the two outer containers in slots 0 and 1 itself. Dirty state
 * is a single bitmask under the instance lock; rebind requests go through requestRebind, and
 * executeBindings only resets the mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.state.CanChangeState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

import com.velrorio.base.customview.TerminalItemView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

public class CardContentBinding extends CardItemBinding {

    /**
     * Ids begin at slot 2 because slots 0 and 1 hold the mboundView0 and mboundView1 containers,
     * which have no entry here. R.id.header at 3 is read back as views[3], the MaterialHeader.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.btn_battery, 7);
        sViewsWithIds.put(R.id.btn_card, 8);
        sViewsWithIds.put(R.id.nameText, 9);
        sViewsWithIds.put(R.id.unitText, 10);
        sViewsWithIds.put(R.id.priceText, 11);
        sViewsWithIds.put(R.id.countText, 12);
        sViewsWithIds.put(R.id.callText, 13);
        sViewsWithIds.put(R.id.smsText, 14);
        sViewsWithIds.put(R.id.padding, 15);
        sViewsWithIds.put(R.id.bottomLayout, 16);
    }

    /**
     * The outer RelativeLayout from slot 0 is held only by this class, and its tag is cleared in
     * the constructor.
     */
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;
    /**
     * Zero means nothing is pending. invalidateAll stores 2 and replaces any earlier bits, while a
     * field change ORs in 1 and keeps them.
     */
    public long mDirtyFlags;

    public CardContentBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 17, null, sViewsWithIds));
    }

    private CardContentBinding(DataBindingComponent bindings, View root, Object[] views) {
        // Argument order must follow the CardItemBinding constructor exactly, since each view is
        // matched by position. The 1 is the count of observable fields.
        super(bindings, root, 1, (CardView) views[4], (MaterialHeader) views[3], (ImageView) views[8], (LinearLayout) views[16], (SmartRefreshLayout) views[2], (TerminalItemView) views[14], (TerminalItemView) views[15], (TextView) views[9], (TextView) views[10], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[12], (TextView) views[13], (View) views[11]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) views[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) views[1];
        this.mboundView1.setTag(null);
        // Registers this binding on the root under the library's dataBinding tag id, so it can be
        // fetched from the root view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Taken under the lock because every other reader and writer of the mask also takes this
        // lock.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangechangeState((CanChangeState) object, fieldId);
    }

    private boolean onFieldChangechangeState(CanChangeState changeState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 != variableId) {
            return false;
        }
        // type check only
        CanChangeState changeState = (CanChangeState) variable;
        return true;
    }
}
