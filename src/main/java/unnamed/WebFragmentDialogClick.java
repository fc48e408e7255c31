/*
 * Sends a choice-dialog click to WebFragment with the accept type from arg, then dismisses the
 * dialog. Kind 0 goes through the companion's openFilePicker, and kind 1 calls the instance's
 * openFileChooser with a null second argument.
 */
package unnamed;

import android.view.View;

import com.velrorio.base.basic.WebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public final class WebFragmentDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object dialog;

    public WebFragmentDialogClick(int kind, Object target, Object arg, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebFragment.Companion.openFilePicker((WebFragment)target, (String)arg);
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                ((WebFragment)target).openFileChooser((String)arg, null);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

}
