/*
 * Confirm click for a SignUpEntDialog: forwards to the callback's onConfirm, and does nothing when
 * no callback is set. The dialog is not dismissed here.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.SignUpEntDialog;

public final class SignUpEntConfirmListener implements View.OnClickListener {

    public final SignUpEntDialog dialog;

    public SignUpEntConfirmListener(SignUpEntDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
