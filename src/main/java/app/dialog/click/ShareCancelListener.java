/*
 * Cancel click for a ShareDialog: forwards to the callback's onCancel, and does nothing when no
 * callback is set. The dialog stays open.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.ShareDialog;

public final class ShareCancelListener implements View.OnClickListener {

    public final ShareDialog dialog;

    public ShareCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
