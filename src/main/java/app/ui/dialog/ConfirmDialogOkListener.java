/*
 * Click handler for a ConfirmDialog's OK control. It routes "ok" to confirmListener when one is
 * set. Unlike the cancel handler, it dismisses the dialog only when autoDismiss is on, so the
 * dialog can stay open after OK.
 */
package app.ui.dialog;

import android.view.View;

import app.router.callback.RouterCallback;

import com.velrorio.base.dialog.ConfirmDialog;

public final class ConfirmDialogOkListener implements android.view.View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmDialogOkListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog confirmDialog = dialog;
        RouterCallback callback = confirmDialog.confirmListener;
        if (callback != null) {
            callback.route("ok");
        }
        if (confirmDialog.autoDismiss) {
            confirmDialog.dismissAllowingStateLoss();
        }
    }
}
