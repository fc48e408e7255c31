/*
 * Wraps a single AdDialog in a final field fixed at construction.
 */
package app.dialog.click;

import com.fenvetix.haotk.dailog.AdDialog;

public final class AdDialogHolder {

    public final AdDialog dialog;

    public AdDialogHolder(AdDialog dialog) {
        this.dialog = dialog;
    }

}
