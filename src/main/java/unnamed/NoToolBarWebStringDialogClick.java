package unnamed;

import android.view.View;

import com.velrorio.base.basic.NoToolBarWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Kind 0 passes arg as a String to the cancel handler and kind 1 to the confirm handler. If the
 * handler throws, the dialog stays open.
 */
public final class NoToolBarWebStringDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object dialog;

    public NoToolBarWebStringDialogClick(int kind, Object target, Object arg, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((NoToolBarWebFragment)target).startFilePicker((String)arg);
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                ((NoToolBarWebFragment)target).startImageChooser((String)arg);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }

}
