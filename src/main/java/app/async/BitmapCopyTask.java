/*
 * Makes a separate Bitmap from a source one by JPEG-encoding it at quality 100 into memory and
 * decoding those bytes. It then passes the result to the BitmapCallback on whatever thread runs
 * the task.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.callback.BitmapCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapCopyTask implements Runnable {
    public final Bitmap bitmap;
    public final BitmapCallback callback;

    public BitmapCopyTask(Bitmap bitmap, BitmapCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Re-encode as JPEG and decode it again to get a copy.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG stores no alpha channel, so any transparency in the source is not carried into the
        // copy.
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        Bitmap copy = BitmapFactory.decodeStream(inputStream, null, null);
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // decodeStream returns null when the bytes cannot be decoded, and that null is passed to
        // the callback unchecked.
        this.callback.onBitmap(copy);
    }
}
