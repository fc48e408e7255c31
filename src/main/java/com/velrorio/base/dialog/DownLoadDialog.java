/*
 * Shows a cancelable update-download dialog, 70% of the screen width, with a loading view, an
 * address line and a share button. The view references go into public fields once onViewCreated
 * runs, so other code can update them; until then they are null.
 */
package com.velrorio.base.dialog;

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

import app.ui.dialog.DownLoadDialogClickListener;

import shared.ui.kit.AppUtils;

import com.velrorio.base.R;
import com.velrorio.base.customview.LoadingView;

public class DownLoadDialog extends DialogFragment {
    public LoadingView loadingView;
    public TextView addressView;
    public TextView shareView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // AppUtils supplies the screen width; on 1080 pixels this gives (int) 756.0 = 756, and the
        // height is left as it was.
        params.width = (int) (AppUtils.DialogUtils.getScreenWidth(getContext()) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element are not applied.
        View view = inflater.inflate(R.layout.dialong_update_loading, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String versionName = null;
        if (!TextUtils.isEmpty(versionName)) {
            TextView titlView = view.findViewById(R.id.tv_title);
            titlView.setText("更新 " + versionName);
        }

        // Back presses and touches outside dismiss this dialog.
        setCancelable(true);
        // These lookups fill the public fields; code that updates progress or the address must
        // wait until this point.
        loadingView = view.findViewById(R.id.loading_view);
        addressView = view.findViewById(R.id.tv_address);
        shareView = view.findViewById(R.id.tv_share);
        // The share view's click listener receives this fragment.
        shareView.setOnClickListener(new DownLoadDialogClickListener(this));
    }
}
