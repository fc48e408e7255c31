package shared.ui.kit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import app.callback.BitmapCallback
import app.router.callback.RouterCallback
import java.io.ByteArrayOutputStream
import java.io.File

object AppUtils {

    object DialogUtils {

        /** The card number with all but its first and last four digits starred. */
        @JvmStatic
        fun encryptBankCardNo(cardNo: String): String =
            cardNo.substring(0, 4) + "*".repeat(cardNo.length - 8) + cardNo.substring(cardNo.length - 4)

        /** The ID number with all but its first and last four characters starred; "" stays "". */
        @JvmStatic
        fun encryptIdNumber(idNo: String): String =
            if (idNo.length <= 8) idNo else idNo.substring(0, 4) + "*".repeat(idNo.length - 8) + idNo.substring(idNo.length - 4)

        /** The name with all but its last character starred. */
        @JvmStatic
        fun encryptName(name: String): String =
            "*".repeat(name.length - 1) + name.substring(name.length - 1)

        /**
         * The bitmap as a JPEG of at most maxKb kilobytes (quality lowered in steps of 10), decoded
         * again.
         */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, maxKb: Int): Bitmap {
            val out = ByteArrayOutputStream()
            var quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            while (out.toByteArray().size / 1024 > maxKb && quality > 10) {
                out.reset()
                quality -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }
            val bytes = out.toByteArray()
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        @JvmStatic
        fun compressBitmap(bitmap: Bitmap, maxKb: Int, callback: BitmapCallback) {
            callback.onBitmap(scaleBitmap(bitmap, maxKb))
        }

        @JvmStatic
        fun compressBitmap(bitmap: Bitmap, maxKb: Int, callback: (Bitmap) -> Unit) {
            callback(scaleBitmap(bitmap, maxKb))
        }

        /**
         * Puts the bitmap into the gallery under the name; the callback gets "true", or the reason
         * it failed.
         */
        @JvmStatic
        fun saveBitmap(context: Context?, bitmap: Bitmap, name: String, callback: RouterCallback) {
            try {
                val url = MediaStore.Images.Media.insertImage(context!!.contentResolver, bitmap, name, null)
                callback.route(if (url != null) "true" else "保存失败")
            } catch (e: Exception) {
                callback.route("保存失败")
            }
        }

        /**
         * The file the ID-card camera writes its picture to (the path plus ".jpg").
         */
        @JvmStatic
        fun getSaveFile(context: Context?): File {
            return File(context!!.filesDir, "pic")
        }

        /**
         * Opens the system page with this app's notification settings.
         */
        @JvmStatic
        fun openNotificationSettings(context: Context?) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context!!.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The screen's width in pixels. */
        @JvmStatic
        fun getScreenWidth(context: Context?): Int = context!!.resources.displayMetrics.widthPixels
    }
}
