/*
 * Holds typed references to a screen built around a DrawerLayout. The screen has a search field,
 * several RecyclerViews, a SmartRefreshLayout with a MaterialHeader, a LoadMoreRecyclerView and
 * scan, QR code, share and confirm controls. A subclass passes 19 views in constructor order, and
 * sixteen of them are stored in final fields. mCount is the one mutable field and is not set here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.state.CountState;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class DrawerListBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final RecyclerView endRecyclerView;

  @NonNull
  public final RecyclerView footerRecyclerView;

  @NonNull
  public final RecyclerView innerLastRecyclerView;

  @NonNull
  public final RecyclerView packetList;

  @NonNull
  public final MaterialHeader packetMaterialHeader;

  @NonNull
  public final ImageView qrCodeButton;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final LinearLayout selectMemberView;

  @NonNull
  public final RelativeLayout shareButton;

  @NonNull
  public final LoadMoreRecyclerView smartLayout;

  @NonNull
  public final SmartRefreshLayout smartListView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView packetAdmin;

  @NonNull
  public final TextView shareHint;

  /**
   * Not assigned by the constructor, so it starts as null and stays null until some caller sets
   * it. Nothing in this class reads it.
   */
  public CountState mCount;

  /**
   * Views are matched by position. The five RecyclerView parameters share a type, so swapping two
   * of them would compile but bind the wrong list.
   */
  public DrawerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ClearEditText editText, RecyclerView endRecyclerView,
      RecyclerView footerRecyclerView, RecyclerView beginRecyclerView,
      RecyclerView innerLastRecyclerView, RecyclerView packetList,
      MaterialHeader packetMaterialHeader, ImageView searchIcon, ImageView qrCodeButton,
      ImageView scanButton, LinearLayout searchBar, LinearLayout selectMemberView,
      RelativeLayout shareButton, LoadMoreRecyclerView smartLayout,
      SmartRefreshLayout smartListView, TextView confirm, TextView packetAdmin,
      TextView shareHint) {
    // The super call runs first so that ViewDataBinding holds the root before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.editText = editText;
    this.endRecyclerView = endRecyclerView;
    this.footerRecyclerView = footerRecyclerView;
    this.innerLastRecyclerView = innerLastRecyclerView;
    this.packetList = packetList;
    this.packetMaterialHeader = packetMaterialHeader;
    this.qrCodeButton = qrCodeButton;
    this.scanButton = scanButton;
    this.selectMemberView = selectMemberView;
    this.shareButton = shareButton;
    this.smartLayout = smartLayout;
    this.smartListView = smartListView;
    this.confirm = confirm;
    this.packetAdmin = packetAdmin;
    this.shareHint = shareHint;
  }
}
