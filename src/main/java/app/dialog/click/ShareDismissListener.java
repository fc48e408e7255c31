/*
 * Click handler that closes the ShareDialog given at construction, calling none of the dialog's
 * callbacks first.
 */
package app.dialog.click;

import android.view.View;

import com.fenvetix.haotk.dailog.ShareDialog;

public final class ShareDismissListener implements View.OnClickListener {

    public final ShareDialog dialog;

    public ShareDismissListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();// 关闭弹窗
    }
}
