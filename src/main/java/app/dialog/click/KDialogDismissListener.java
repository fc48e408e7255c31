/*
 * Click handler that only closes the KDialog given at construction; it routes no result and calls
 * no callback.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.KDialog;

public final class KDialogDismissListener implements View.OnClickListener {

    public final KDialog dialog;

    public KDialogDismissListener(KDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
