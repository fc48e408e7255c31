/*
 * Shows a permission prompt as a dialog fragment with a title and detail text and, when they are
 * set, a second title and detail. The caller fills the public string fields before the view is
 * created, because onViewCreated reads them once. The close, confirm and cancel views get listener
 * objects that are handed this fragment.
 */
package com.velrorio.base.dialog;

import app.async.ActivityHolder;
import app.callback.SuccessFailureCallback;
import app.ui.dialog.PermissionDialogCancelListener;
import app.ui.dialog.PermissionDialogConfirmListener;
import app.ui.dialog.PermissionDialogDismissListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velrorio.base.R;

public class CommonPermissionDialog extends DialogFragment {
    public SuccessFailureCallback permissionCallback;
    public String title;
    public String secondaryTitle;
    public String detail;
    public String secondaryDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here in onCreate, before the dialog is built, for the bottom sheet
        // theme to apply to its window.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply layout parameters set on the
        // root element.
        View view = inflater.inflate(R.layout.dialog_common_permission, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(new PermissionDialogDismissListener(this));
        ActivityHolder.SessionHelper helper = ActivityHolder.SessionHelper.INSTANCE;
        // In dark mode, the background drawable of iv_bg is removed.
        if (helper.isDarkMode()){
            view.findViewById(R.id.iv_bg).setBackground(null);
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new PermissionDialogConfirmListener(this));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new PermissionDialogCancelListener(this));
        TextView detailText = view.findViewById(R.id.tv_detail);
        detailText.setText(detail);
        TextView titleText = view.findViewById(R.id.tv_title);
        // The title is always made visible and set; a null title shows as blank.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);

        // The secondary views are shown only for non-null text; an empty string still shows the
        // view, just blank.
        if (secondaryDetail != null) {
            TextView secondaryDetailText = view.findViewById(R.id.tv_detail_1);
            secondaryDetailText.setVisibility(View.VISIBLE);
            secondaryDetailText.setText(secondaryDetail);
        }
        if (secondaryTitle != null) {
            TextView secondaryTitleText = view.findViewById(R.id.tv_title_1);
            secondaryTitleText.setVisibility(View.VISIBLE);
            secondaryTitleText.setText(secondaryTitle);
        }
    }


}
