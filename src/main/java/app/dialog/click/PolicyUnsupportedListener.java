/*
 * Click handler bound to a PolicyDialog whose click never returns normally; it throws without
 * touching the dialog, which stays as it was.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.PolicyDialog;

public final class PolicyUnsupportedListener implements View.OnClickListener {

    public final PolicyDialog dialog;

    public PolicyUnsupportedListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // always fails with a NullPointerException
        throw null;
    }
}
