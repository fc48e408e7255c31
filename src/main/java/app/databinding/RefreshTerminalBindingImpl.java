/*
 * Builds the terminal detail binding from an inflated root. mapBindings fills 30 slots: slots 0 to
 * 2 are the RelativeLayout root and two LinearLayouts, and slots 3 to 29 come from sViewsWithIds.
 * The private constructor casts those slots into the 27 base class arguments by index. mDirtyFlags
 * tracks pending rebinds under the instance lock, with 0x2 for a full invalidation and 0x1 for a
 * change reported on the observed state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.state.TerminalState;
import androidx.databinding.DataBindingComponent;

import com.velrorio.base.customview.TerminalItemView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshTerminalBindingImpl extends RefreshTerminalBinding {
  /**
   * Lists 27 ids for slots 3 through 29. Each slot number is the index the private constructor
   * reads, so changing an entry here means changing the matching cast below.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131231375, 3);
    sViewsWithIds.put(2131231008, 4);
    sViewsWithIds.put(2131231293, 5);
    sViewsWithIds.put(2131231123, 6);
    sViewsWithIds.put(2131231470, 7);
    sViewsWithIds.put(2131231064, 8);
    sViewsWithIds.put(2131231471, 9);
    sViewsWithIds.put(2131231514, 10);
    sViewsWithIds.put(2131231292, 11);
    sViewsWithIds.put(2131231456, 12);
    sViewsWithIds.put(2131231457, 13);
    sViewsWithIds.put(2131231724, 14);
    sViewsWithIds.put(2131231297, 15);
    sViewsWithIds.put(2131231575, 16);
    sViewsWithIds.put(2131231576, 17);
    sViewsWithIds.put(2131231725, 18);
    sViewsWithIds.put(2131231301, 19);
    sViewsWithIds.put(2131231637, 20);
    sViewsWithIds.put(2131231638, 21);
    sViewsWithIds.put(2131231423, 22);
    sViewsWithIds.put(2131231425, 23);
    sViewsWithIds.put(2131231418, 24);
    sViewsWithIds.put(2131231419, 25);
    sViewsWithIds.put(2131231420, 26);
    sViewsWithIds.put(2131231422, 27);
    sViewsWithIds.put(2131231426, 28);
    sViewsWithIds.put(2131231139, 29);
  }

  /**
   * Stays nonzero from construction until executeBindings. The constructor overwrites the initial
   * -1 with 0x2.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final RelativeLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView1;

  @NonNull
  public final LinearLayout mboundView2;

  public RefreshTerminalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The highest listed slot is 29, so the array needs 30 entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }

  // the views are mapped first so they can be handed to the super constructor
  private RefreshTerminalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parameter order, not the slot order. For example, slot 4 becomes
    // balanceCopy, slot 3 headerLayout and slot 29 buttonLayout. A cast that does not match the
    // view at its slot throws a ClassCastException here.
    super(bindingComponent, root, 1, (MaterialHeader) bindings[4], (ImageView) bindings[8],
        (LinearLayout) bindings[6], (LinearLayout) bindings[29], (RelativeLayout) bindings[11],
        (ConstraintLayout) bindings[5], (RelativeLayout) bindings[15], (RelativeLayout) bindings[19],
        (SmartRefreshLayout) bindings[3], (TerminalItemView) bindings[24],
        (TerminalItemView) bindings[25], (TerminalItemView) bindings[26],
        (TerminalItemView) bindings[27], (TerminalItemView) bindings[22],
        (TerminalItemView) bindings[23], (TerminalItemView) bindings[28],
        (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[7],
        (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[16],
        (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[21],
        (View) bindings[14], (View) bindings[18]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Storing the binding on the root under R.id.dataBinding lets a later lookup from that view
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
      mDirtyFlags = 0x2L;
    }
    // Posts a rebind after the mask is set, so executeBindings later returns the mask to 0.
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
        // Reports true for any nonzero mask. After construction the mask is 0x2, so this stays
        // true until the first executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is declared. fieldId 0 sets 0x1 and returns true, which makes the base
    // class request a rebind, and every other fieldId returns false.
    if (localFieldId != 0) {
      return false;
    }
    TerminalState state = (TerminalState) object;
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
    // Only variable id 33 is accepted. Any other id returns false.
    if (33 == variableId) {
      TerminalState state = (TerminalState) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
