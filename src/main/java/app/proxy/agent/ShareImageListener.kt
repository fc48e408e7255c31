/*
 * Handles both choices of the share dialog the same way. On ActivityHolder's executor it downloads
 * shareBean's image, decodes it and passes the bitmap to shareWebpage, with false from onConfirm
 * and true from onCancel. The dialog held in the Ref is dismissed right away on the calling
 * thread, before the download ends.
 */
package app.proxy.agent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.async.ActivityHolder
import com.fenvetix.haotk.dailog.ShareDialog
import com.fenvetix.haotk.ui.proxy.ProxyExpandFragment
import com.fenvetix.haotk.ui.proxy.ProxyExpandFragment.Companion.shareWebpage
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

internal class ShareImageListener(
    private val fragment: ProxyExpandFragment,
    private val dialog: Ref.ObjectRef<*>
) : ShareDialog.ShareActionCallback {

    override fun onConfirm() {
        ActivityHolder.executor.execute(Runnable {
            // Any failure is caught here and nothing is shared. Failures include a null or bad
            // imgUrl, a network error, or decodeStream returning null into the non-null Bitmap.
            try {
            val url =
                URL(fragment.shareBean?.imgUrl)
            val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            conn.setDoInput(true)
            conn.connect()
            val inputStream: InputStream = conn.getInputStream()
            val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
            fragment.shareWebpage(bitmap, false)
            inputStream.close()
            } catch (e: Exception) {
            }
        });
        (dialog.element as ShareDialog).dismiss()
    }

    override fun onCancel() {
        ActivityHolder.executor.execute(Runnable {
            try {
            val url =
                URL(fragment.shareBean?.imgUrl)
            val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            conn.setDoInput(true)
            conn.connect()
            val inputStream: InputStream = conn.getInputStream()
            val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
            // Same steps as onConfirm; only this true flag differs.
            fragment.shareWebpage(bitmap, true)
            inputStream.close()
            } catch (e: Exception) {
            }
        });
        (dialog.element as ShareDialog).dismiss()
    }
}
