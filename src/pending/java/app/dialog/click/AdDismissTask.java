/*
 * Delayed step after a zip result: on success it plays the dialog's local animation, on failure it
 * dismisses the dialog.
 */
package app.dialog.click;

public final class AdDismissTask implements Runnable {

    public final AdZipCallback callback;
    public final boolean success;

    public AdDismissTask(AdZipCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        AdZipCallback callback = this.callback;
        boolean success = this.success;
        // The task runs later, so nothing is done once the dialog is detached.
        if (!callback.dialog.isDetached()) {
            if (success) {
                callback.dialog.playLocalAnimation();
            } else {
                callback.dialog.dismiss();
            }
        }
    }
}
