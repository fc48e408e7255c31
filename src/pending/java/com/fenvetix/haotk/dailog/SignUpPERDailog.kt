/*
 * Full-screen transparent dialog that offers an online signing step with next and ignore buttons.
 * Listener must be a SignUpPerPresenter, since both handlers cast it, and neither handler acts
 * while it is null. Next closes the presenter's host dialog and opens CheckWebFragment from the
 * parent of the presenter's fragment. It passes a Bundle built from presenter.userInfo. Ignore
 * calls the presenter's cancel().
 */
package com.fenvetix.haotk.dailog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.home.CheckWebFragment
import app.common.core.ui.presenter.SignUpPerPresenter
import me.yokeyword.fragmentation.SupportFragment

class SignUpPERDailog : DialogFragment() {

    var listener: Listener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature has to run before super, which sets the dialog content; afterwards the
        // window is made transparent and full-screen.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_real_sign_up_per, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //下一步
        view.findViewById<View>(R.id.tv_next).setOnClickListener {
            if (listener != null) {
                val presenter = listener as SignUpPerPresenter
                (presenter.dialogHost.dialog as SignUpPERDailog).dismiss()
                // The map sends agentNo under "id" and empIdentityNo under "id_card". HashMap is
                // Serializable, so it fits putSerializable below, and null values are kept.
                val data = hashMapOf<String,Any?>()
                data["id"] = presenter.userInfo.agentNo
                data["id_card"] = presenter.userInfo.empIdentityNo
                val info = Bundle()
                // keyWebUrl carries the page to open, taken from huiJiUrl, and key_web_title
                // carries the screen title.
                info.putString("keyWebUrl", presenter.userInfo.huiJiUrl)
                info.putString("key_web_title", "在线签约") //标题
                info.putSerializable("data", data)
                // Throws if the presenter's fragment has no SupportFragment parent.
                CheckWebFragment.start(presenter.fragment.parentFragment as SupportFragment, info)
            }
        }

        //忽略
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            if (listener != null) {
                (listener as SignUpPerPresenter).cancel()
            }
        }

    }

    /**
     * Empty type; the handlers cast listener to SignUpPerPresenter and never call through this
     * interface.
     */
    interface Listener {

    }
}
