/*
 * Provides a single shared instance, through Holder, with two start-up helpers. One tells whether
 * a path can be executed. The other shows a blocking dialog whose text depends on which check
 * failed.
 */
package app.common

import app.async.ActivityHolder
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import kotlin.system.exitProcess

/**
 * The start's integrity checks: a su binary that can run, and the warning shown when the
 * signature, root or emulator check fails. The warning offers only to leave the app.
 */
class RootChecker private constructor() {

    object Holder {
        @JvmField
        val INSTANCE = RootChecker()
    }

    /**
     * True only when the file exists and this process may execute it; no other file attribute is
     * read.
     */
    fun isSetuidOrExecutable(path: String): Boolean = File(path).canExecute()

    /** 1: the signature does not match, 2: a su binary was found, 3: an emulator was detected. */
    fun showIntegrityWarning(type: Int) {
        // Any type other than 1 or 2, including 0, gets the third text.
        val message = when (type) {
            1 -> "应用签名校验失败，请从官方渠道下载安装"
            2 -> "检测到设备已root，为保障账户安全，应用无法运行"
            else -> "检测到模拟器环境，为保障账户安全，应用无法运行"
        }
        // Needs a current activity in ActivityHolder; a null there throws before anything is
        // shown.
        MaterialDialog(ActivityHolder.activity!!).show {
            title(text = "安全提示")
            message(text = message)
            // Back presses and outside taps cannot close it, so the button, which ends the
            // process, is the only way out.
            cancelable(false)
            positiveButton(text = "退出") { exitProcess(0) }
        }
    }
}
