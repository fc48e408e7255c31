/*
 * Abstract holder of a card layout's views, shared by bindings that inflate the card. A subclass
 * passes its views positionally to the one constructor, which keeps eleven of them in public final
 * fields, so they are fixed once the binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.TerminalItemView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentevia.cardview.CardView;

public abstract class CardItemBinding extends ViewDataBinding {

    public final CardView card;

    public final MaterialHeader header;

    public final ImageView icon;

    public final LinearLayout container;

    public final SmartRefreshLayout refreshLayout;

    public final TerminalItemView terminalItem;

    public final TerminalItemView footerItem;

    public final TextView nameText;

    public final TextView priceText;

    public final TextView countText;

    public final TextView statusText;

    /**
     * Parameters are matched by position: CardContentBinding passes views[3] as header, so header
     * is the view in its slot 3. localFieldCount goes straight to ViewDataBinding.
     */
    public CardItemBinding(Object bindingComponent, View root, int localFieldCount, CardView card, MaterialHeader header, ImageView icon, LinearLayout container, SmartRefreshLayout refreshLayout, TerminalItemView terminalItem, TerminalItemView footerItem, TextView terminalIdText, TextView nameText, TextView cardText, TextView priceText, TextView countText, TextView callText, TextView statusText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.header = header;
        this.icon = icon;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.terminalItem = terminalItem;
        this.footerItem = footerItem;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
        this.statusText = statusText;
    }
}
