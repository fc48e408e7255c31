/*
 * Wipes every captured request by deleting the whole folder tree under CaptureStore.rootPath, root
 * included, and then emptying the store's preferences, which drops the shown folder names.
 */
package app.capture.task;

import java.io.File;

/** The captured requests kept on disk (CaptureStore); clear removes them all. */
public final class CacheTask {
    private static final CacheTask INSTANCE = new CacheTask();

    public static CacheTask getInstance() {
        return INSTANCE;
    }

    public void clear() {
        // Reading rootPath first initializes CaptureStore, whose static instance runs the
        // constructor that sets it.
        delete(new File(CaptureStore.rootPath));
        CaptureStore.instance.preferences.edit().clear().apply();
    }

    /**
     * Deletes depth-first, because a folder must be empty before it can be deleted.
     */
    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
