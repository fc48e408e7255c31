package unnamed;

import android.view.View;

import com.velrorio.base.basic.NoToolBarWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Kind 0 cancels, and kind 1 confirms with arguments 0 and 1. The handler runs first, so if it
 * throws the dialog stays open.
 */
public final class NoToolBarWebDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public NoToolBarWebDialogClick(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((NoToolBarWebFragment)target).openCamera();
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                ((NoToolBarWebFragment)target).startVideoCapture(0);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }

}
