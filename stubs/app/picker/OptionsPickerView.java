/*
 * Stand-in for Android-PickerView's options picker: written from this project's callers only
 * (app.common.PickerDialogs, which fills the wheels and adds rootView to decorView itself).
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.h.a.a_2.b;
import app.picker.view.WheelOptions;
import app.picker.view.WheelView;

/**
 * A title bar (cancel, title, confirm) over three wheels, on a dimmed full-screen root. Confirm
 * tells the builder's listener the wheels' positions; confirm, cancel and a tap outside close it.
 */
public class OptionsPickerView<T> {

    /** The picker's settings, read when the picker is built. */
    public static class OptionsPickerBuilder {
        public final Context context;
        public final b optionsSelectListener;
        public String titleText = "";
        public int submitColor = Color.BLUE;
        public int cancelColor = Color.BLUE;
        public int bgColor = Color.WHITE;
        public int titleColor = Color.BLACK;
        /** In sp, for the title bar. */
        public int textSize = 17;
        /** Centred like a dialog instead of at the bottom. */
        public boolean isDialog;

        public OptionsPickerBuilder(Context context, b listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }
    }

    public WheelOptions<T> wheelOptions;
    public ViewGroup decorView;
    public ViewGroup rootView;
    public ViewGroup contentContainer;
    public Animation inAnim;
    public boolean isAnim = true;
    public boolean showing;

    public OptionsPickerView(final OptionsPickerBuilder builder) {
        Context context = builder.context;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setFocusable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        content.setClickable(true);
        contentContainer = content;

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = titleBarText(context, "取消", builder.cancelColor, builder.textSize);
        TextView title = titleBarText(context, builder.titleText, builder.titleColor, builder.textSize);
        title.setGravity(Gravity.CENTER);
        final TextView submit = titleBarText(context, "确定", builder.submitColor, builder.textSize);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit);
        content.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        WheelView wv1 = new WheelView(context);
        WheelView wv2 = new WheelView(context);
        WheelView wv3 = new WheelView(context);
        wheels.addView(wv1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wv2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wv3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(wheels);
        wheelOptions = new WheelOptions<>(wv1, wv2, wv3);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        rootView.addView(content, contentParams);

        inAnim = new AlphaAnimation(0f, 1f);
        inAnim.setDuration(200);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.optionsSelectListener != null) {
                    builder.optionsSelectListener.a(wheelOptions.wvOption1.getCurrentItem(),
                            wheelOptions.wvOption2.getCurrentItem(),
                            wheelOptions.wvOption3.getCurrentItem(), submit);
                }
                dismiss();
            }
        });
    }

    private static TextView titleBarText(Context context, String text, int color, int textSize) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // Removes rootView at once; the library's picker plays an out-animation first and removes
        // the view only when that animation ends.
        decorView.removeView(rootView);
        showing = false;
    }
}
