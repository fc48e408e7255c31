// Stand-in for com.leo618.zip: unzips an archive on a worker thread with java.util.zip and
// reports to an IZipCallback on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Posts onStart to the main looper and extracts each entry on a thread named "unzip". After each
 * entry it posts onProgress as entries done times 100 over the entry count (3 entries give 33, 66,
 * 100), then posts onFinish, false after an IOException.
 */
public final class ZipManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ZipManager() {
    }

    /** Extracts {@code targetZipFilePath} into {@code destinationFolderPath}. */
    public static void unzip(final String targetZipFilePath, final String destinationFolderPath,
                             final IZipCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    extract(new File(targetZipFilePath), new File(destinationFolderPath), callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
                final boolean result = success;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        }, "unzip").start();
    }

    private static void extract(File zip, File destination, final IZipCallback callback) throws IOException {
        byte[] buffer = new byte[8192];
        ZipFile file = new ZipFile(zip);
        try {
            int total = Math.max(file.size(), 1);
            int done = 0;
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    InputStream in = file.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                        in.close();
                    }
                }
                final int percent = ++done * 100 / total;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(percent);
                    }
                });
            }
        } finally {
            file.close();
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
