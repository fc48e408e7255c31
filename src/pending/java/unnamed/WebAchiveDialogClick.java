/*
 * Answers a WebAchiveFragment prompt shown in a MessageDialog: kind 0 calls onPromptCancel, kind 1
 * calls onPromptConfirm with the fixed arguments 0 and 1, and then the dialog is dismissed. The
 * fragment call runs first, so an exception there leaves the dialog open.
 */
package unnamed;

import android.view.View;

import com.velrorio.base.WebAchiveFragment;

import app.widget.dialog.MessageDialog;

public final class WebAchiveDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public WebAchiveDialogClick(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebAchiveFragment.onPromptCancel((WebAchiveFragment)target);
                ((MessageDialog)dialog).dismiss();
                break;
            case 1:
                WebAchiveFragment.onPromptConfirm((WebAchiveFragment)target, 0, 1);
                ((MessageDialog)dialog).dismiss();
                break;
            default:
                throw null;
        }
    }

}
