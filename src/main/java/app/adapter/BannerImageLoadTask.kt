/*
 * Loads one banner image on a worker thread with rounded corners and sets it as the background of
 * the holder's ImageView. HomeBannerAdapter creates it when radiusDp is above zero and runs it on
 * ActivityHolder.executor. run() waits on the Glide future, then posts the drawable to the UI
 * thread through ActivityHolder.activity, which must be non-null by then.
 */
package app.adapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.async.ActivityHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fenvetix.haotk.model.resp.HomeActivityBean
import java.util.concurrent.ExecutionException

class BannerImageLoadTask(
    val adapter: HomeBannerAdapter,
    val holder: HomeBannerAdapter.BannerViewHolder?,
    val bean: HomeActivityBean?
) : Runnable {

    /**
     * Both callbacks return false, so Glide still does its default success and failure handling.
     */
    class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * The corner radius in pixels is radiusDp times the screen density, truncated; for example, 8
     * dp at density 2.75 gives 22 px. get() blocks this thread until the load ends. A failed load
     * returns early, so the old background stays.
     */
    override fun run() {
        val drawable = Glide.with(holder!!.imageView)
            .load(bean!!.imageUrl)
            .listener(ImageLoadListener())
            .apply(
                RequestOptions().transform(
                    RoundedCorners(
                        (adapter.radiusDp * Resources.getSystem().displayMetrics.density).toInt()
                    )
                )
            )
            .submit()
            .let { try { it.get() } catch (e: ExecutionException) { return } }
        // Views may only be changed on the UI thread, so the result is posted there.
        ActivityHolder.activity!!.runOnUiThread {
            holder!!.imageView.background = drawable
        }
    }
}
