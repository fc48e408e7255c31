/*
 * Loads one banner image on a worker thread and sets it as the background of the holder's
 * ImageView. HomeBannerAdapter uses it when radiusDp is zero or below. Unlike BannerImageLoadTask,
 * it rounds corners only when the pixel radius comes out above zero. It hands the drawable to the
 * UI thread through ActivityHolder.activity.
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

class BannerImagePreloadTask(
    val adapter: HomeBannerAdapter,
    val holder: HomeBannerAdapter.BannerViewHolder?,
    val bean: HomeActivityBean?
) : Runnable {

    /**
     * Both callbacks return false, so Glide keeps its normal handling.
     */
    class ImagePreloadListener : RequestListener<Drawable> {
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

    override fun run() {
        val drawable = Glide.with(holder!!.imageView)
            .load(bean!!.imageUrl)
            .listener(ImagePreloadListener())
            .apply(
                (adapter.radiusDp * Resources.getSystem().displayMetrics.density).toInt().let { px ->
                    if (px > 0) RequestOptions().transform(RoundedCorners(px)) else RequestOptions()
                }
            )
            .submit()
            .let { try { it.get() } catch (e: ExecutionException) { return } }
        ActivityHolder.activity!!.runOnUiThread {
            holder!!.imageView.background = drawable
        }
    }
}
