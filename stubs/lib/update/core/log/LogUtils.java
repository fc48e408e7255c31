// Stand-in for the update checker (a.q.a.c facade): its log helper, on android.util.Log.
package lib.update.core.log;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "Update";

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
