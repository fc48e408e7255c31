package shared.ext.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.async.ActivityHolder
import app.callback.SuccessFailureCallback
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import java.io.File

/**
 * WeChat H5 pay links, which the web page cannot load itself.
 */
fun isSchemeUrl(url: String): Boolean {
    return url.startsWith("weixin://wap/pay?")
}

/**
 * Hands the WeChat link to WeChat; without WeChat installed nothing opens.
 */
fun handleSchemeUrl(activity: Activity?, url: String) {
    openUrlOutside(activity, url)
}

/**
 * Alipay links (alipays:// and alipay://), which only the Alipay app can open.
 */
fun isThirdPartyUrl(url: String): Boolean {
    return url.startsWith("alipays:") || url.startsWith("alipay")
}

fun openThirdPartyUrl(activity: Activity?, url: String) {
    openUrlOutside(activity, url)
}

private fun openUrlOutside(activity: Activity?, url: String) {
    try {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * A Uri that other apps (camera, share targets) may use for the file: from the app's FileProvider
 * on Android N and later, a file:// Uri before.
 */
fun fileToUri(context: Context?, file: File?): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(context!!.applicationContext, context.packageName + ".basefileProvider", file!!)
    } else {
        Uri.fromFile(file)
    }
}

/**
 * The query parameters of a URL as a map; a URL without a query gives an empty map.
 */
fun parseParams(url: String?): Map<String, String> {
    val params = HashMap<String, String>()
    if (url == null || !url.contains("?")) {
        return params
    }
    val query = url.substring(url.indexOf("?") + 1)
    for (pair in query.split("&")) {
        if (pair.isEmpty()) {
            continue
        }
        val index = pair.indexOf("=")
        if (index == -1) {
            params[pair] = ""
        } else {
            params[pair.substring(0, index)] = pair.substring(index + 1)
        }
    }
    return params
}

/**
 * Asks the current activity's user for the permissions, then calls onSuccess when all are
 * granted and onFailure otherwise.
 */
fun runWithPermissions(callback: SuccessFailureCallback, vararg permissions: String) {
    PermissionRequest2(ActivityHolder.activity)
        .addPermissions(*permissions)
        .request(object : PermissionListener {
            override fun onGranted(granted: List<String>, allGranted: Boolean) {
                // A partial grant is followed by onDenied, which answers it.
                if (allGranted) {
                    callback.onSuccess()
                }
            }

            override fun onDenied(denied: List<String>, alwaysDenied: Boolean) {
                callback.onFailure()
            }
        })
}

/**
 * Runs the block once all the permissions are granted.
 */
fun runWithPermissions(onGranted: () -> Unit, vararg permissions: String) {
    runWithPermissions(object : SuccessFailureCallback {
        override fun onSuccess() {
            onGranted()
        }

        override fun onFailure() {
        }
    }, *permissions)
}
