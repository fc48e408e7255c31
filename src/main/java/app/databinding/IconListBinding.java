/*
 * Binds an icon header layout to HeaderIconsBinding and observes one UserActivityState. The
 * constructor maps fourteen slots, passes twelve views up by position, keeps the outer
 * RelativeLayout and inner LinearLayout from slots 0 and 1, and registers itself on the root.
 * Rebind requests and full-change notices set bits in a lock-guarded mask that executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.state.UserActivityState;
import androidx.databinding.DataBindingComponent;
import com.fenvetix.haotk.BR;
import com.fenvetix.haotk.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IconListBinding extends HeaderIconsBinding {

    /**
     * Slots 2 to 13 come from ids, and each number must match the index the private constructor
     * casts. For example, R.id.leftIcon at 9 is read as views[9], the ImageView passed as
     * leftIcon.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.leftIconContainer, 4);
        sViewsWithIds.put(R.id.txt_title, 5);
        sViewsWithIds.put(R.id.infoIcon, 6);
        sViewsWithIds.put(R.id.rightIcon, 7);
        sViewsWithIds.put(R.id.rightIconContainer, 8);
        sViewsWithIds.put(R.id.leftIcon, 9);
        sViewsWithIds.put(R.id.line18, 10);
        sViewsWithIds.put(R.id.txt_info, 11);
        sViewsWithIds.put(R.id.listViewSwitch, 12);
        sViewsWithIds.put(R.id.txt_switch_info, 13);
    }

    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;
    public long mDirtyFlags;

    public IconListBinding(DataBindingComponent bindings, View root) {
        // The 14 slots are the highest id slot, 13, plus one. Slots 0 and 1 are the two containers
        // that have no id entry.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 14, null, sViewsWithIds));
    }

    private IconListBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, 1, (MaterialHeader) views[3], (ImageView) views[9], (ImageView) views[12], (ImageView) views[7], (LinearLayout) views[8], (LinearLayout) views[4], (SmartRefreshLayout) views[2], (TextView) views[13], (TextView) views[6], (TextView) views[11], (TextView) views[5], (TextView) views[10]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) views[0];
        // Both containers are held only by this class, and their tags are set to null once they
        // have been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) views[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns 2 outright, so a pending field-change bit is dropped and only the
        // full-invalidate bit remains.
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
        return onFieldChangeuserActivityState((UserActivityState) object, fieldId);
    }

    private boolean onFieldChangeuserActivityState(UserActivityState userActivityState, int fieldId) {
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
        // Only id 29 is accepted, and any other id returns false. A value of another type fails
        // the cast below with ClassCastException.
        if (29 != variableId) {
            return false;
        }
        // type check only
        UserActivityState userActivityState = (UserActivityState) variable;
        return true;
    }
}
