/*
 * Callback that receives a single non-null Bitmap value.
 */
package app.callback

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmap(value: Bitmap)
}
