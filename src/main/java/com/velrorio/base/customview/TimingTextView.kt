/*
 * A TextView that runs a once-per-second countdown on the main Handler. TimingTask.start stores
 * the start time in preferences, calls onStartTime and posts the task. Each run shows prefix +
 * seconds + suffix until the count hits zero, then it resets the count and calls onStopTime.
 * Detaching from the window stops the task and notifies taskFinishListener.
 */
package com.velrorio.base.customview

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import app.prefs.AppPrefs

/**
 * 计时TextView.
 */
class TimingTextView : TextView {
    /**
     * The count runs from 60 down to 1 on screen and is reset to 60 at zero. Detaching stops the
     * task but keeps the current value.
     */
    var currentTime = 60 // 当前时间
    var running = false // 是否是在执行状态

    // 设置回调监听函数,可以在函数中定制页面的显示效果.
    var onStopTime: (TimingTextView) -> Unit = ResetTextAction()
    /**
     * The default start callback does nothing; the default stop callback restores the idle label.
     */
    var onStartTime: (TimingTextView) -> Unit = IgnoreTimeCallback

    /**
     * The Handler is bound to the looper of the thread that builds the view, normally the main
     * thread, so run() updates text there.
     */
    val timeHandler = Handler() // 处理程序
    val task: TimingTask = TimingTask()

    // 设置 计时时的 前缀和后缀
    var prefix = "重新获取("
    var suffix = "s)"

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (TextUtils.isEmpty(this.text)) {
            this.text = "获取验证码"
        }
    }

    interface TaskFinishListener {
        fun onTaskFinished()
    }

    fun setOnTaskFinishListener(listener: TaskFinishListener) {
        this.taskFinishListener = listener
    }

    var taskFinishListener: TaskFinishListener? = null

    /**
     * Stops the countdown and always notifies the listener, even if no countdown was running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        timeHandler.removeCallbacks(task)
        taskFinishListener?.onTaskFinished()
    }


    private object IgnoreTimeCallback : (TimingTextView) -> Unit {
        override fun invoke(textView: TimingTextView) {}
    }

    /**
     * 定时任务
     */
    inner class TimingTask : Runnable {
        /**
         * A second start while running is ignored. sms_time is committed synchronously before the
         * first tick, so other code can read it at once.
         */
        fun start() {
            if (running) {
                return
            }
            val prefs = AppPrefs.getInstance()
            val currentTimeMillis = System.currentTimeMillis()
            val editor = prefs.prefs.edit()
            editor.putLong("sms_time", currentTimeMillis)
            editor.commit()
            onStartTime(this@TimingTextView)
            running = true
            timeHandler.post(this)
        }

        /**
         * A tick at 60 shows 重新获取(60s) and leaves 59. The tick that finds 0 shows nothing new,
         * resets to 60, calls onStopTime and clears running, about 60 seconds after start.
         */
        override fun run() {
            if (currentTime == 0) {
                currentTime = 60
                onStopTime(this@TimingTextView)
                running = false
                return
            }
            setText(prefix + currentTime + suffix)
            currentTime--
            timeHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 停止时, 改变 TextView 显示的值.
     */
    private inner class ResetTextAction : (TimingTextView) -> Unit {
        override fun invoke(textView: TimingTextView) {
            setText("获取验证码")
        }
    }
}
