/*
 * Copies the serial number of the bound POS record to the system clipboard as plain text with no
 * label, then confirms this with a toast in the current activity.
 */
package app.terminal.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.PosQueryBean

class CopySnClickListener(private val owner: TerminalRecordBinder<*>, private val data: PosQueryBean.RecordsBean):View.OnClickListener{

    override fun onClick(view: View) {
         // Needs the owner's fragment to be attached; a null context throws here.
         val clipboard = owner.fragment.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText(null, data.posSn)
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData)
        ToastManager.showToast("序列号已复制到剪切板",ActivityHolder.activity!!)
    }
}
