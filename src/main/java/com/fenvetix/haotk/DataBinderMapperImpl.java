/*
 * Turns the root view of an inflated layout into the generated binding object for that layout.
 * getDataBinder first maps the resource layout id to a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the single string expected for
 * that layout and only then constructs the binding. getLayoutId works the other way, from such a
 * tag string back to a resource layout id through InnerLayoutIdLookup, so the tag strings in both
 * places must stay identical. convertBrIdToString resolves binding variable ids to names through
 * InnerBrLookup, and collectDependencies returns two further mappers that callers can consult for
 * layouts not registered here.
 */
package com.fenvetix.haotk;

import app.databinding.AppBarRefreshBinding;
import app.databinding.AppBarRefreshBinding2;
import app.databinding.BankCardBinding;
import app.databinding.BankCardBindingImpl;
import app.databinding.BankCardFormBindingImpl;
import app.databinding.BankCardInfoBinding;
import app.databinding.CardLayoutBinding;
import app.databinding.ClearInputBinding;
import app.databinding.ConstraintBinding2;
import app.databinding.ConstraintBindingImpl;
import app.databinding.ContentTextBinding;
import app.databinding.DrawerListBinding2;
import app.databinding.DrawerListBinding4;
import app.databinding.DrawerSearchBinding;
import app.databinding.DrawerTabBindingImpl;
import app.databinding.HomeBinding;
import app.databinding.IconListBinding;
import app.databinding.LinearBinding;
import app.databinding.ListBindingImpl;
import app.databinding.LoadMoreBindingImpl;
import app.databinding.LoginFormBindingImpl;
import app.databinding.MainBinding;
import app.databinding.MainPageBinding;
import app.databinding.MainPageDetailBinding;
import app.databinding.MaterialRefreshBinding;
import app.databinding.PasswordFormBinding2;
import app.databinding.PasswordFormBinding3;
import app.databinding.PasswordFormBindingImpl;
import com.fenvetix.haotk.databinding.ProxyManageBinding;
import app.databinding.RadioGroupBinding2;
import app.databinding.RecordCountBinding;
import app.databinding.RefreshHeaderBindingImpl;
import app.databinding.RefreshTerminalBindingImpl;
import app.databinding.RoundImageBindingImpl;
import app.databinding.SearchBinding;
import app.databinding.SearchListBinding;
import app.databinding.SearchListBinding2;
import app.databinding.SettingsBindingImpl;
import app.databinding.SingleLayoutBinding;
import app.databinding.SwitchCardBinding;
import app.databinding.TabLayoutBindingImpl;
import app.databinding.LoginInputBindingImpl;
import app.databinding.TextStatsBinding;
import app.databinding.ThreeTextBinding;
import com.fenvetix.haotk.databinding.TransferToBinding;
import com.fenvetix.haotk.databinding.ValidTerminalQueryBinding;
import app.databinding.MainDrawerBindingImpl;
import app.databinding.WebProgressBinding;
import app.databinding.WebViewBindingImpl;
import app.databinding.HeaderBinding;
import app.databinding.CardContentBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the layouts registered here to their binding classes. It also maps tag strings back to
 * layout ids and binding ids back to names, and lists two further mappers through
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are local ids used only as switch labels in getDataBinder and as values
   * in INTERNAL_LAYOUT_ID_LOOKUP. Each must be greater than zero, because SparseIntArray.get
   * returns 0 for an unregistered key and getDataBinder treats 0 as "not handled here". Each must
   * also be distinct, since Java rejects two equal constant case labels in one switch.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 1;

  private static final int LAYOUT_FRAGMENTACHIEVEMENT = 2;

  private static final int LAYOUT_FRAGMENTAGREEMENTMANAGE = 3;

  private static final int LAYOUT_FRAGMENTAGREEMENTWEB = 4;

  private static final int LAYOUT_FRAGMENTBANKBRANCH = 5;

  private static final int LAYOUT_FRAGMENTBANKMODIFY = 6;

  private static final int LAYOUT_FRAGMENTCANCELLATION = 7;

  private static final int LAYOUT_FRAGMENTCHANGEPWD = 8;

  private static final int LAYOUT_FRAGMENTCOOPERATION = 9;

  private static final int LAYOUT_FRAGMENTEMPOWERMANAGE = 10;

  private static final int LAYOUT_FRAGMENTFORGOTPWD = 11;

  private static final int LAYOUT_FRAGMENTHOME = 12;

  private static final int LAYOUT_FRAGMENTHOMEPAGER = 13;

  private static final int LAYOUT_FRAGMENTID = 14;

  private static final int LAYOUT_FRAGMENTIDQY = 15;

  private static final int LAYOUT_FRAGMENTLOGIN = 16;

  private static final int LAYOUT_FRAGMENTMAIN = 17;

  private static final int LAYOUT_FRAGMENTMERCHANT = 18;

  private static final int LAYOUT_FRAGMENTMERCHANT2 = 19;

  private static final int LAYOUT_FRAGMENTMERCHANTMANAGE = 20;

  private static final int LAYOUT_FRAGMENTMERCHANTTRANSDETAIL = 21;

  private static final int LAYOUT_FRAGMENTMESSAGE = 22;

  private static final int LAYOUT_FRAGMENTMESSAGETAB = 23;

  private static final int LAYOUT_FRAGMENTMESSAGEWEB = 24;

  private static final int LAYOUT_FRAGMENTMORE = 25;

  private static final int LAYOUT_FRAGMENTMY = 26;

  private static final int LAYOUT_FRAGMENTNEWPASSWORD = 27;

  private static final int LAYOUT_FRAGMENTPARENTSWITCH = 28;

  private static final int LAYOUT_FRAGMENTPERMISSIONSET = 29;

  private static final int LAYOUT_FRAGMENTPERMISSOPNDETAILS = 30;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 31;

  private static final int LAYOUT_FRAGMENTPROXY = 32;

  private static final int LAYOUT_FRAGMENTPROXYEXPAND = 33;

  private static final int LAYOUT_FRAGMENTPROXYMANAGE = 34;

  private static final int LAYOUT_FRAGMENTSTATEMENT = 35;

  private static final int LAYOUT_FRAGMENTTERMINAL = 36;

  private static final int LAYOUT_FRAGMENTTERMINALACTIVITY = 37;

  private static final int LAYOUT_FRAGMENTTERMINALACTIVITYAREA = 38;

  private static final int LAYOUT_FRAGMENTTERMINALACTIVITYQUERY = 39;

  private static final int LAYOUT_FRAGMENTTERMINALACTIVITYSELECTOR = 40;

  private static final int LAYOUT_FRAGMENTTERMINALQUERY = 41;

  private static final int LAYOUT_FRAGMENTTERMINALTRANSFER = 42;

  private static final int LAYOUT_FRAGMENTTERMINALTRANSFERAREA = 43;

  private static final int LAYOUT_FRAGMENTTERMINALTRANSFERQUERY = 44;

  private static final int LAYOUT_FRAGMENTTERMINALTRANSFERSELECTOR = 45;

  private static final int LAYOUT_FRAGMENTTRANSFERGROUPACTIVITY = 46;

  private static final int LAYOUT_FRAGMENTTRANSFERTO = 47;

  private static final int LAYOUT_FRAGMENTVALIDTERMINALQUERY = 48;

  private static final int LAYOUT_FRAGMENTWALLET = 49;

  private static final int LAYOUT_FRAGMENTWELCOME = 50;

  private static final int LAYOUT_FRAGMENTWITHDRAW = 51;

  private static final int LAYOUT_FRAGMENTWXPUBLIC = 52;
  /**
   * drawer_list takes 53 even though it is registered after card_item and fragment_refresh_load in
   * the static block. Only the pairing of resource id and local id matters, not the order of the
   * put calls or of these declarations.
   */
  private static final int LAYOUT_DRAWERLIST = 53;

  /**
   * 1401 breaks the 1 to 54 run, which is harmless. The value is only compared in the switch and
   * stored in the sparse array, so any positive number not used by another constant works.
   */
  private static final int LAYOUT_CARDITEM = 1401;
  /**
   * Any new layout needs four matching edits: a constant here, a put into
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
   * Without the case, the id maps to a positive local id but falls through the switch and yields
   * null.
   */
  private static final int LAYOUT_FRAGMENTREFRESHLOAD = 54;

  /**
   * Maps R.layout resource ids to the local ids above. 52 is only the starting capacity; the
   * static block below puts 55 pairs (52 fragment layouts plus card_item, fragment_refresh_load
   * and drawer_list), and SparseIntArray grows as needed.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Each put pairs one resource id with one local id. If two puts used the same resource id, the
    // later one would overwrite the earlier, and that layout would be dispatched to the later
    // case. For example, R.layout.fragment_about_us maps to 1, which selects the ThreeTextBinding
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_achievement, LAYOUT_FRAGMENTACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agreement_manage, LAYOUT_FRAGMENTAGREEMENTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agreement_web, LAYOUT_FRAGMENTAGREEMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_branch, LAYOUT_FRAGMENTBANKBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_modify, LAYOUT_FRAGMENTBANKMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cancellation, LAYOUT_FRAGMENTCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_pwd, LAYOUT_FRAGMENTCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cooperation, LAYOUT_FRAGMENTCOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empower_manage, LAYOUT_FRAGMENTEMPOWERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgotpwd, LAYOUT_FRAGMENTFORGOTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_pager, LAYOUT_FRAGMENTHOMEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id, LAYOUT_FRAGMENTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_idqy, LAYOUT_FRAGMENTIDQY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant, LAYOUT_FRAGMENTMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant2, LAYOUT_FRAGMENTMERCHANT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_manage, LAYOUT_FRAGMENTMERCHANTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_trans_detail, LAYOUT_FRAGMENTMERCHANTTRANSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_tab, LAYOUT_FRAGMENTMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_web, LAYOUT_FRAGMENTMESSAGEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newpassword, LAYOUT_FRAGMENTNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_switch, LAYOUT_FRAGMENTPARENTSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_set, LAYOUT_FRAGMENTPERMISSIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permissopn_details, LAYOUT_FRAGMENTPERMISSOPNDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_proxy, LAYOUT_FRAGMENTPROXY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_proxy_expand, LAYOUT_FRAGMENTPROXYEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_proxy_manage, LAYOUT_FRAGMENTPROXYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statement, LAYOUT_FRAGMENTSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal, LAYOUT_FRAGMENTTERMINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_activity, LAYOUT_FRAGMENTTERMINALACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_activity_area, LAYOUT_FRAGMENTTERMINALACTIVITYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_activity_query, LAYOUT_FRAGMENTTERMINALACTIVITYQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_activity_selector, LAYOUT_FRAGMENTTERMINALACTIVITYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_query, LAYOUT_FRAGMENTTERMINALQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_transfer, LAYOUT_FRAGMENTTERMINALTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_transfer_area, LAYOUT_FRAGMENTTERMINALTRANSFERAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_transfer_query, LAYOUT_FRAGMENTTERMINALTRANSFERQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_transfer_selector, LAYOUT_FRAGMENTTERMINALTRANSFERSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transfer_group_activity, LAYOUT_FRAGMENTTRANSFERGROUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transfer_to, LAYOUT_FRAGMENTTRANSFERTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_valid_terminal_query, LAYOUT_FRAGMENTVALIDTERMINALQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdraw, LAYOUT_FRAGMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wx_public, LAYOUT_FRAGMENTWXPUBLIC);
    // card_item is the only layout here whose local id, 1401, lies outside the 1 to 54 range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_item, LAYOUT_CARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refresh_load, LAYOUT_FRAGMENTREFRESHLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_list, LAYOUT_DRAWERLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id never put into the table yields 0, the SparseIntArray default, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not registered here skip the tag check entirely and fall through to the final null.
    // The caller can read that null as "this mapper does not handle the layout".
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views of foreign
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag fails with a RuntimeException before any
      // case is tried, not with the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts exactly one tag of the form "layout/<layout name>_0" and otherwise
      // throws an IllegalArgumentException that names the layout and echoes the tag it received,
      // which helps trace a view inflated from the wrong layout.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUTUS: {
          // equals is called on the literal because the tag is an Object. A non-String tag, such
          // as an Integer, simply fails the comparison and reaches the throw, rather than causing
          // a ClassCastException.
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new ThreeTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACHIEVEMENT: {
          if ("layout/fragment_achievement_0".equals(tag)) {
            return new ConstraintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_achievement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGREEMENTMANAGE: {
          if ("layout/fragment_agreement_manage_0".equals(tag)) {
            return new SingleLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agreement_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGREEMENTWEB: {
          if ("layout/fragment_agreement_web_0".equals(tag)) {
            return new WebProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agreement_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANKBRANCH: {
          if ("layout/fragment_bank_branch_0".equals(tag)) {
            return new SearchListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bank_branch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANKMODIFY: {
          if ("layout/fragment_bank_modify_0".equals(tag)) {
            return new BankCardInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bank_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCELLATION: {
          if ("layout/fragment_cancellation_0".equals(tag)) {
            return new ContentTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPWD: {
          if ("layout/fragment_change_pwd_0".equals(tag)) {
            // The password-style layouts each pick their own class: fragment_change_pwd builds
            // PasswordFormBinding3, fragment_login builds PasswordFormBinding2, and
            // fragment_newpassword builds PasswordFormBindingImpl. Changing one case does not
            // affect the others.
            return new PasswordFormBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOOPERATION: {
          if ("layout/fragment_cooperation_0".equals(tag)) {
            return new ConstraintBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cooperation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPOWERMANAGE: {
          if ("layout/fragment_empower_manage_0".equals(tag)) {
            return new RefreshHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empower_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPWD: {
          if ("layout/fragment_forgotpwd_0".equals(tag)) {
            return new LoginFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgotpwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new TabLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGER: {
          if ("layout/fragment_home_pager_0".equals(tag)) {
            return new MainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTID: {
          if ("layout/fragment_id_0".equals(tag)) {
            return new BankCardFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDQY: {
          if ("layout/fragment_idqy_0".equals(tag)) {
            return new BankCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_idqy is invalid. Received: " + tag);
        }
        // PasswordFormBinding2 is also returned for fragment_transfer_group_activity, so that
        // class is constructed over two different layouts. Any change to its constructor has to
        // suit both view hierarchies.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new PasswordFormBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new RadioGroupBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERCHANT: {
          if ("layout/fragment_merchant_0".equals(tag)) {
            return new DrawerSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merchant is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERCHANT2: {
          if ("layout/fragment_merchant2_0".equals(tag)) {
            return new MainPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merchant2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERCHANTMANAGE: {
          if ("layout/fragment_merchant_manage_0".equals(tag)) {
            return new DrawerListBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merchant_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERCHANTTRANSDETAIL: {
          if ("layout/fragment_merchant_trans_detail_0".equals(tag)) {
            return new AppBarRefreshBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merchant_trans_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new RecordCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGETAB: {
          if ("layout/fragment_message_tab_0".equals(tag)) {
            return new LoadMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEWEB: {
          if ("layout/fragment_message_web_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPASSWORD: {
          // NewPasswordBinding is imported from com.fenvetix.haotk.databinding. So are
          // ProxyManageBinding, TransferSelectorBinding, TransferToBinding,
          // ValidTerminalQueryBinding, WalletBinding and WxPublicBinding. The other binding types
          // come from app.databinding, so moving a class between the two packages means changing
          // its import.
          if ("layout/fragment_newpassword_0".equals(tag)) {
            return new PasswordFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newpassword is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARENTSWITCH: {
          if ("layout/fragment_parent_switch_0".equals(tag)) {
            return new SwitchCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parent_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONSET: {
          if ("layout/fragment_permission_set_0".equals(tag)) {
            return new CardLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSOPNDETAILS: {
          if ("layout/fragment_permissopn_details_0".equals(tag)) {
            return new TextStatsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permissopn_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFO: {
          if ("layout/fragment_personal_info_0".equals(tag)) {
            return new MaterialRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROXY: {
          if ("layout/fragment_proxy_0".equals(tag)) {
            return new MainPageDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_proxy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROXYEXPAND: {
          if ("layout/fragment_proxy_expand_0".equals(tag)) {
            return new IconListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_proxy_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROXYMANAGE: {
          if ("layout/fragment_proxy_manage_0".equals(tag)) {
            return new ProxyManageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_proxy_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATEMENT: {
          if ("layout/fragment_statement_0".equals(tag)) {
            return new LinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINAL: {
          if ("layout/fragment_terminal_0".equals(tag)) {
            return new RefreshTerminalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALACTIVITY: {
          if ("layout/fragment_terminal_activity_0".equals(tag)) {
            return new DrawerTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALACTIVITYAREA: {
          if ("layout/fragment_terminal_activity_area_0".equals(tag)) {
            return new LoginInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_activity_area is invalid. Received: " + tag);
        }
        // AppBarRefreshBinding serves both this layout and fragment_terminal_activity_selector's
        // sibling fragment_terminal_transfer_selector. Both root views must therefore fit what
        // that one binding class expects.
        case  LAYOUT_FRAGMENTTERMINALACTIVITYQUERY: {
          if ("layout/fragment_terminal_activity_query_0".equals(tag)) {
            return new AppBarRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_activity_query is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALACTIVITYSELECTOR: {
          if ("layout/fragment_terminal_activity_selector_0".equals(tag)) {
            return new SearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_activity_selector is invalid. Received: " + tag);
        }
        // SearchListBinding2 is likewise shared with fragment_terminal_transfer_query below. The
        // two layouts differ only in the tag string checked here.
        case  LAYOUT_FRAGMENTTERMINALQUERY: {
          if ("layout/fragment_terminal_query_0".equals(tag)) {
            return new SearchListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_query is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALTRANSFER: {
          if ("layout/fragment_terminal_transfer_0".equals(tag)) {
            return new DrawerListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALTRANSFERAREA: {
          if ("layout/fragment_terminal_transfer_area_0".equals(tag)) {
            return new ClearInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_transfer_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALTRANSFERQUERY: {
          if ("layout/fragment_terminal_transfer_query_0".equals(tag)) {
            return new SearchListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_transfer_query is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALTRANSFERSELECTOR: {
          if ("layout/fragment_terminal_transfer_selector_0".equals(tag)) {
            return new AppBarRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_transfer_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERGROUPACTIVITY: {
          if ("layout/fragment_transfer_group_activity_0".equals(tag)) {
            return new PasswordFormBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_group_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERTO: {
          if ("layout/fragment_transfer_to_0".equals(tag)) {
            return new TransferToBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_to is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVALIDTERMINALQUERY: {
          if ("layout/fragment_valid_terminal_query_0".equals(tag)) {
            return new ValidTerminalQueryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_valid_terminal_query is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new MainDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new RoundImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAW: {
          if ("layout/fragment_withdraw_0".equals(tag)) {
            return new BankCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWXPUBLIC: {
          if ("layout/fragment_wx_public_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wx_public is invalid. Received: " + tag);
        }
        // The case label is 1401, matching the card_item entry in INTERNAL_LAYOUT_ID_LOOKUP. If
        // the constant changed, both the table and this case would follow it automatically,
        // because they refer to the same name.
        case  LAYOUT_CARDITEM: {
          if ("layout/card_item_0".equals(tag)) {
            return new CardContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFRESHLOAD: {
          if ("layout/fragment_refresh_load_0".equals(tag)) {
            return new ListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refresh_load is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERLIST: {
          if ("layout/drawer_list_0".equals(tag)) {
            // This binding class is named with its full package instead of through an import. The
            // effect is the same, but it will not show up when scanning the import list for
            // binding classes.
            return new app.databinding.RefreshDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every registered id
    // either returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-to-local translation as in the single-view method. An unregistered id
    // gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of the remaining views in the array are never read
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 instead of reaching the HashMap lookup, so callers can pass a view's tag
    // without checking it first.
    if (tag == null) {
      return 0;
    }
    // The key must match exactly, with no trimming or case folding. For example,
    // "layout/fragment_login_0" gives R.layout.fragment_login, which getDataBinder then maps to
    // local id 16, while "layout/fragment_login" without the suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Returning tmpVal directly for an unknown tag would
    // throw a NullPointerException when the Integer is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding variable ids 0 to 43 resolve to their names; for example, 17 gives "loginmodel" and
    // 0 gives "_all". Any other id gets SparseArray's default of null, which is returned unchanged
    // rather than replaced by an empty string.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Each call builds new instances and
    // a new list rather than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Callers receive these two mappers alongside this one, so layouts and variable ids defined in
    // those libraries are resolved there rather than here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velrorio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names for convertBrIdToString. The keys run from 0 to 43
   * without gaps, which is exactly the 44 entries given as capacity, so the array does not need to
   * grow. A name's id is whatever number is written here, and renumbering an entry changes what
   * convertBrIdToString returns for both the old and new number.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // Id 0 is the "_all" entry, so convertBrIdToString(0) returns "_all" rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutUsModel");
      sKeys.put(2, "accountBean");
      sKeys.put(3, "achievementModel");
      sKeys.put(4, "agreementManageModel");
      sKeys.put(5, "bankCardInfoBean");
      sKeys.put(6, "bankModifyModel");
      sKeys.put(7, "cancellationModel");
      sKeys.put(8, "changePwdModel");
      sKeys.put(9, "commonModel");
      sKeys.put(10, "cooperationModel");
      sKeys.put(11, "empowerManageModel");
      sKeys.put(12, "forgotModel");
      sKeys.put(13, "homeModel");
      sKeys.put(14, "idModel");
      sKeys.put(15, "idQYModel");
      sKeys.put(16, "invoice");
      sKeys.put(17, "loginmodel");
      sKeys.put(18, "main");
      sKeys.put(19, "merchantManageModel");
      sKeys.put(20, "merchantModel");
      sKeys.put(21, "messageModel");
      sKeys.put(22, "moreModel");
      sKeys.put(23, "myModel");
      sKeys.put(24, "newPasswordModel");
      sKeys.put(25, "partnerBaseModel");
      sKeys.put(26, "permissionSetModel");
      sKeys.put(27, "personalInfoModel");
      sKeys.put(28, "posBillUpdateBean");
      sKeys.put(29, "proxyExpandModel");
      sKeys.put(30, "proxyManageModel");
      sKeys.put(31, "proxyModel");
      sKeys.put(32, "statementModel");
      sKeys.put(33, "terminalModel");
      sKeys.put(34, "terminalQueryModel");
      sKeys.put(35, "terminalTransferAreaModel");
      sKeys.put(36, "terminalTransferModel");
      sKeys.put(37, "terminalTransferQueryModel");
      sKeys.put(38, "terminalTransferSelectorModel");
      sKeys.put(39, "totalElements");
      sKeys.put(40, "transferToModel");
      sKeys.put(41, "walletModel");
      sKeys.put(42, "webModel");
      sKeys.put(43, "withdrawModel");
    }
  }

  /**
   * Maps the tag strings checked in getDataBinder back to resource layout ids for getLayoutId.
   * With capacity 52 the HashMap starts with a table of 64 and a resize threshold of 48 (64 times
   * 0.75). The 55 entries below therefore trigger one resize to 128 during class loading.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Each key must be spelled exactly like the tag literal in the matching getDataBinder case.
      // For example, a typo here would make getLayoutId return 0 for a tag that getDataBinder
      // still accepts.
      sKeys.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      sKeys.put("layout/fragment_achievement_0", R.layout.fragment_achievement);
      sKeys.put("layout/fragment_agreement_manage_0", R.layout.fragment_agreement_manage);
      sKeys.put("layout/fragment_agreement_web_0", R.layout.fragment_agreement_web);
      sKeys.put("layout/fragment_bank_branch_0", R.layout.fragment_bank_branch);
      sKeys.put("layout/fragment_bank_modify_0", R.layout.fragment_bank_modify);
      sKeys.put("layout/fragment_cancellation_0", R.layout.fragment_cancellation);
      sKeys.put("layout/fragment_change_pwd_0", R.layout.fragment_change_pwd);
      sKeys.put("layout/fragment_cooperation_0", R.layout.fragment_cooperation);
      sKeys.put("layout/fragment_empower_manage_0", R.layout.fragment_empower_manage);
      sKeys.put("layout/fragment_forgotpwd_0", R.layout.fragment_forgotpwd);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_pager_0", R.layout.fragment_home_pager);
      sKeys.put("layout/fragment_id_0", R.layout.fragment_id);
      sKeys.put("layout/fragment_idqy_0", R.layout.fragment_idqy);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_merchant_0", R.layout.fragment_merchant);
      sKeys.put("layout/fragment_merchant2_0", R.layout.fragment_merchant2);
      sKeys.put("layout/fragment_merchant_manage_0", R.layout.fragment_merchant_manage);
      sKeys.put("layout/fragment_merchant_trans_detail_0", R.layout.fragment_merchant_trans_detail);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_tab_0", R.layout.fragment_message_tab);
      sKeys.put("layout/fragment_message_web_0", R.layout.fragment_message_web);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_newpassword_0", R.layout.fragment_newpassword);
      sKeys.put("layout/fragment_parent_switch_0", R.layout.fragment_parent_switch);
      sKeys.put("layout/fragment_permission_set_0", R.layout.fragment_permission_set);
      sKeys.put("layout/fragment_permissopn_details_0", R.layout.fragment_permissopn_details);
      sKeys.put("layout/fragment_personal_info_0", R.layout.fragment_personal_info);
      sKeys.put("layout/fragment_proxy_0", R.layout.fragment_proxy);
      sKeys.put("layout/fragment_proxy_expand_0", R.layout.fragment_proxy_expand);
      sKeys.put("layout/fragment_proxy_manage_0", R.layout.fragment_proxy_manage);
      sKeys.put("layout/fragment_statement_0", R.layout.fragment_statement);
      sKeys.put("layout/fragment_terminal_0", R.layout.fragment_terminal);
      sKeys.put("layout/fragment_terminal_activity_0", R.layout.fragment_terminal_activity);
      sKeys.put("layout/fragment_terminal_activity_area_0", R.layout.fragment_terminal_activity_area);
      sKeys.put("layout/fragment_terminal_activity_query_0", R.layout.fragment_terminal_activity_query);
      sKeys.put("layout/fragment_terminal_activity_selector_0", R.layout.fragment_terminal_activity_selector);
      sKeys.put("layout/fragment_terminal_query_0", R.layout.fragment_terminal_query);
      sKeys.put("layout/fragment_terminal_transfer_0", R.layout.fragment_terminal_transfer);
      sKeys.put("layout/fragment_terminal_transfer_area_0", R.layout.fragment_terminal_transfer_area);
      sKeys.put("layout/fragment_terminal_transfer_query_0", R.layout.fragment_terminal_transfer_query);
      sKeys.put("layout/fragment_terminal_transfer_selector_0", R.layout.fragment_terminal_transfer_selector);
      sKeys.put("layout/fragment_transfer_group_activity_0", R.layout.fragment_transfer_group_activity);
      sKeys.put("layout/fragment_transfer_to_0", R.layout.fragment_transfer_to);
      sKeys.put("layout/fragment_valid_terminal_query_0", R.layout.fragment_valid_terminal_query);
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/fragment_withdraw_0", R.layout.fragment_withdraw);
      sKeys.put("layout/fragment_wx_public_0", R.layout.fragment_wx_public);
      // card_item maps to R.layout.card_item here, and getDataBinder then maps that resource id to
      // local id 1401.
      sKeys.put("layout/card_item_0", R.layout.card_item);
      sKeys.put("layout/fragment_refresh_load_0", R.layout.fragment_refresh_load);
      // drawer_list is the last tag registered. Its getDataBinder case builds
      // app.databinding.RefreshDrawerBinding through local id 53.
      sKeys.put("layout/drawer_list_0", R.layout.drawer_list);
    }
  }
}
