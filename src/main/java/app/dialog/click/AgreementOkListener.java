/*
 * Confirm click for an AgreementDialog: routes "ok" to the dialog's listener, then closes the
 * dialog.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.AgreementDialog;

public final class AgreementOkListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public AgreementOkListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 确认
        dialog.listener.route("ok");
        // Dismissal comes after routing, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}
