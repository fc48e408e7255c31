/*
 * Dialog click handler that copies the given URL to the clipboard as plain text labelled "url"; if
 * the fragment has no context, the clipboard lookup yields null and nothing is copied.
 */
package app.web.handler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import com.velrorio.base.basic.WebFragment

class CopyUrlClickListener(private val fragment: WebFragment, private val url: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = ClipData.newPlainText("url", url)
        clipboard?.setPrimaryClip(clipData)
    }
}
