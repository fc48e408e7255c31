/*
 * Forwards a click from a choice dialog to one of ThirdWebFragment's two choosers, handing on arg
 * as the accept type, then closes the MaterialDialog. All three references are stored as Object
 * and cast on each click, so their types are checked only when the button is pressed.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;

import com.velrorio.base.basic.ThirdWebFragment;

/**
 * A choice-dialog click for ThirdWebFragment with the page's accept type: kind 0 picks a file,
 * kind 1 an image; then the dialog closes.
 */
public final class ThirdWebDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object dialog;

    public ThirdWebDialogClick(int kind, Object target, Object arg, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ThirdWebFragment)target).openFileChooser((String)arg);
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                ((ThirdWebFragment)target).openImageChooser((String)arg);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Any other kind ends in a NullPointerException.
                throw null;
        }
    }

}
