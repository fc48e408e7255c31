package unnamed;

import android.view.View;

import com.fenvetix.haotk.ui.home.CheckWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Prompt dialog listener. Kind 0 cancels and kind 1 confirms. The fragment handler always runs
 * before the dialog is dismissed.
 */
public final class CheckWebDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public CheckWebDialogClick(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CheckWebFragment.Companion.launchCamera((CheckWebFragment)target);
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                CheckWebFragment.Companion.launchVideoCapture((CheckWebFragment)target);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }

}
