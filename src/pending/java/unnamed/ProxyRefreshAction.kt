package unnamed

import android.text.TextUtils
import app.model.ImageLevelRefreshEvent
import com.fenvetix.haotk.ui.proxy.ProxyFragment
import rx.functions.Action1

internal class ProxyRefreshAction<T>(
    private val actionType: Int,
    private val fragment: Any,
) : Action1<Any> {

    override fun call(event: Any) {
        when (actionType) {
            0 -> {
                // A null or empty message leaves the current image unchanged.
                if (TextUtils.isEmpty((event as ImageLevelRefreshEvent).message)) return
                a.j.a.b.f((fragment as ProxyFragment).context!!)
                    .m(event.message)
                    .m(false)
                    .e(a.j.a.n.u.k.a_5)
                    .y(ProxyFragment.getBinding(fragment).imageView)
            }

            1 -> {
                // Type 1 ignores the event and only resets the eye icon.
                ProxyFragment.updateEyeIcon(fragment as ProxyFragment, false)
            }

            else -> throw NullPointerException()
        }
    }
}
