/*
 * Sends a badge count to the device's launcher, using one method per MessageType family. Some
 * families are reached through a content-provider call with a Bundle, others through a broadcast
 * Intent. Each method needs the app's own package and launch-activity class name. A launcher that
 * does not answer gets nothing, and no error reaches the caller.
 */
package app.core.module.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Sets the number on the app's launcher icon, one call per launcher family (see
 * app.common.MessageType). A launcher that lacks the interface leaves the icon as it is.
 */
object Navigator {

    /**
     * The class of the activity the launcher starts; an empty string when the package has no
     * launch intent.
     */
    private fun launcherClass(context: Context): String =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className ?: ""

    /** Huawei / Honor launcher badge provider. */
    @JvmStatic
    fun updateForType1(context: Context, count: Int) {
        // The provider reads the package, the activity class and the count from these extras.
        val extras = Bundle()
        extras.putString("package", context.packageName)
        extras.putString("class", launcherClass(context))
        extras.putInt("badgenumber", count)
        callProvider(context, "content://com.huawei.android.launcher.settings/badge/", "change_badge", extras)
    }

    /** Xiaomi launcher: application message update broadcast. */
    @JvmStatic
    fun updateForType2(context: Context, count: Int) {
        val intent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE")
        // The target is named as "package/class".
        intent.putExtra("android.intent.extra.update_application_component_name",
            context.packageName + "/" + launcherClass(context))
        // A count of 0 is sent as empty text rather than "0", which lets the launcher clear the
        // badge.
        intent.putExtra("android.intent.extra.update_application_message_text", if (count == 0) "" else count.toString())
        context.sendBroadcast(intent)
    }

    /** Samsung and LG launchers: badge count broadcast. */
    @JvmStatic
    fun updateForType3(context: Context, count: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        // Sent as an implicit broadcast; when no receiver listens, it is dropped without error.
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcherClass(context))
        context.sendBroadcast(intent)
    }

    /** OPPO launcher badge provider. */
    @JvmStatic
    fun updateForType13(context: Context, count: Int) {
        // Uses the same provider address and method as updateForType17, so the two families share
        // one protocol.
        val extras = Bundle()
        extras.putInt("app_badge_count", count)
        callProvider(context, "content://com.android.badge/badge", "setAppBadgeCount", extras)
    }

    /** vivo launcher: notification number broadcast. */
    @JvmStatic
    fun updateForType15(context: Context, count: Int) {
        val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
        intent.putExtra("packageName", context.packageName)
        intent.putExtra("className", launcherClass(context))
        intent.putExtra("notificationNum", count)
        context.sendBroadcast(intent)
    }

    /** ZUK launcher badge provider. */
    @JvmStatic
    fun updateForType17(context: Context, count: Int) {
        // Identical to updateForType13.
        val extras = Bundle()
        extras.putInt("app_badge_count", count)
        callProvider(context, "content://com.android.badge/badge", "setAppBadgeCount", extras)
    }

    /** Sony launcher: badge update broadcast. */
    @JvmStatic
    fun updateForType18(context: Context, count: Int) {
        val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClass(context))
        // A count of 0 or below hides the badge, while the number itself is still sent as text.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
        // An explicit component means only that one receiver can get the broadcast.
        intent.component = ComponentName("com.sonyericsson.home", "com.sonyericsson.home.BadgeReceiver")
        context.sendBroadcast(intent)
    }

    /**
     * Swallows any exception from the call, so a missing provider never breaks the caller.
     */
    private fun callProvider(context: Context, uri: String, method: String, extras: Bundle) {
        try {
            context.contentResolver.call(Uri.parse(uri), method, null, extras)
        } catch (e: Exception) {
            // this launcher has no such provider
        }
    }
}
