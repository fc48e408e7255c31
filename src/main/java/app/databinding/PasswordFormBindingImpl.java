/*
 * Builds the password form binding from an inflated root. mapBindings collects six views, slots 0
 * to 2 become the RelativeLayout root and two LinearLayouts, and slots 3 to 5 become the button
 * and two inputs. mDirtyFlags records pending rebinds, with 0x2 for a full invalidation and 0x1
 * for a state change. Every method reads or writes it under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.TransferLogState;
import androidx.databinding.DataBindingComponent;

import com.velrorio.base.customview.PasswordEditText;

public class PasswordFormBindingImpl extends PasswordFormBinding {
  /**
   * Holds only slots 3 to 5. Slots 0 to 2 are not listed because the constructor reads them as the
   * tagged root and container layouts.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131230967, 3);
    sViewsWithIds.put(2131230968, 4);
    sViewsWithIds.put(2131230844, 5);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final RelativeLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView1;

  @NonNull
  public final LinearLayout mboundView2;

  public PasswordFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The highest listed slot is 5, so the array needs 6 entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // the views are mapped first so they can be handed to the super constructor
  private PasswordFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order differs from the slot order. Slot 5 becomes pushButton, slot 3 countText
    // and slot 4 snText, so renumbering sViewsWithIds requires changing these indexes as well.
    super(bindingComponent, root, 1, (Button) bindings[5], (PasswordEditText) bindings[3],
        (PasswordEditText) bindings[4]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so a lookup from that view finds it.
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
      // Clears every bit at once without updating any view, so a pending 0x1 or 0x2 is gone after
      // this call.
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
    // Only local field 0 exists. A true result for fieldId 0 sets bit 0x1, and the base class then
    // requests a rebind.
    if (localFieldId != 0) {
      return false;
    }
    TransferLogState state = (TransferLogState) object;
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
    // Only variable id 24 is accepted. Any other id returns false.
    if (24 == variableId) {
      TransferLogState state = (TransferLogState) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
