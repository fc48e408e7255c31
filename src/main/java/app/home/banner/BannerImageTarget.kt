package app.home.banner

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvetix.haotk.ui.home.HomePagerFragment
import java.util.ArrayList

/**
 * The big right-hand image of the quick-entrance banner: it takes half of the content width, and
 * its height keeps the bitmap's aspect ratio, like the left image.
 */
class BannerImageTarget(private val homePager: HomePagerFragment, list: ArrayList<*>) :
  SimpleTarget<Bitmap>() {
  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    val params = homePager.mBinding.ivRight.layoutParams
    val screenWidth = homePager.context!!.resources.displayMetrics.widthPixels
    val margin = 32 * Resources.getSystem().displayMetrics.density
    val targetWidth = screenWidth - margin
    params.height = (targetWidth / (resource.width * 2f) * resource.height).toInt()
    homePager.mBinding.ivRight.requestLayout()
    homePager.mBinding.ivRight.setImageBitmap(resource)
  }
}
