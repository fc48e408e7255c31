/*
 * Abstract holder for a header layout with four icon and header views, two containers, a refresh
 * layout and five text views. All of them are set once by the constructor and exposed as public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class HeaderIconsBinding extends ViewDataBinding {

    public final MaterialHeader header;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final ImageView arrowIcon;

    public final LinearLayout topContainer;

    public final LinearLayout bottomContainer;

    public final SmartRefreshLayout refreshLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView hintText;

    public final TextView detailText;

    /**
     * Text fields are filled by position, not by parameter name. The parameter named titleText
     * lands in hintText, while userNameTxt lands in titleText. IconListBinding passes views[13]
     * first among the text views, so that view becomes titleText.
     */
    public HeaderIconsBinding(Object bindingComponent, View root, int localFieldCount, MaterialHeader header, ImageView leftIcon, ImageView rightIcon, ImageView arrowIcon, LinearLayout topContainer, LinearLayout bottomContainer, SmartRefreshLayout refreshLayout, TextView userNameTxt, TextView storeNameTxt, TextView storeAccountTxt, TextView titleText, TextView contactPhoneText) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.arrowIcon = arrowIcon;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.refreshLayout = refreshLayout;
        this.titleText = userNameTxt;
        this.subtitleText = storeNameTxt;
        this.valueText = storeAccountTxt;
        this.hintText = titleText;
        this.detailText = contactPhoneText;
    }
}
