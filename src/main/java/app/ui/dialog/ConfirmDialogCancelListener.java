/*
 * Click handler for a ConfirmDialog's cancel control. It routes "cancel" to the dialog's
 * confirmListener when one is set, then always dismisses through dismissAllowingStateLoss, which
 * tolerates a host whose state is already saved.
 */
package app.ui.dialog;

import android.view.View;

import app.router.callback.RouterCallback;

import com.velrorio.base.dialog.ConfirmDialog;

public final class ConfirmDialogCancelListener implements android.view.View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmDialogCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog confirmDialog = dialog;
        RouterCallback callback = confirmDialog.confirmListener;
        if (callback != null) {
            callback.route("cancel");
        }
        confirmDialog.dismissAllowingStateLoss();
    }
}
