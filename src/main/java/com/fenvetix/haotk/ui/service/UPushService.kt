/*
 * Turns Umeng push messages into system notifications. onMessage parses the intent's body extra as
 * JSON into a UMessage and passes its title and text to showNotification. showNotification picks a
 * tap target from after_open, then posts through a high-importance channel on Android 8.0 and
 * above, or through the legacy builder below it. pendingIntentId is a companion counter shared by
 * every message in the process, giving each PendingIntent its own request code.
 */
package com.fenvetix.haotk.ui.service

import android.annotation.SuppressLint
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

import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.main.MainActivity
import com.umeng.message.UmengMessageService
import com.umeng.message.entity.UMessage

import org.json.JSONObject

class UPushService : UmengMessageService() {
    companion object {
        /**
         * Starts at 1 in each process. Distinct request codes stop FLAG_UPDATE_CURRENT from
         * overwriting an earlier notification's intent extras, so two go_url messages keep their
         * own URLs.
         */
        var pendingIntentId = 1
    }

    @SuppressLint("WrongConstant")
    fun showNotification(context: Context, title: String, text: String, msg: UMessage) {
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Seconds since the epoch serve as the id, so two messages in the same second share an id
        // and the later replaces the earlier. For example, 1,700,000,000,500 ms and
        // 1,700,000,000,900 ms both give 1,700,000,000.
        val id = (System.currentTimeMillis() / 1000).toInt()
        var pendingIntent: PendingIntent? = null
        // An after_open value not listed below, or null, leaves pendingIntent null, so the
        // notification has no tap action.
        when (msg.after_open) {
            "go_url" -> {
                val bundle = Bundle()
                // Falls back to 通知 when the extras are missing or lack web_title; the title and
                // URL reach MainActivity as intent extras.
                if (null != msg.extra && null != msg.extra.get("web_title")) {
                    bundle.putString("key_web_title", msg.extra["web_title"])
                } else {
                    bundle.putString("key_web_title", "通知")
                }
                bundle.putString("keyWebUrl", msg.url)
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtras(bundle)
                pendingIntent = PendingIntent.getActivity(
                    this,
                    pendingIntentId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                pendingIntentId++
            }
            "go_activity" -> {
                // msg.activity is used as a class name inside this app's package.
                val component = ComponentName(context.packageName, msg.activity)
                val intent = Intent()
                intent.setComponent(component)
                pendingIntent = PendingIntent.getActivity(
                    this,
                    pendingIntentId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                pendingIntentId++
            }
            "go_app" -> {
                val intent = Intent(context, MainActivity::class.java)
                pendingIntent = PendingIntent.getActivity(
                    this,
                    pendingIntentId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                pendingIntentId++
            }
            else -> {
            }
        }
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.O
        ) {
            /**
             * 创建通知渠道(安卓8.0及以上)
             * 第一个参数为渠道id
             * 第二个参数为名称
             * 第三个参数为设置通知的重要性 */
            val channel = NotificationChannel("1", "消息通知",
                NotificationManager.IMPORTANCE_HIGH)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Runs on every message; once channel 1 exists, the system keeps the importance it was
            // first given.
            notificationManager.createNotificationChannel(channel)
            /**
             * 创建安卓8.0 的通知构建器
             * 参数为渠道id*/
            val notificationBuilder = Notification.Builder(context, "1")
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))//设置图标
                .setContentTitle(title)//设置标题
                .setContentText(text)//设置通知内容
                .setAutoCancel(true)//通知可以被取消（清除）
                .setContentIntent(pendingIntent) //设置活动的PendingIntent（）
                .setVisibility(Notification.VISIBILITY_PUBLIC)
            notificationManager.notify(id, notificationBuilder.build())
        } else {
            val notificationBuilder = Notification.Builder(context)
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher) // 小图标
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentTitle(title) // 标题
                .setContentText(text) // 内容
                .setAutoCancel(true) // 点击后自动清除
                .setContentIntent(pendingIntent) // 点击消息的跳转界面
            notificationManager.notify(id, notificationBuilder.build())
        }
    }

    override fun onMessage(context: Context?, intent: Intent?) {
        // Any exception, such as a null intent or context or malformed JSON, is printed and the
        // message is dropped without a notification.
        try {
            val message = intent!!.getStringExtra("body")
            // A null or empty body is ignored.
            if (TextUtils.isEmpty(message)) {
                return
            }
            val msg = UMessage(JSONObject(message))
            val title = msg.title //标题
            val text = msg.text

            showNotification(context!!, title, text, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
