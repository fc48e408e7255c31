/*
 * Builds the query parameters to add to a URL: fixed app values, status bar height, user role,
 * location and agent number, plus selected strings from the Bundle. A parameter is skipped when
 * its name already appears in the URL. Each parameter added ends with &, so the result is either
 * empty or ends with &. The activity comes from ActivityHolder, the user fields from UserSession
 * and the version name from the router registry.
 */
package app.async

import android.os.Bundle
import android.text.TextUtils
import app.router.core.utils.StatusBarUtils
import app.router.bridge.RouterRegistry
import com.fenvetix.wtb.router.IAppRouter

object UrlBuilder {
    fun buildUrlParams(url: String, args: Bundle): String {
        val builder = StringBuilder()

        // The contains checks match substrings anywhere in the URL, so a URL holding versionCode=2
        // also counts as already having version.
        if (!url.contains("channelId")) {
            builder.append("channelId=HAOTK&")
        }
        if (!url.contains("appCode")) {
            builder.append("appCode=HAOTK&")
        }
        if (!url.contains("intoType")) {
            builder.append("intoType=APP&")
        }
        if (!url.contains("version")) {
            val appRouter = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            val version = "version=" + appRouter.getVersionName()
            builder.append(version).append("&")
        }
        if (!url.contains("statusBarHeight")) {
            val params = "statusBarHeight="
            val activity = ActivityHolder.activity!!
            val context = ActivityHolder.activity!!
            // The status bar height is cached in pixels and sent in dp.
            if (StatusBarUtils.statusBarHeight == 0) {
                val resources = context.resources
                StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            }
            // Rounds to the nearest dp: 75 px at density 2.0 gives 37.5 + 0.5 = 38.0, so 38.
            val statusBarHeightDp = (StatusBarUtils.statusBarHeight
                    / activity.getResources().getDisplayMetrics().density
                    + 0.5f).toInt()
            builder.append(params).append(statusBarHeightDp).append("&")
        }

        // Always sent as 48, not measured.
        if (!url.contains("navBarHeight")) {
            val params = "navBarHeight=48"
            builder.append(params).append("&")
        }

        if (!url.contains("role")) {
            val params = "role=" + UserSession.userInfo.ROLE
            builder.append(params).append("&")
        }
        if (!TextUtils.isEmpty(args.getString("activityType", ""))) {
            if (!url.contains("activityType")) {
                val params = "activityType=" + args.getString("activityType", "")
                builder.append(params).append("&")
            }
        }

        if (!TextUtils.isEmpty(args.getString("bzPos", ""))) {
            if (!url.contains("bzPos")) {
                val params = "bzPos=" + args.getString("bzPos", "")
                builder.append(params).append("&")
            }
        }

        if (!TextUtils.isEmpty(args.getString("customerNo", ""))) {
            if (!url.contains("customerNo")) {
                val params = "customerNo=" + args.getString("customerNo", "")
                builder.append(params).append("&")
            }
        }

        if (!TextUtils.isEmpty(args.getString("posSn", ""))) {
            if (!url.contains("posSn")) {
                // The fixed marker text is removed from the serial number before it is sent.
                val str = "posSn=" + args.getString("posSn", "").replace("未绑定", "")
                builder.append(str).append("&")
            }
        }

        if (!TextUtils.isEmpty(args.getString("FromWhich", ""))) {
            if (!url.contains("FromWhich")) {
                val str = "FromWhich=" + args.getString("FromWhich", "")
                builder.append(str).append("&")
            }
        }

        // Added without checking the URL; longitude is added whenever latitude is non-empty, even
        // if longitude itself is empty.
        if (!TextUtils.isEmpty(UserSession.userInfo.LOCATION_LATITUDE)) {
            val str = "latitude=" + UserSession.userInfo.LOCATION_LATITUDE
            builder.append(str).append("&")
            builder.append("longitude=" + UserSession.userInfo.LOCATION_LONGITUDE).append("&")
        }

        if (!TextUtils.isEmpty(args.getString("merId", ""))) {
            if (!url.contains("merId")) {
                val str = "merId=" + args.getString("merId", "")
                builder.append(str).append("&")
            }
        }

        // The same Bundle customerNo value is sent again under the externalCustomerNo name.
        if (!TextUtils.isEmpty(args.getString("customerNo", ""))) {
            if (!url.contains("externalCustomerNo")) {
                val str = "externalCustomerNo=" + args.getString("customerNo", "")
                builder.append(str).append("&")
            }
        }

        // A null userInfoModel or agentNo counts as empty, so the non-null assertion below is only
        // reached when a value is present.
        if (!TextUtils.isEmpty(UserSession.userInfo.userInfoModel?.agentNo)) {
            if (!url.contains("agentNo")) {
                val str = "agentNo=" + UserSession.userInfo.userInfoModel!!.agentNo
                builder.append(str).append("&")
            }
        }

        return builder.toString()
    }
}
