/*
 * Supplies the rows of a text marquee from a list of MessageBean. The XMarqueeAdapter base asks
 * createView for each row view and bindView to fill a row for a given list position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.widget.marquee.XMarqueeAdapter
import com.fenvetix.haotk.model.resp.MessageBean
import com.velrorio.base.customview.xmarqueeview.XMarqueeView

/**
 * Feeds the home notice marquee: one line of text per message, its title.
 */
class MessageMarqueeAdapter(datas: List<MessageBean>, val context: Context?) :
    XMarqueeAdapter<MessageBean>(datas) {

    override fun createView(parent: XMarqueeView): View {
        // Falls back to the parent's context when none was given, so a null context still gives a
        // usable view.
        val textView = TextView(context ?: parent.context)
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    /**
     * The cast holds only because createView always returns a TextView, and position must index
     * into datas.
     */
    override fun bindView(view: View, nextView: View?, position: Int) {
        (view as TextView).text = datas[position].title
    }
}
