/*
 * Copies the bound record's posSn to the system clipboard as plain text when the view is clicked,
 * then shows a toast on the current activity; the clipboard service comes from the binder's
 * fragment context.
 */
package app.terminal.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.fenvetix.haotk.model.resp.PosQueryBean
import app.async.ActivityHolder
import app.async.ToastManager

class CopySnClickListener2(
    private val binder: ValidTerminalRecordBinder<*>,
    private val item: PosQueryBean.RecordsBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The !! throws if the fragment is detached when the click arrives.
        val context = binder.fragment.context!!
        val cm = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, item.posSn))
        ToastManager.showToast("序列号已复制到剪切板", ActivityHolder.activity!!)
    }
}
