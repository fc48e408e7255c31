/*
 * Cancel click for an AgreementDialog: routes "cancel" to the dialog's listener, then closes the
 * dialog.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.AgreementDialog;

public final class AgreementCancelListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public AgreementCancelListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 取消
        dialog.listener.route("cancel");
        // Dismissal comes after routing, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}
