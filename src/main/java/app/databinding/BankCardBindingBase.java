/*
 * Holds typed references to a bank card screen's views and the WalletState it shows. These views
 * are a search box, a pull-to-refresh layout with its header, and several card text views.
 * BankCardBindingImpl extends it: that subclass locates the views, passes them to this
 * constructor, and later fills bankName and bankTail from mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.state.WalletState;
import com.velrorio.base.customview.ClearEditText;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BankCardBindingBase extends ViewDataBinding {
    /**
     * BankCardBindingImpl.setVariable writes this field and executeBindings reads it. Until a
     * model is set it stays null, and both bank texts are then bound to null.
     */
    public WalletState mModel;
    public final ClearEditText searchInput;
    public final MaterialHeader header;
    public final SmartRefreshLayout refreshLayout;
    public final TextView title;
    public final TextView cardNumber;
    public final TextView bankName;
    public final TextView bankTail;
    public final TextView phone;
    public final TextView hint;

    /**
     * Fourteen views come in, but only nine are kept as fields. imageView4, lineView, cardWater,
     * imageCard and text are accepted and then dropped, so they can't be reached through this
     * binding.
     */
    public BankCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText searchInput
        , MaterialHeader header
        , ImageView imageView4
        , SmartRefreshLayout refreshLayout
        , TextView title
        , TextView cardNumber
        , TextView bankName
        , TextView bankTail
        , TextView lineView
        , TextView cardWater
        , TextView phone
        , TextView imageCard
        , TextView text
        , TextView hint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.header = header;
        this.refreshLayout = refreshLayout;
        this.title = title;
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.bankTail = bankTail;
        this.phone = phone;
        this.hint = hint;
    }
}
