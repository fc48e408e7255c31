/*
 * Feeds HomeActivityBean items to a youth banner carousel. Each page is inflated from
 * layout_banner. On bind, image loading is queued on ActivityHolder.executor, and the ImageView
 * gets a listener that reports the page position to itemClickCallback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.async.ActivityHolder
import app.callback3.OnItemSelectedListener
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(
    data: MutableList<HomeActivityBean>,
    itemClickCallback: OnItemSelectedListener,
    radiusDp: Int
) : BannerAdapter<HomeActivityBean, HomeBannerAdapter.BannerViewHolder>(data) {

    val itemClickCallback: OnItemSelectedListener = itemClickCallback

    /**
     * Read on every bind and by the load tasks, so a change affects only pages bound afterwards.
     */
    var radiusDp: Int = radiusDp

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val mInflater = LayoutInflater.from(parent!!.context)
        // Inflating with a null parent drops the root's layout params, so they are set here to
        // fill the banner.
        val view = mInflater.inflate(R.layout.layout_banner, null) as ViewGroup
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder?, data: HomeActivityBean?, position: Int, size: Int
    ) {
        //图片加载
        if (radiusDp > 0) {
            ActivityHolder.executor.execute(BannerImageLoadTask(this, holder, data))
        } else {
            ActivityHolder.executor.execute(BannerImagePreloadTask(this, holder, data))
        }
        // The new listener replaces any listener left on a reused holder.
        holder!!.imageView.setOnClickListener(BannerClickListener(this, position))
    }

    //自定义的ViewHolder，持有轮播图item的view
    inner class BannerViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.image)
    }

}
