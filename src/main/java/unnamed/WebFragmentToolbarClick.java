/*
 * Handles the two buttons of a WebFragment dialog: kind 0 opens the camera through the companion,
 * and kind 1 hands the fragment to showUploadDialog with the fixed arguments 0 and 1. Either way
 * the MaterialDialog is then dismissed.
 */
package unnamed;

import android.view.View;

import com.velrorio.base.basic.WebFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public final class WebFragmentToolbarClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public WebFragmentToolbarClick(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebFragment.Companion.openCamera((WebFragment)target);
                ((MaterialDialog)dialog).dismiss();
                break;
            case 1:
                WebFragment.Companion.showUploadDialog((WebFragment)target, 0, 1);
                ((MaterialDialog)dialog).dismiss();
                break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

}
