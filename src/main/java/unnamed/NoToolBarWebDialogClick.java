/*
 * Turns a click in a NoToolBarWebFragment choice dialog into a direct call on that fragment and
 * then dismisses the MaterialDialog. Target and dialog are held as Object and cast only when
 * clicked, so a mismatched object fails with ClassCastException at click time.
 */
package unnamed;

import android.view.View;

import com.velrorio.base.basic.NoToolBarWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A click of NoToolBarWebFragment's "请选择方式" dialog: kind 0 takes a photo, kind 1 records a
 * video; then the dialog closes.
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
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

}
