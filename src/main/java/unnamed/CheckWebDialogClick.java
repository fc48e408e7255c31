package unnamed;

import android.view.View;

import com.fenvetix.haotk.ui.home.CheckWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A click of CheckWebFragment's "请选择方式" dialog: kind 0 takes a photo with the system camera,
 * kind 1 records a video; then the dialog closes.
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
