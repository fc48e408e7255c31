/*
 * Opens a message detail screen when a message row is clicked. Kind codes 0 and 1 both build the
 * same Bundle of title, subtitle, content, time and messageId, and start MessageWebFragment from
 * the parent of the binder's fragment. The owner must be a
 * MessagePersonalFragment.MessageItemBinder, the item a NoticeInfoMyBean.RecordsBean and timeView
 * a TextView, or the casts throw. Any other kind throws NullPointerException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.fenvetix.haotk.ui.message.MessagePersonalFragment
import com.fenvetix.haotk.ui.message.MessageWebFragment
import me.yokeyword.fragmentation.SupportFragment

class NoticeDetailClickListener(
    val kind: Int,
    val owner: Any,
    val item: Any,
    val timeView: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val bundle = Bundle().apply {
                    putString("key_web_title", "消息详情")
                    putString("keyWebSubTitle", (item as NoticeInfoMyBean.RecordsBean).title)
                    putString("keyWebContent", (item as NoticeInfoMyBean.RecordsBean).content)
                    // The time shown on the row is passed on; its text must be a String at
                    // runtime, since a styled CharSequence would fail the cast.
                    putString("keyWebTime", ((timeView as TextView).text as String).toString())
                    // The id is sent in its string form, so 15 becomes "15".
                    putString("messageId", (item as NoticeInfoMyBean.RecordsBean).id.toString())
                }
                MessageWebFragment.startWebFragment(
                    (((owner as MessagePersonalFragment.MessageItemBinder).fragment.parentFragment) as SupportFragment),
                    bundle
                )
            }

            1 -> {
                val bundle = Bundle().apply {
                    putString("key_web_title", "消息详情")
                    putString("keyWebSubTitle", (item as NoticeInfoMyBean.RecordsBean).title)
                    putString("keyWebContent", (item as NoticeInfoMyBean.RecordsBean).content)
                    putString("keyWebTime", ((timeView as TextView).text as String).toString())
                    putString("messageId", (item as NoticeInfoMyBean.RecordsBean).id.toString())
                }
                MessageWebFragment.startWebFragment(
                    (((owner as MessagePersonalFragment.MessageItemBinder).fragment.parentFragment) as SupportFragment),
                    bundle
                )
            }

            else -> throw NullPointerException()
        }
    }
}
