/*
 * Shows a confirmation dialog with a title, a tip, an OK button and an optional cancel button,
 * sized to 80% of the screen width. Callers set the public fields before the view is created.
 * onViewCreated applies them and attaches listener objects that receive this fragment.
 */
package com.velrorio.base.dialog;

import app.router.callback.RouterCallback;
import app.ui.dialog.ConfirmDialogCancelListener;
import app.ui.dialog.ConfirmDialogOkListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velrorio.base.R;

public class ConfirmDialog extends DialogFragment {
    public String title;
    public String tip;
    public String cancelText;
    public String okText;
    public boolean autoDismiss = true;
    /**
     * Defaults to false, so unless a caller sets it, back presses and touches outside do not
     * dismiss the dialog. It is applied in onViewCreated.
     */
    public boolean cancelable;
    public RouterCallback confirmListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080-pixel-wide display, 1080 * 0.8 = 864 pixels; the cast drops any fraction. The
        // height stays as the window had it.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog exists, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element are not applied.
        View view = inflater.inflate(R.layout.dialong_confirm, null);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(cancelable);
        // A null or empty cancelText hides both the cancel row and its divider, leaving only OK.
        if (TextUtils.isEmpty(cancelText)) {
            view.findViewById(R.id.rl_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            TextView cancel = view.findViewById(R.id.tv_cancel);
            cancel.setText(cancelText);
        }

        // Without okText, the OK label keeps the text the layout gives it.
        if (!TextUtils.isEmpty(okText)) {
            TextView okTextView = view.findViewById(R.id.tv_ok);
            okTextView.setText(okText);
        }
        TextView tipView = view.findViewById(R.id.tv_tip);
        tipView.setText(tip);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        // The cancel listener is attached to the row even when it is hidden, and a GONE view
        // receives no clicks.
        view.findViewById(R.id.rl_cancel).setOnClickListener(new ConfirmDialogCancelListener(this));
        view.findViewById(R.id.tv_ok).setOnClickListener(new ConfirmDialogOkListener(this));

    }


}
