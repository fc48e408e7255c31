/*
 * Handles taps on menu entries and opens a screen chosen by ruleOption. Options 0, 1, 3 and 5 take
 * the URL and title from a HomeMenuBean and open a web screen from whichever fragment is currently
 * on top. They throw if no fragment is current. Option 2 shows a tips dialog for the environment's
 * invoice address. Option 4 pushes a WxPublicFragment onto the parent of the MyFragment passed as
 * bean. The type of bean must match the option or the cast throws, and any other option throws
 * NullPointerException.
 */
package unnamed

import android.view.View
import app.async.ActivityHolder
import app.config.ApiService
import com.fenvetix.haotk.dailog.TipsDialog
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.my.MyFragment
import com.fenvetix.haotk.ui.my.WxPublicFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment
import shared.ext.helpers.parseParams

internal class HomeMenuClickListener(
    private val ruleOption: Int,
    private val bean: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (ruleOption) {
            0 -> {
                val secondCat = (bean as HomeMenuBean).htmlUrl
                val menuName = (bean as HomeMenuBean).menuName
                // Only an exact "0" under nativeBar selects the toolbar-less screen. A missing key
                // returns null, which never equals "0", so that case falls through to WebFragment.
                val appMyMinMap = parseParams(secondCat)
                if ("0" == appMyMinMap["nativeBar"]) {
                    // The !! throws if no fragment is currently held.
                    NoToolBarWebFragment.startWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                } else {
                    WebFragment.startWebFragmentWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                }
            }

            // Options 1, 3 and 5 repeat option 0 step for step, so any change to how web pages
            // open must be made in all four branches.
            1 -> {
                val secondCat = (bean as HomeMenuBean).htmlUrl
                val menuName = (bean as HomeMenuBean).menuName
                val appMyMinMap = parseParams(secondCat)
                if ("0" == appMyMinMap["nativeBar"]) {
                    NoToolBarWebFragment.startWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                } else {
                    WebFragment.startWebFragmentWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                }
            }

            2 -> {
                val tipsDialog = TipsDialog()
                // fragmentManager is null once the fragment is detached, so the !! ties this
                // option to an attached MyFragment. The dialog receives the base URL with
                // "invoice" appended directly, with no separator added.
                tipsDialog.show(
                    (bean as MyFragment).fragmentManager!!,
                    ApiService.environment.baseUrl + "invoice")
            }

            3 -> {
                val secondCat = (bean as HomeMenuBean).htmlUrl
                val menuName = (bean as HomeMenuBean).menuName
                val appMyMinMap = parseParams(secondCat)
                if ("0" == appMyMinMap["nativeBar"]) {
                    NoToolBarWebFragment.startWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                } else {
                    WebFragment.startWebFragmentWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                }
            }

            4 -> {
                // The MyFragment must be nested, or parentFragment!! throws.
                val parentFragment = (bean as MyFragment).parentFragment!!
                val wxPublicFragment = WxPublicFragment()
                // The new fragment is started with no arguments. It is pushed through the parent,
                // which must be a SupportFragment or the cast fails.
                wxPublicFragment.arguments = null
                (parentFragment as SupportFragment).start(wxPublicFragment)
            }

            5 -> {
                val secondCat = (bean as HomeMenuBean).htmlUrl
                val menuName = (bean as HomeMenuBean).menuName
                val appMyMinMap = parseParams(secondCat)
                if ("0" == appMyMinMap["nativeBar"]) {
                    NoToolBarWebFragment.startWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                } else {
                    WebFragment.startWebFragmentWithUrl(
                        ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!,
                        secondCat, menuName)
                }
            }

            else -> throw NullPointerException()
        }
    }
}
