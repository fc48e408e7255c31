/*
 * Click handler that dismisses a CommonPermissionDialog without consulting its permissionCallback,
 * so this click reports neither onSuccess nor onFailure.
 */
package app.ui.dialog;

import android.view.View;

import com.velrorio.base.dialog.CommonPermissionDialog;

public final class PermissionDialogDismissListener implements android.view.View.OnClickListener {
    public final CommonPermissionDialog dialog;

    public PermissionDialogDismissListener(CommonPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
