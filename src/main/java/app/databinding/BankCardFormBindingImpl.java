/*
 * Builds the bank card form binding from an inflated root view. The public constructor gathers the
 * layout's views into a 19-slot array with mapBindings, and the private constructor casts those
 * slots into the base class fields. One bit mask, mDirtyFlags, records whether a rebind is
 * pending. Every method that touches the mask does so under the instance lock. executeBindings
 * only clears the mask and does not write to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.TransferState;
import androidx.databinding.DataBindingComponent;

import com.velrorio.base.customview.BankCardEditText;
import com.velrorio.base.customview.ClearEditText;

public class BankCardFormBindingImpl extends BankCardFormBinding {
  /**
   * Maps a view id to its slot in the bindings array. Slots 0 and 1 are absent because the
   * constructor reads them as the root RelativeLayout and a LinearLayout, so the indexes here run
   * from 2 to 18.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131231226, 2);
    sViewsWithIds.put(2131231624, 3);
    sViewsWithIds.put(2131230961, 4);
    sViewsWithIds.put(2131231627, 5);
    sViewsWithIds.put(2131230959, 6);
    sViewsWithIds.put(2131231049, 7);
    sViewsWithIds.put(2131231050, 8);
    sViewsWithIds.put(2131231630, 9);
    sViewsWithIds.put(2131230954, 10);
    sViewsWithIds.put(2131231633, 11);
    sViewsWithIds.put(2131231488, 12);
    sViewsWithIds.put(2131231634, 13);
    sViewsWithIds.put(2131231543, 14);
    sViewsWithIds.put(2131231477, 15);
    sViewsWithIds.put(2131230860, 16);
    sViewsWithIds.put(2131231465, 17);
    sViewsWithIds.put(2131231563, 18);
  }

  /**
   * Bit 0x1 marks a change reported for the observed state object, and 0x2 marks a full
   * invalidation. The constructor replaces the initial -1 with 0x2, so the mask stays nonzero
   * until executeBindings runs.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final RelativeLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView1;

  public BankCardFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The highest slot listed in sViewsWithIds is 18, so the array needs 19 entries to hold every
    // view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  // the views are mapped first so they can be handed to the super constructor
  private BankCardFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type found at that slot. For example, slot 10 must be a
    // BankCardEditText and slot 16 a CheckBox, or construction fails with a ClassCastException.
    super(bindingComponent, root, 1, (CheckBox) bindings[16], (BankCardEditText) bindings[10],
        (ClearEditText) bindings[6], (ClearEditText) bindings[4], (ImageView) bindings[7],
        (ImageView) bindings[8], (NestedScrollView) bindings[2], (TextView) bindings[17],
        (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[14],
        (TextView) bindings[18], (TextView) bindings[3], (TextView) bindings[5],
        (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[13]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view, so the view's tag is free for
    // other use.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Storing the binding on the root under R.id.dataBinding lets a later lookup on that view
    // return this instance.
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
      // Assigning 0x2 replaces any pending 0x1 bit instead of adding to it. Either value is
      // nonzero, so hasPendingBindings reports true until the next executeBindings.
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor declared one local field, so only localFieldId 0 can be handled. When
    // this method returns true, the base class requests a rebind. For example, a fieldId 0 change
    // on a clean mask turns 0x0 into 0x1 and returns true, while any other fieldId leaves the mask
    // as it is.
    if (localFieldId != 0) {
      return false;
    }
    TransferState state = (TransferState) object;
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
    // Accepts only variable id 14, and a value of another type fails the cast. Every other id
    // returns false, so the caller learns that the layout has no such variable.
    if (14 == variableId) {
      TransferState state = (TransferState) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
