/*
 * @JvmField lets Java read and write statusBarHeight as a plain static field.
 */
package app.router.core.utils

/**
 * Status bar height in pixels, read once from the system dimen and cached here; 0 means not read yet.
 */
object StatusBarUtils {
    @JvmField
    var statusBarHeight = 0
}
