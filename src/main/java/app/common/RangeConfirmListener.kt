/*
 * Validates a start/end date pair read from two text views and, when both are set and in order,
 * hands them to the callback as a two-item list and closes the dialog. Any failed check shows a
 * toast and leaves the dialog open.
 */
package app.common

import android.view.View
import android.widget.TextView
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback2.StringListCallback
import java.text.DateFormat
import com.afollestad.materialdialogs.MaterialDialog

class RangeConfirmListener (val startText: TextView, val endText: TextView,
                       val format: DateFormat, val callback: StringListCallback,
                       val dialog: MaterialDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A label still equal to its placeholder text means that date was never picked.
        if ("选择开始时间" == startText.text) {
            if (android.text.TextUtils.isEmpty("请选择开始时间")) return
            ToastManager.showToast("请选择开始时间", ActivityHolder.activity!!)
            return
        }
        if ("选择结束时间" == endText.text) {
            if (android.text.TextUtils.isEmpty("请选择结束时间")) return
            ToastManager.showToast("请选择结束时间", ActivityHolder.activity!!)
            return
        }
        // Both texts are parsed with the same format that wrote them; equal start and end dates
        // pass the check.
        val startDate = format.parse(startText.text.toString()).time
        val endDate = format.parse(endText.text.toString()).time
        if (startDate > endDate) {
            if (android.text.TextUtils.isEmpty("结束时间不可小于开始时间")) return
            ToastManager.showToast("结束时间不可小于开始时间", ActivityHolder.activity!!)
            return
        }

        val rangeList = java.util.ArrayList<String>(2)
        rangeList.add(startText.text.toString())
        rangeList.add(endText.text.toString())
        callback.onListReady(rangeList)
        dialog.dismiss()
    }

}
