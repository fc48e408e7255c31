/*
 * Keeps one process-wide manager that owns a main-thread Handler and the toast Runnable.
 * getInstance creates it lazily with double-checked locking on the class. cancel withdraws a
 * queued toast while the pending flag is set. The Runnable reads pending and appContext from this
 * manager at the moment it runs.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BackgroundToastManager {
    public Context appContext;
    public final Handler handler;
    public static volatile BackgroundToastManager instance = null;
    public boolean pending = false;
    public final Runnable toastRunnable;

    public BackgroundToastManager(Context context) {
        // Stores the application context rather than the caller's, so the long-lived singleton
        // does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.toastRunnable = new BackgroundToastTask(this);
    }

    public static BackgroundToastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BackgroundToastManager.class) {
                if (instance == null) {
                    instance = new BackgroundToastManager(context);
                }
            }
        }

        // Refills appContext only if it has been cleared; otherwise the context passed on later
        // calls is ignored.
        if (instance.appContext == null) {
            instance.appContext = context.getApplicationContext();
        }

        return instance;
    }

    public synchronized void cancel() {
        // Clearing the flag and removing the callback both happen under the instance lock, and
        // only while a toast is pending.
        if (this.pending) {
            this.pending = false;
            this.handler.removeCallbacks(this.toastRunnable);
        }

    }
}
