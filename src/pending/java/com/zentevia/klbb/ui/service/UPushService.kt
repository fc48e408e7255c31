/*
 * Turns Umeng push payloads into system notifications. onMessage reads the raw JSON "body" extra,
 * parses it into a UMessage and passes its title and text to showNotification. showNotification
 * chooses a tap action from the message's after_open value and posts the notification, creating a
 * channel first on Android 8.0 and later. The shared companion requestCode is incremented after
 * each PendingIntent is built.
 */
package com.zentevia.klbb.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.fenvetix.haotk.ui.main.MainActivity
import com.umeng.message.UmengMessageService
import com.umeng.message.entity.UMessage
import com.zentevia.klbb.R
import org.json.JSONObject

class UPushService : UmengMessageService() {
    companion object {
        /**
         * Shared across calls. Bumping it after each PendingIntent keeps FLAG_UPDATE_CURRENT from
         * overwriting the extras of an earlier notification's matching intent.
         */
        @JvmField
        var requestCode = 1
    }
    fun showNotification(context: Context, title: String, content: String, msg: UMessage) {
        val nManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var intent: PendingIntent? = null
        // Whole seconds since the epoch, so 5999 ms becomes 5. This serves as both the
        // notification id and the channel id, so two messages in the same second share an id and
        // the later one replaces the earlier.
        val notifyKey = (System.currentTimeMillis() / 1000).toInt()

        // If after_open matches none of the three branches, intent stays null and tapping the
        // notification opens nothing.
        if ("go_app" == msg.after_open) {
            //启动应用
            val launcherIntent = Intent(context, MainActivity::class.java)
            intent = PendingIntent.getActivity(this, requestCode, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            requestCode++
        } else if ("go_url" == msg.after_open) {
            //打开URL
            val intentUrl = Bundle()
            val extra:Map<String,String>? = msg.extra
            // With no extras, or no "web_title" entry, the fixed title is used instead.
            if (extra != null && extra["web_title"] != null) {
                intentUrl.putString("key_web_title", msg.extra["web_title"])
            } else {
                intentUrl.putString("key_web_title", "通知")
            }
            intentUrl.putString("keyWebUrl", msg.url)
            val launcherIntent = Intent(context, MainActivity::class.java)
            launcherIntent.putExtras(intentUrl)
            intent = PendingIntent.getActivity(this, requestCode, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            requestCode++
        } else if ("go_activity" == msg.after_open) {
            //打开特定页面Activity
            val launcherIntent = Intent()
            // msg.activity is taken as a class name inside this app's package.
            val cn = ComponentName(context.packageName, msg.activity)
            launcherIntent.component = cn
            intent = PendingIntent.getActivity(this, requestCode, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            requestCode++
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //适配8.0通知栏消息
            val channelName = "channel_name"
            val importance = NotificationManager.IMPORTANCE_HIGH//重要性级别
            //创建通知渠道
            nManager.createNotificationChannel(NotificationChannel(notifyKey.toString(), channelName, importance))
            //创建通知
            val builder = Notification.Builder(context, notifyKey.toString())
            builder.setSmallIcon(R.mipmap.zss_logo) // 小图标，必须
                    .setWhen(System.currentTimeMillis()) //发送时间
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.zss_logo))// 设置大图标
                    .setContentTitle(title) // 标题
                    .setContentText(content) //内容
                    .setAutoCancel(true)
                    .setContentIntent(intent)
            nManager.notify(notifyKey, builder.build())
        } else {
            // Before API 26 there are no channels, so the builder takes only the context.
            val builder = Notification.Builder(context)
            builder.setSmallIcon(R.mipmap.zss_logo) // 小图标，必须
                    .setWhen(System.currentTimeMillis()) //发送时间
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.zss_logo))// 设置大图标
                    .setContentTitle(title) // 标题
                    .setContentText(content) //内容
                    .setAutoCancel(true)
                    .setContentIntent(intent)
            nManager.notify(notifyKey, builder.build())
        }
    }

    override fun onMessage(context: Context, intent: Intent?) {
        try {
            // 取得消息体
            val message = intent!!.getStringExtra("body")
            if (TextUtils.isEmpty(message)) {
                return
            }

            // Malformed JSON throws JSONException, which is caught below.
            val mMessage = UMessage(JSONObject(message))
            // Assigning to a non-null String throws if UMessage returns a null title or text, and
            // that exception is caught too.
            val title: String = mMessage.title
            val content: String = mMessage.text
            showNotification(context, title, content, mMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
