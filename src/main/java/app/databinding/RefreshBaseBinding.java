package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for the personal-info screen: a refresh layout, the personal and enterprise blocks, their
 * texts and a confirm button. Each field is final and set once here.
 */
public abstract class RefreshBaseBinding extends ViewDataBinding {
    public final TextView btnConfirm;
    public final MaterialHeader header;
    public final LinearLayout layoutEnter;
    public final LinearLayout layoutPer;
    public final SmartRefreshLayout swipeLayout;
    public final TextView tvAgentName;
    public final TextView tvAgentNo;
    public final TextView tvId;
    public final TextView tvIdEnt;
    public final TextView tvNameEnt;
    public final TextView tvNameFr;
    public final TextView tvPhone;
    public final TextView tvPhoneEnt;
    public final TextView tvSettleNo;

    public RefreshBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnConfirm
        , MaterialHeader header
        , LinearLayout layoutEnter
        , LinearLayout layoutPer
        , SmartRefreshLayout swipeLayout
        , TextView tvAgentName
        , TextView tvAgentNo
        , TextView tvId
        , TextView tvIdEnt
        , TextView tvNameEnt
        , TextView tvNameFr
        , TextView tvPhone
        , TextView tvPhoneEnt
        , TextView tvSettleNo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.header = header;
        this.layoutEnter = layoutEnter;
        this.layoutPer = layoutPer;
        this.swipeLayout = swipeLayout;
        this.tvAgentName = tvAgentName;
        this.tvAgentNo = tvAgentNo;
        this.tvId = tvId;
        this.tvIdEnt = tvIdEnt;
        this.tvNameEnt = tvNameEnt;
        this.tvNameFr = tvNameFr;
        this.tvPhone = tvPhone;
        this.tvPhoneEnt = tvPhoneEnt;
        this.tvSettleNo = tvSettleNo;
    }
}
