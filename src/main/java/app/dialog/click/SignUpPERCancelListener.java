/*
 * Cancel click for a SignUpPERDialog: forwards to the callback's onCancel, and does nothing when
 * no callback is set. The dialog stays open.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.SignUpPERDialog;

public final class SignUpPERCancelListener implements View.OnClickListener {

    public final SignUpPERDialog dialog;

    public SignUpPERCancelListener(SignUpPERDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
