/*
 * Runnable posted through BackgroundToastManager's handler. It shows a short toast of the app_name
 * string followed by fixed text, but only if the manager is still pending and its context is
 * non-null when it runs.
 */
package app.async;

import android.content.Context;
import android.widget.Toast;

import com.velrorio.base.R;

public final class BackgroundToastTask implements Runnable {
    public final BackgroundToastManager host;

    public BackgroundToastTask(BackgroundToastManager host) {
        this.host = host;
    }

    @Override
    public final void run() {
        BackgroundToastManager manager = this.host;
        if (manager.pending) {
            Context context = manager.appContext;
            if (context != null) {
                Toast.makeText(context, manager.appContext.getString(R.string.app_name) + "\u8fdb\u5165\u540e\u53f0\u8fd0\u884c", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
