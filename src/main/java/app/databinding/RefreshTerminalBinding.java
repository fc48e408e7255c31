/*
 * Holds typed references to a pull-to-refresh detail screen. It has a SmartRefreshLayout with a
 * MaterialHeader, seven TerminalItemView rows, a set of value TextViews, three RelativeLayouts, a
 * button LinearLayout and a plain header View. A subclass passes 27 views in a fixed order, and 22
 * of them are stored in final fields for callers. ViewDataBinding owns the root and the rebind
 * state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.TerminalItemView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshTerminalBinding extends ViewDataBinding {
  /**
   * Typed as MaterialHeader, so callers can use its header methods directly.
   */
  @NonNull
  public final MaterialHeader balanceCopy;

  @NonNull
  public final ImageView balanceText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout failButton;

  @NonNull
  public final RelativeLayout failTip;

  @NonNull
  public final RelativeLayout failResult;

  @NonNull
  public final SmartRefreshLayout headerLayout;

  /**
   * Seven TerminalItemView fields follow. Each takes its own constructor argument, so their order
   * in the parameter list decides which row each field refers to.
   */
  @NonNull
  public final TerminalItemView paymentTime;

  @NonNull
  public final TerminalItemView pdaDevice;

  @NonNull
  public final TerminalItemView orderNo;

  @NonNull
  public final TerminalItemView pdaType;

  @NonNull
  public final TerminalItemView paymentStatusValue;

  @NonNull
  public final TerminalItemView tranTimeValue;

  @NonNull
  public final TerminalItemView sn;

  @NonNull
  public final TextView pdaDeviceValue;

  @NonNull
  public final TextView termPositionValue;

  @NonNull
  public final TextView termSnValue;

  @NonNull
  public final TextView thirdNoValue;

  @NonNull
  public final TextView tranAmtValue;

  @NonNull
  public final TextView tranStatusValue;

  @NonNull
  public final TextView tranTypeValue;

  /**
   * Typed only as View, so callers get just the base View methods unless they cast it.
   */
  @NonNull
  public final View topHeader;

  /**
   * All 27 arguments are positional. Several neighbouring parameters share a type, such as the
   * TerminalItemView rows and the TextViews, so a misordered caller still compiles.
   */
  public RefreshTerminalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialHeader balanceCopy, ImageView balanceText, LinearLayout boundCardLayout,
      LinearLayout buttonLayout, RelativeLayout failButton, ConstraintLayout contentLayout,
      RelativeLayout failTip, RelativeLayout failResult, SmartRefreshLayout headerLayout,
      TerminalItemView paymentTime, TerminalItemView pdaDevice, TerminalItemView orderNo,
      TerminalItemView pdaType, TerminalItemView paymentStatusValue, TerminalItemView tranTimeValue,
      TerminalItemView sn, TextView paymentTimeValue, TextView pdaDeviceValue,
      TextView paymentTimeText, TextView termPositionValue, TextView termSnValue,
      TextView thirdNoValue, TextView tranAmtValue, TextView tranStatusValue,
      TextView tranTypeValue, View topHeader, View topHeaderSpace) {
    // The super call must come first, as Java requires before the final fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceCopy = balanceCopy;
    this.balanceText = balanceText;
    this.buttonLayout = buttonLayout;
    this.failButton = failButton;
    this.failTip = failTip;
    this.failResult = failResult;
    this.headerLayout = headerLayout;
    this.paymentTime = paymentTime;
    this.pdaDevice = pdaDevice;
    this.orderNo = orderNo;
    this.pdaType = pdaType;
    this.paymentStatusValue = paymentStatusValue;
    this.tranTimeValue = tranTimeValue;
    this.sn = sn;
    this.pdaDeviceValue = pdaDeviceValue;
    this.termPositionValue = termPositionValue;
    this.termSnValue = termSnValue;
    this.thirdNoValue = thirdNoValue;
    this.tranAmtValue = tranAmtValue;
    this.tranStatusValue = tranStatusValue;
    this.tranTypeValue = tranTypeValue;
    this.topHeader = topHeader;
  }
}
