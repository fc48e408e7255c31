/*
 * Click handler that closes the TerminalRealRuleDialog given at construction, reporting no result
 * or callback before the dialog goes away.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.TerminalRealRuleDialog;

public final class TerminalRealRuleDismissListener implements View.OnClickListener {

    public final TerminalRealRuleDialog dialog;

    public TerminalRealRuleDismissListener(TerminalRealRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
