/*
 * Reacts to events for a ProxyFragment. Option 0 loads the image named by a PushPayload's message
 * into the fragment's image view. Option 1 calls updateEyeIcon with false.
 */
package unnamed

import android.text.TextUtils
import app.model.PushPayload
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenvetix.haotk.ui.proxy.ProxyFragment
import rx.functions.Action1

internal class ProxyRefreshAction<T>(
    private val actionType: Int,
    private val fragment: Any,
) : Action1<Any> {

    override fun call(event: Any) {
        when (actionType) {
            0 -> {
                // A null or empty message is ignored, so no load starts.
                if (TextUtils.isEmpty((event as PushPayload).message)) return
                // context!! requires an attached fragment. The image is kept in both the memory
                // cache and the disk cache.
                Glide.with((fragment as ProxyFragment).context!!)
                    .load(event.message)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ProxyFragment.getBinding(fragment).imageView)
            }

            1 -> {
                ProxyFragment.updateEyeIcon(fragment as ProxyFragment, false)
            }

            else -> throw NullPointerException()
        }
    }
}
