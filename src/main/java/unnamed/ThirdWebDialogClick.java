package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;

import com.velrorio.base.basic.ThirdWebFragment;

/**
 * Dialog button listener. Kind 0 passes arg as a String to the cancel handler and kind 1 passes it
 * to the confirm handler. Either way the dialog is then dismissed.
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
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

}
