/*
 * Click listener bound to a single DownLoadDialog, which it keeps in a final field for use in
 * onClick.
 */
package app.ui.dialog;

import android.view.View;

import com.velrorio.base.dialog.DownLoadDialog;

import java.util.Objects;

public final class DownLoadDialogClickListener implements android.view.View.OnClickListener {
    public final DownLoadDialog dialog;

    public DownLoadDialogClickListener(DownLoadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Always ends in a NullPointerException.
        Objects.requireNonNull(dialog);
        throw null;
    }
}
