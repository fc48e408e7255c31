package com.velrorio.base.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the loading dialog on a fragment manager and hands it back to be dismissed later.
 */
public class DialogUtil {
    public static LoadingDialog getLoadingDialog(FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(fragmentManager, "loadingDialog");
        return dialog;
    }
}
