/*
 * Handles a click on one option of a MaterialDialog shown by ThirdWebFragment. It calls openCamera
 * (mode 0) or openVideoCapture(0) (mode 1) on the fragment, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.velrorio.base.basic.ThirdWebFragment;

/** Click handler for the ThirdWebFragment choice dialog; {@code mode} selects the action. */
public final class ThirdWebDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The fragment action runs before dismiss.
            case 0:
                ((ThirdWebFragment) fragment).openCamera();
                ((MaterialDialog) this.dialog).dismiss();
                return;
            case 1:
                ((ThirdWebFragment) fragment).openVideoCapture(0);
                ((MaterialDialog) this.dialog).dismiss();
                return;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }

    /**
     * The fragment and dialog are kept as Objects and cast only on click.
     */
    public ThirdWebDialogClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.fragment = obj;
        this.dialog = obj2;
    }
}
