package app.id.capture

import a.m.a.b
import a.m.a.f
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.fenvetix.haotk.ui.IDQYFragment

/**
 * Asks for READ_EXTERNAL_STORAGE and then opens the image picker for IDQYFragment. The chosen
 * image returns under requestCode.
 */
class PickQYImageAction(private val fragment: IDQYFragment, private val requestCode: Int) : SuccessFailureCallback {
    override fun onSuccess() {
        val request = f(fragment.activity)
        request.b(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        request.d(object : b {
            override fun a(granted: MutableList<String>, all: Boolean) {
                // The picker opens only when `all` is true. Otherwise only a toast appears and
                // nothing starts.
                if (all) {
                    val intent = Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    val hint = "获取权限成功，部分权限未正常授予"
                    if (!TextUtils.isEmpty(hint)) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            override fun b(denied: MutableList<String>, never: Boolean) {
                // When `never` is true, f.a runs instead of a toast.
                if (never) {
                    f.a(fragment.context)
                } else {
                    val hint = "获取权限失败"
                    if (!TextUtils.isEmpty(hint)) {
                        ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
                    }
                }
            }
        })
    }

    /**
     * Does nothing, so no permission is requested on this path.
     */
    override fun onFailure() {

    }
}
