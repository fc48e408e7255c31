/*
 * Binds a small ConstraintLayout-rooted layout to HeaderTextBinding and watches one ProtocolState
 * for full-change notices. The constructor maps five slots, passes four views up by position and
 * keeps the root container. A lock-guarded bitmask then tracks whether a rebind is pending, from
 * invalidateAll or a change notice until the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.state.ProtocolState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

public class ContentTextBinding extends HeaderTextBinding {

    /**
     * Fills slots 1 to 4 by id. Slot 0 is the ConstraintLayout read into mboundView0 and has no id
     * entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line13, 1);
        sViewsWithIds.put(R.id.addBtn, 2);
        sViewsWithIds.put(R.id.battery, 3);
        sViewsWithIds.put(R.id.label, 4);
    }

    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    public ContentTextBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 5, null, sViewsWithIds));
    }

    private ContentTextBinding(DataBindingComponent bindings, View root, Object[] views) {
        // views[1], views[3], views[2] and views[4] go to HeaderTextBinding in its parameter
        // order, which does not follow slot order.
        super(bindings, root, 1, (View) views[1], (TextView) views[3], (TextView) views[2], (TextView) views[4]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) views[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // Only local field 0, the ProtocolState, is observed, so any other id returns false and no
        // bit is set.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeprotocolState((ProtocolState) object, fieldId);
    }

    private boolean onFieldChangeprotocolState(ProtocolState protocolState, int fieldId) {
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
        // An unknown variable id returns false, which tells the caller the layout has no such
        // variable.
        if (7 != variableId) {
            return false;
        }
        // type check only
        ProtocolState protocolState = (ProtocolState) variable;
        return true;
    }
}
