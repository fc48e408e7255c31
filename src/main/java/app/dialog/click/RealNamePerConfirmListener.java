/*
 * Confirm click for a RealNamePerDialog: forwards to the callback's onConfirm, and does nothing
 * when no callback is set. The dialog is not dismissed here.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.RealNamePerDialog;

public final class RealNamePerConfirmListener implements View.OnClickListener {

    public final RealNamePerDialog dialog;

    public RealNamePerConfirmListener(RealNamePerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
