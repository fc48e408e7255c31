/*
 * Click handler bound to a PolicyDialog that ignores the click, so the view does nothing and the
 * dialog stays open.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.PolicyDialog;

public final class PolicyNoOpListener implements View.OnClickListener {

    public final PolicyDialog dialog;

    public PolicyNoOpListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
