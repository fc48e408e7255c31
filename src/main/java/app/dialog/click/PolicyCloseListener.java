/*
 * Click handler that closes the PolicyDialog passed to its constructor, reporting no result or
 * callback before dismissal.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.PolicyDialog;

public final class PolicyCloseListener implements View.OnClickListener {

    public final PolicyDialog dialog;

    public PolicyCloseListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
