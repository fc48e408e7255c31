/*
 * Opens the detail page for a tapped notice record. It fills a Bundle with a fixed page title, the
 * record's title, content and id, the type "SYSTEM", and the time text shown in a TextView. It
 * then starts MessageWebFragment from the parent of the MessageSysFragment passed in. Options 0
 * and 1 take identical steps, and any other option throws NullPointerException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.fenvetix.haotk.ui.message.MessageSysFragment
import com.fenvetix.haotk.ui.message.MessageWebFragment
import me.yokeyword.fragmentation.SupportFragment

internal class MessageDetailClickListener(
    private val ruleOption: Int,
    private val fragment: Any,
    private val bean: Any,
    private val text: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (ruleOption) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("key_web_title", "消息详情")
                bundle.putString("keyWebSubTitle", (bean as NoticeInfoMyBean.RecordsBean).title)
                // bean needs no second cast here because the cast on the previous line smart-casts
                // it to RecordsBean.
                bundle.putString("keyWebContent", bean.content)
                // The time is taken from the text currently shown in the row, not from the record.
                bundle.putString("keyWebTime", ((text as TextView).text as String).toString())
                bundle.putString("messageId", bean.id.toString())
                bundle.putString("messageIdtype", "SYSTEM")
                // The MessageSysFragment must sit inside a SupportFragment, or the cast fails.
                MessageWebFragment.startWebFragment(
                    (fragment as MessageSysFragment).parentFragment as SupportFragment,
                    bundle)
            }

            1 -> {
                val bundle = Bundle()
                bundle.putString("key_web_title", "消息详情")
                bundle.putString("keyWebSubTitle", (bean as NoticeInfoMyBean.RecordsBean).title)
                bundle.putString("keyWebContent", bean.content)
                bundle.putString("keyWebTime", ((text as TextView).text as String).toString())
                bundle.putString("messageId", bean.id.toString())
                bundle.putString("messageIdtype", "SYSTEM")
                MessageWebFragment.startWebFragment(
                    (fragment as MessageSysFragment).parentFragment as SupportFragment,
                    bundle)
            }

            else -> throw NullPointerException()
        }
    }
}
