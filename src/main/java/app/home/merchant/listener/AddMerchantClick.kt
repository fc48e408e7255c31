/*
 * Handles a tap on the add-merchant entry by passing several checks before it opens the
 * registration web page. The tap first needs location permission through
 * MerchantPermissionCallback, then an enabled GPS provider, then a latitude and longitude on the
 * fragment that are non-empty and not the failed-fix value. When a check fails, the tap shows a
 * prompt or starts a recovery step and stops there. Once every check passes, it shows a loading
 * dialog and runs TokenFetchTask on the shared executor, and that task's callback opens a
 * WebFragment for item.htmlUrl.
 */
package app.home.merchant.listener

import com.afollestad.materialdialogs.MaterialDialog
import android.location.LocationManager
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import app.async.ActivityHolder
import app.callback.StringCallback
import app.common.TokenFetchTask
import android.content.res.Resources
import app.utils.DialogUtils
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment
import com.velrorio.base.basic.WebFragment
import com.umeng.analytics.MobclickAgent
import me.yokeyword.fragmentation.SupportFragment
import java.util.LinkedHashMap

/**
 * item is the menu entry whose htmlUrl becomes the page address; fragment supplies the stored
 * coordinates and the location recovery methods.
 */
class AddMerchantClick(
    private val fragment: MerchantManageFragment,
    private val item: HomeMenuBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        // When checkPermissions returns false, nothing below runs for this tap.
        if (!DialogUtils.checkPermissions(MerchantPermissionCallback(fragment), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            return
        }
        val eventData = LinkedHashMap<String, String>()
        eventData["htkMerchantManagement"] = "新增商户"
        // The analytics event is logged only after the permission check passes, so taps stopped by
        // that check are not counted.
        MobclickAgent.onEvent(fragment.context, "htkPageEvent", eventData)
        val lm = fragment.activity!!.getSystemService("location") as LocationManager
        // GPS must be enabled even when coordinates are already stored; otherwise the fragment's
        // checkLocationService prompt is shown instead of the page.
        if (!lm.isProviderEnabled("gps")) {
            MerchantManageFragment.checkLocationService(fragment)
            return
        }
        // Empty coordinates mean no fix has been stored. The confirm button checks GPS again when
        // it is tapped, because GPS may have been switched off while the dialog was open. It then
        // either prompts for the location service or asks for permission again.
        if (TextUtils.isEmpty(fragment.latitude) || TextUtils.isEmpty(fragment.longitude)) {
            val alertDialog = MaterialDialog(fragment.context!!)
            alertDialog.title(null, "提示")
            alertDialog.message(null, "定位失败，请重新定位")
            val unselected = fragment.context!!.resources.getColor(R.color.color_0097D2)
            val negative = SpannableString("取消")
            // The span runs from index 0 to 2, which covers both characters of the label, so the
            // whole word is coloured.
            negative.setSpan(ForegroundColorSpan(unselected), 0, 2, 34)
            alertDialog.negativeButton(null, negative)
            val selected = fragment.context!!.resources.getColor(2131034441)
            val positive = SpannableString("确认")
            positive.setSpan(ForegroundColorSpan(selected), 0, 2, 34)
            alertDialog.positiveButton(null, positive) { _ ->
                val lm = fragment.activity!!.getSystemService("location") as LocationManager
                if (!lm.isProviderEnabled("gps")) {
                    MerchantManageFragment.checkLocationService(fragment)
                } else {
                    fragment.requestLocationPermission()
                }
            }
            DialogUtils.showMessageDialog(alertDialog, fragment.activity)
            // The corner radius is set after the dialog is shown; 2 times the density gives 2dp,
            // for example 6px on a density-3.0 screen.
            alertDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            return
        }
        // 4.9E-324 is Double.MIN_VALUE as text, which stands for a failed location fix
        if ("4.9E-324" == fragment.latitude || "4.9E-324" == fragment.longitude) {
            val alertDialog = MaterialDialog(fragment.context!!)
            alertDialog.title(null, "提示")
            alertDialog.message(null, "定位失败，请重新定位")
            val unselected = fragment.context!!.resources.getColor(R.color.color_0097D2)
            val negative = SpannableString("取消")
            negative.setSpan(ForegroundColorSpan(unselected), 0, 2, 34)
            alertDialog.negativeButton(null, negative)
            val selected = fragment.context!!.resources.getColor(2131034441)
            val positive = SpannableString("确认")
            positive.setSpan(ForegroundColorSpan(selected), 0, 2, 34)
            alertDialog.positiveButton(null, positive) { _ ->
                val lm = fragment.activity!!.getSystemService("location") as LocationManager
                if (!lm.isProviderEnabled("gps")) {
                    MerchantManageFragment.checkLocationService(fragment)
                } else {
                    fragment.requestLocationPermission()
                }
            }
            DialogUtils.showMessageDialog(alertDialog, fragment.activity)
            alertDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            return
        }
        // The loading dialog is passed to TokenFetchTask together with the callback, and the web
        // page opens only from onResult.
        val dialog = DialogUtils.showLoadingDialog(ActivityHolder.activity!!.supportFragmentManager)
        ActivityHolder.executor.execute(TokenFetchTask(object : StringCallback {
            override fun onResult(token: String) {
                val args = Bundle()
                // These keys carry the title, the origin marker, the page address and the
                // registration flag into WebFragment.startWebFragment.
                args.putString("key_web_title", "新增商户")
                args.putString("FromWhich", "NewMerchant")
                args.putString("keyWebUrl", item.htmlUrl)
                args.putBoolean("register", true)
                WebFragment.startWebFragment(fragment, args)
            }
        }, dialog))
    }
}
