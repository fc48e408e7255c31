/*
 * Forwards a choice-dialog click to a NoToolBarWebFragment chooser together with the accept type
 * held in arg, then dismisses the dialog. The chooser call comes first, so if it throws, dismiss
 * is skipped and the dialog stays shown.
 */
package unnamed;

import android.view.View;

import com.velrorio.base.basic.NoToolBarWebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A click of NoToolBarWebFragment's "请选择方式" dialog with the page's accept type: kind 0 picks a
 * file, kind 1 an image; then the dialog closes.
 */
public final class NoToolBarWebStringDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Passed to the fragment as a String and cast on each click, so it must be a String or null.
     */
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
                throw null;
        }
    }

}
