package unnamed;

import android.view.View;

import com.velrorio.base.basic.NoToolBarWebFragment;

import app.widget.dialog.MessageDialog;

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
                NoToolBarWebFragment.onPromptCancel((NoToolBarWebFragment)target);
                ((MessageDialog)dialog).dismiss();
                break;
            case 1:
                NoToolBarWebFragment.onPromptConfirm((NoToolBarWebFragment)target, 0, 1);
                ((MessageDialog)dialog).dismiss();
                break;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }

}
