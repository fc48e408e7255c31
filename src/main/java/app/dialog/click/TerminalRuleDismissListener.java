/*
 * Click handler that closes the TerminalRuleDialog given at construction, reporting no result or
 * callback before dismissal.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.TerminalRuleDialog;

public final class TerminalRuleDismissListener implements View.OnClickListener {

    public final TerminalRuleDialog dialog;

    public TerminalRuleDismissListener(TerminalRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
