/*
 * Click handler that closes the RuleDialog given at construction, reporting no result or callback
 * before dismissal.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.RuleDialog;

public final class RuleDismissListener implements View.OnClickListener {

    public final RuleDialog dialog;

    public RuleDismissListener(RuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
