package com.velrorio.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrorio.base.R;

/**
 * A menu row: an icon loaded from iconUrl and the menu name in tv_title. desc keeps the menu's
 * description for the click handler.
 */
public class TerminalItemView extends LinearLayout {

    private String iconUrl;
    private String desc;
    private ImageView iconView;
    private TextView titleView;

    public TerminalItemView(Context context) {
        this(context, null);
    }

    public TerminalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TerminalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        iconView.setId(R.id.iv_icon_of_terminal_view);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(spacing);
        addView(iconView, iconParams);
        titleView = new TextView(context);
        titleView.setId(R.id.tv_title);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        loadIcon(iconUrl);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Loads the menu icon from its url into the icon view. */
    public void loadIcon(String url) {
        this.iconUrl = url;
        Glide.with(this).load(url).into(iconView);
    }
}
