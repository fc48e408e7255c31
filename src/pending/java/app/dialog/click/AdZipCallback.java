/*
 * Zip callback for an AdDialog; start and progress are ignored, and only the finish result acts on
 * the dialog.
 */
package app.dialog.click;

import com.fenvetix.haotk.dailog.AdDialog;
import com.leo618.zip.IZipCallback;

public class AdZipCallback implements IZipCallback {

    public final AdDialog dialog;

    public AdZipCallback(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinish(boolean success) {
        // 延迟1秒
        dialog.animationView.postDelayed(new AdDismissTask(this, success), 1000L);
    }
}
