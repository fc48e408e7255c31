/*
 * Click handler for a CommonPermissionDialog's cancel control. When a permissionCallback is set,
 * the dialog is closed and onFailure is reported. With no callback, the click does nothing and the
 * dialog stays open.
 */
package app.ui.dialog;

import android.view.View;

import com.velrorio.base.dialog.CommonPermissionDialog;

public final class PermissionDialogCancelListener implements android.view.View.OnClickListener {
    public final CommonPermissionDialog dialog;

    public PermissionDialogCancelListener(CommonPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CommonPermissionDialog permissionDialog = dialog;
        if (permissionDialog.permissionCallback != null) {
            // The dialog is dismissed before onFailure runs.
            permissionDialog.dismiss();
            permissionDialog.permissionCallback.onFailure();
        }
    }
}
