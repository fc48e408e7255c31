/*
 * Binds the three-text layout from an inflated root. mapBindings fills six slots: slot 0 is the
 * RelativeLayout root, slot 1 a LinearLayout, and slots 2 to 5 are the four TextViews. mDirtyFlags
 * records pending rebinds under the instance lock, with 0x2 for a full invalidation and 0x1 for a
 * change reported on the observed state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.BranchState;
import androidx.databinding.DataBindingComponent;

public class ThreeTextBinding extends ThreeTextBaseBinding {
  /**
   * Lists slots 2 to 5 only. Slots 0 and 1 are read directly by the constructor as the root and
   * its LinearLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131231623, 2);
    sViewsWithIds.put(2131231673, 3);
    sViewsWithIds.put(2131231591, 4);
    sViewsWithIds.put(2131231465, 5);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final RelativeLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView1;

  public ThreeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The highest listed slot is 5, so the array needs 6 entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // the views are mapped first so they can be handed to the super constructor
  private ThreeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots map to parameters out of order: slot 5 becomes centText, 4 amountValue, 2
    // amountHint and 3 titleTitle. A change in sViewsWithIds must be matched here.
    super(bindingComponent, root, 1, (TextView) bindings[5], (TextView) bindings[4],
        (TextView) bindings[2], (TextView) bindings[3]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so a lookup from the root finds it.
    root.setTag(R.id.dataBinding, this);
    // mark everything dirty and request a rebind
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
    synchronized(this) {
      // Resets the mask to 0 without touching any view, so hasPendingBindings returns false until
      // the next invalidation or field change.
      mDirtyFlags = 0;
    }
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is declared. For fieldId 0, bit 0x1 is added, for example turning 0x2
    // into 0x3, and true is returned.
    if (localFieldId != 0) {
      return false;
    }
    BranchState state = (BranchState) object;
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1 is accepted. Any other id returns false.
    if (1 == variableId) {
      BranchState state = (BranchState) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
