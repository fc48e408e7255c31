/*
 * Glide target that sizes the home pager's left image from the loaded bitmap, then gives four
 * right-side views just under half that height, so two stacked right cells match the left one.
 */
package app.home.banner

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvetix.haotk.ui.home.HomePagerFragment
import java.util.ArrayList

class LeftImageTarget(private val homePager: HomePagerFragment, list: ArrayList<*>) :
  SimpleTarget<Bitmap>() {
  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    // The left image takes half of the content width; the views on the right share its height
    val params = homePager.mBinding.ivLeft.layoutParams
    // context!! throws if the fragment is detached when the bitmap arrives.
    val screenWidth = homePager.context!!.resources.displayMetrics.widthPixels
    val margin = 32 * Resources.getSystem().displayMetrics.density
    val targetWidth = screenWidth - margin
    // Keeps the bitmap's aspect ratio at half the usable width; for example, a 1080px screen at
    // density 3 gives 1080 - 96 = 984, and a 500x600 bitmap gives 984 / 1000 * 600 = 590px.
    params.height = (targetWidth / (resource.width * 2f) * resource.height).toInt()
    // The layout params were changed in place, so a layout pass must be requested for the new
    // height to apply.
    homePager.mBinding.ivLeft.requestLayout()
    homePager.mBinding.ivLeft.setImageBitmap(resource)
    val halfHeight = params.height / 2
    val margin2 = 6
    // Each right view gets half the left height minus 6dp; with a left height of 590 at density 3
    // that is 295 - 18 = 277px.
    homePager.mBinding.ivRightTop.layoutParams.height =
      halfHeight - (Resources.getSystem().displayMetrics.density * margin2).toInt()
    homePager.mBinding.ivRightBottom.layoutParams.height =
      halfHeight - (Resources.getSystem().displayMetrics.density * margin2).toInt()
    homePager.mBinding.llCreateNew.layoutParams.height =
      halfHeight - (Resources.getSystem().displayMetrics.density * margin2).toInt()
    homePager.mBinding.llCreateNewTop.layoutParams.height =
      halfHeight - (Resources.getSystem().displayMetrics.density * margin2).toInt()
    homePager.mBinding.llCreateNew.requestLayout()
    homePager.mBinding.llCreateNewTop.requestLayout()
    homePager.mBinding.ivRightTop.requestLayout()
    homePager.mBinding.ivRightBottom.requestLayout()
  }
}
