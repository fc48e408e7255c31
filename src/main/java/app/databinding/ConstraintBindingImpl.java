/*
 * Binds a layout whose only mapped view is its root ConstraintLayout. mapBindings fills a one-slot
 * array, and slot 0 becomes balanceLayout. mDirtyFlags tracks pending rebinds under the instance
 * lock, using 0x2 for invalidation and 0x1 for a state change.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.BalanceState;
import androidx.databinding.DataBindingComponent;

public class ConstraintBindingImpl extends ConstraintBinding {
  public long mDirtyFlags = -1L;

  public ConstraintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1,
        (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    // Clears the tag that mapBindings used to find this view.
    this.balanceLayout.setTag(null);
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, 0x1 or 0x2, counts as pending. Only executeBindings brings the mask back to
        // 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 with fieldId 0 sets bit 0x1 and returns true. Every other combination
    // leaves the mask unchanged.
    if (localFieldId != 0) {
      return false;
    }
    BalanceState state = (BalanceState) object;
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
    // Only variable id 3 is accepted. Any other id returns false.
    if (3 == variableId) {
      BalanceState state = (BalanceState) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
