// Stand-in for com.leo618.zip: progress callback of ZipManager, called on the main thread.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    /** @param percentDone 0 to 100 */
    void onProgress(int percentDone);

    void onFinish(boolean success);
}
