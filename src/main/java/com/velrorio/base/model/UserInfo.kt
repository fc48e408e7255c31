/*
 * Holds one user's login, token, agent, real-name and list-filter fields as mutable properties,
 * with helpers that read and reset them. checkAuth reads USER_IS_AUTH and either reports AUTHED to
 * a LoginStateListener or shows a MaterialDialog over ActivityHolder.activity. addAlias and
 * addTags register push alias and tags at most once each, guarded by the INIT_ flags and
 * U_PUSH_REGISTER; delAlias clears those guards so they can run again. save writes token data to
 * UserSession.userInfo and AppPrefs rather than to its receiver, and clear empties most fields on
 * logout.
 */
package com.velrorio.base.model

import app.callback.LoginStateListener
import app.async.ActivityHolder
import app.async.UserSession
import app.prefs.AppPrefs
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.wtb.auth2.OAuthResponse
import com.velrorio.base.R
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.umeng.message.tag.TagManager
import org.json.JSONException
import org.json.JSONObject

class UserInfo {

    var isLoginStatus : Boolean = false

    var accessToken : String? = null

    var refreshToken : String? = null

    var realName : String? = null

    var todayAmount: Double? = 0.0

    /**
     * Holds an absolute deadline in epoch milliseconds once save has run, not a duration: an
     * expires_in of 7200 seconds becomes now plus 7,200,000.
     */
    var expiresIn = 0L

    var telePhone = ""

    /**
     * Filled from telePhone inside clear, so the last phone number outlives logout while telePhone
     * itself is emptied.
     */
    var remberPhone = ""

    /**
     * 用户是被查看身份还是本身身份
     */
    var SHOW_PARENT = false

    /**
     * 推送状态
     * true:可推送
     * false:不可推送
     */
    var pushStatus = true

    /**
     * 授权码
     */
    var AUTHORIZATION  = ""


    /** 用户定位纬度*/
    var LOCATION_LATITUDE = ""
    /** 用户定位经度*/
    var LOCATION_LONGITUDE = ""
    /** 定位城市的名字*/
    var LOCATION_CITY = ""

    var hasSendColdStartInfo = false

    var coldStartWithToken = false

    //h5带过来的accessToken与refreshToken
    var accessTokenH5 : String? = null

    var refreshTokenH5 : String? = null

    var accessTokenSign : String? = null

    /**
     * 最后一次刷新Toke的时间
     */
    var LAST_REFRESH_TIME = 0L

    /** 推送设备识别号*/
    var deviceToken = ""

    var agentLevel  = ""

    var userInfoModel : UserInfoBean? = null

    /** 代理商号*/
    var AGENCY_NO =  ""

    /** 上一级代理商号*/
    var PARENT_AGENT_NO = ""

    var LEVEL = ""

    /** 发票开关 ON : 打开; OFF : 关闭*/
    var INVOICE = ""

    /** 登录标识*/
    var LOGIN_KEY = ""

    /** 用户名*/
    var USER_NAME =  ""

    var USER_LOGIN_NAME = ""

    /** 用户身份证*/
    var USER_ID_NUM =  ""

    /** 银行账号*/
    var USER_BANK_NUM =  ""

    /** 银行所属*/
    var USER_BANK_NAME =  ""

    /** 实名认证状态*/
    var USER_IS_AUTH =  ""

    /**
     * Counter with no logic in this class other than clear setting it back to 0.
     */
    var USER_AUTH_TIMES = 0

    /** 是否已开户 Y：已开户，N：未开户*/
    var USER_SETTLE_STATUS =  ""

    /**h5 url*/
    var AGENT_URL =  ""

    var PRODUCT_TYPE = ""

    /**用户余额*/
    var BA_LANCE =  ""

    var NA_ME =  ""

    var NEED_RETRPACTIVE =  ""

    /**
     * 认证终端号
     */
    var RENZHENG_ZHID =  ""

    /**
     * 认证商户号
     */
    var RENZHENG_ZONGCODE = ""

    var USER_TYPE = ""

    var IS_PUSH = ""

    var REFRESH_TOKEN = ""

    /** 客服电话*/
    var HOT_LINE =  ""

    var IT_SIZE = ""

    /**
     * 列表请求时返回结果的总条数
     */
    var TOTAL_ELEMENTS = ""

    var ROLE =  ""

    var AGENT_NO =  ""

    var JY_AGENT_NO =  ""

    var DEAL_STATUS =  ""

    var CLOSE_STATUS =  ""

    /** 使用的卡的类型*/
    var CARD_TYPE =  ""

    /** 最小金额*/
    var MIX_AMOUNT =  ""

    /** 最大金额*/
    var MAX_AMOUNT =  ""

    /** 交易时间*/
    var JY_TIME =  ""

    /** 刷卡类型和 交易类型 */
    var SY_TYPE =  ""//账单

    var JY_TYPE =  ""//账单

    var HB_TYPE =  ""//活动页
    var HB_ACTIVITYFLAG =  ""//活动页

    var HD_TYPE =  ""//弹出页
    var HD_ACTIVITYFLAG =  ""//弹出页

    var FL_TYPE =  ""//分类页
    var FL_ACTIVITYFLAG =  ""//分类页

    /**
     * Neither this flag nor the INIT_ guards below are touched by clear; only delAlias resets
     * INIT_TAG and INIT_ALIAS.
     */
    var IS_OPEN_LOG = false

    var INIT_TAG = false

    var INIT_ALIAS = false

    @JvmField
    var U_PUSH_REGISTER = false

    /**
     * Needs ActivityHolder.activity to be non-null. The callback gets AUTH_NO only when the user
     * confirms; cancelling reports nothing.
     */
    private fun showAuth(authCheckCallback: LoginStateListener) {

        var dialog = MaterialDialog(ActivityHolder.activity!!)
        dialog.title(null, "提示")
        dialog.message(null, "该功能需要先认证,是否前去认证？")
        val cancelTextImage = SpannableString("取消")
        // The span runs over indices 0 to 2, the whole two-character label, so the entire button
        // text takes the colour.
        cancelTextImage.setSpan(ForegroundColorSpan(ActivityHolder.activity!!.resources.getColor(R.color.blue_3A75F3)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        dialog.negativeButton(null, cancelTextImage)
        val sureTextImage = SpannableString("确认")
        sureTextImage.setSpan(ForegroundColorSpan(ActivityHolder.activity!!.resources.getColor(R.color.blue_3A75F3)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.positiveButton(null, sureTextImage) {
                    authCheckCallback.onLoginStateChanged(LoginStateListener.LoginState.AUTH_NO)
            }
        // Turns 2 dp into pixels with the system density, e.g. 2 × 3.0 = 6 px on a density-3
        // screen.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }


    /**
     * Informational only: neither button has an action and no listener is called, so the caller's
     * flow ends here. Like showAuth, it needs ActivityHolder.activity to be non-null.
     */
    private fun showAuthing() {
        var dialog = MaterialDialog(ActivityHolder.activity!!)
        dialog.title(null, "提示")
        dialog.message(null, "实名认证正在审核中,请通过审核后操作")
        val cancelTextImage = SpannableString("取消")
        cancelTextImage.setSpan(ForegroundColorSpan(ActivityHolder.activity!!.resources.getColor(R.color.blue_3A75F3)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        dialog.negativeButton(null, cancelTextImage)
        val sureTextImage = SpannableString("确认")
        sureTextImage.setSpan(ForegroundColorSpan(ActivityHolder.activity!!.resources.getColor(R.color.blue_3A75F3)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        dialog.positiveButton(null, sureTextImage)
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }


    /**
     * Matching is exact and case-sensitive. An empty status and SUCCESS both report AUTHED; INIT
     * and REJECT show the prompt; WAIT_AUDIT shows the pending notice; any other value does
     * nothing, so the listener is never called.
     */
    fun checkAuth(authCheckCallback: LoginStateListener) {

        when(USER_IS_AUTH) {
            "" -> authCheckCallback.onLoginStateChanged(LoginStateListener.LoginState.AUTHED)
            "WAIT_AUDIT" -> showAuthing()
            "REJECT" -> showAuth(authCheckCallback)
            "SUCCESS" -> authCheckCallback.onLoginStateChanged(LoginStateListener.LoginState.AUTHED)
            "INIT" -> showAuth(authCheckCallback)
            else -> {}
        }
    }

    fun addAlias() {
        // The guard is set before the asynchronous call, so a registration that fails is not tried
        // again until delAlias resets INIT_ALIAS. AGENT_NO is used both as the alias value and as
        // the alias type string.
        if (!INIT_ALIAS && U_PUSH_REGISTER) {
            INIT_ALIAS = true
            PushAgent.getInstance(ActivityHolder.activity).addAlias(AGENT_NO, "AGENT_NO", UTrack.ICallBack { isSuccess, message ->
                val msg = message as String?
            })
        }
    }

    fun addTags() {
        if (!INIT_TAG && U_PUSH_REGISTER) {
            INIT_TAG = true
            // Tags depend on which numbers are present: both gives two tags, one gives that one
            // alone, and neither sends nothing, yet INIT_TAG stays true.
            if (!TextUtils.isEmpty(PARENT_AGENT_NO) && !TextUtils.isEmpty(AGENCY_NO)) {
                PushAgent.getInstance(ActivityHolder.activity).tagManager.addTags(TagManager.TCallBack { isSuccess, result ->
                    val msg = "p0" + isSuccess + "  p1" + result
                }, AGENCY_NO, PARENT_AGENT_NO)
            } else if (!TextUtils.isEmpty(AGENCY_NO)) {
                PushAgent.getInstance(ActivityHolder.activity).tagManager.addTags(TagManager.TCallBack { isSuccess, result ->
                    val msg = "p0" + isSuccess + "  p1" + result
                }, AGENCY_NO)
            } else if (!TextUtils.isEmpty(PARENT_AGENT_NO)) {
                PushAgent.getInstance(ActivityHolder.activity).tagManager.addTags(TagManager.TCallBack { isSuccess, result ->
                    val msg = "p0" + isSuccess + "  p1" + result
                }, PARENT_AGENT_NO)
            }
        }
    }

    /**
     * Only resets the local guards and makes no PushAgent call, so the next addAlias and addTags
     * will register again.
     */
    fun delAlias() {
        INIT_TAG = false
        INIT_ALIAS = false
    }

    /**
     * 保存Token
     */
    @Throws(JSONException::class)
    fun save(response: OAuthResponse) {
        val token = response.accessToken
        val refreshToken = response.refreshToken
        // Throws JSONException if the body is not JSON or lacks expires_in, before any preference
        // or token is written.
        val jstr = JSONObject(response.body)
        // the shared session user info is updated, not this instance
        val temp1 = UserSession.userInfo
        // expires_in is multiplied by 1000 to turn seconds into milliseconds before it is added to
        // the current time.
        val expiresInTime = jstr.getLong("expires_in") * 1000
        temp1.expiresIn  = System.currentTimeMillis() + expiresInTime
        val editor = AppPrefs.Holder.getInstance().prefs.edit()
        editor.putLong("expireTime", temp1.expiresIn)
        // commit writes synchronously, so the stored expireTime matches temp1.expiresIn once this
        // returns.
        editor.commit()

        AppPrefs.Holder.getInstance().putStringValue("accessToken", token)
        AppPrefs.Holder.getInstance().putStringValue( "refreshToken", refreshToken)

        // The in-memory tokens are set last, after both are persisted through AppPrefs.
        temp1.accessToken = token
        temp1.refreshToken = refreshToken
    }


    /**
     * Resets session fields in memory only and leaves AppPrefs untouched. pushStatus, deviceToken,
     * LAST_REFRESH_TIME, accessTokenSign, agentLevel, IS_OPEN_LOG and the push guards keep their
     * values.
     */
    fun clear() {
        SHOW_PARENT = false
        hasSendColdStartInfo = false
        coldStartWithToken = false
        // The H5 tokens become empty strings, while accessToken and refreshToken below become
        // null, so a null check and an empty check treat them differently after logout.
        refreshTokenH5 = ""
        accessTokenH5 = ""
        isLoginStatus = false
        // Must run before telePhone is emptied, or remberPhone would receive the empty string.
        remberPhone = telePhone
        telePhone = ""
        accessToken = null
        refreshToken = null
        realName = ""
        todayAmount = 0.0
        expiresIn = 0L
        AUTHORIZATION = ""
        userInfoModel = null
        AGENCY_NO = ""
        PARENT_AGENT_NO = ""
        LEVEL = ""
        INVOICE = ""
        LOGIN_KEY = ""
        USER_NAME = ""
        USER_LOGIN_NAME = ""
        USER_ID_NUM = ""
        USER_BANK_NUM = ""
        USER_BANK_NAME = ""
        USER_IS_AUTH = ""
        USER_AUTH_TIMES = 0
        USER_SETTLE_STATUS = ""
        AGENT_URL = ""
        PRODUCT_TYPE = ""
        BA_LANCE = ""
        NA_ME = ""
        NEED_RETRPACTIVE = ""
        RENZHENG_ZHID = ""
        RENZHENG_ZONGCODE = ""
        USER_TYPE = ""
        IS_PUSH = ""
        REFRESH_TOKEN = ""
        HOT_LINE = ""
        IT_SIZE = ""
        TOTAL_ELEMENTS = ""
        LOCATION_LATITUDE = ""
        LOCATION_LONGITUDE = ""
        LOCATION_CITY = ""
        ROLE = ""
        AGENT_NO = ""
        JY_AGENT_NO = ""
        DEAL_STATUS = ""
        CLOSE_STATUS = ""
        CARD_TYPE = ""
        MIX_AMOUNT = ""
        MAX_AMOUNT = ""
        JY_TIME = ""
        SY_TYPE = ""
        JY_TYPE = ""
        HB_TYPE = ""
        HB_ACTIVITYFLAG = ""
        HD_TYPE = ""
        HD_ACTIVITYFLAG = ""
        FL_TYPE = ""
        FL_ACTIVITYFLAG = ""
    }
}
