/*
 * Confirm click for a RealNameQYDialog: forwards to the callback's onConfirm, and does nothing
 * when no callback is set. The dialog is not dismissed here.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.RealNameQYDialog;

public final class RealNameQYConfirmListener implements View.OnClickListener {

    public final RealNameQYDialog dialog;

    public RealNameQYConfirmListener(RealNameQYDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
