/*
 * Declares the HTTP endpoints that ApiClient turns into a Retrofit proxy, each method giving its
 * verb, path and how arguments are sent as path segments, query parameters, a body or multipart
 * parts. Paths are resolved against ApiService.environment.gatewayUrl, except in the @Url methods,
 * where the caller passes the address. Every endpoint returns an RxJava 1 Observable of Response,
 * so a request is only sent on subscribe. Non-2xx answers arrive as a Response whose isSuccessful
 * is false, while network failures reach onError. The companion holds the chosen server
 * environment and some URLs built from it.
 */
package app.config

import com.google.gson.JsonObject
import com.fenvetix.haotk.model.resp.ActivityLogBean
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean
import com.fenvetix.haotk.model.resp.AgentConfirmBean
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.AgentSignStatusBean
import com.fenvetix.haotk.model.resp.BankBranchInfoBean
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.model.resp.BusinessBean
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.LevelBean
import com.fenvetix.haotk.model.resp.MainTabBean
import com.fenvetix.haotk.model.resp.MerchantInfo
import com.fenvetix.haotk.model.resp.MerchantSearchTabItem
import com.fenvetix.haotk.model.resp.MessageBean
import com.fenvetix.haotk.model.resp.MessageDetailBean
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.fenvetix.haotk.model.resp.OcrResultBean
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.fenvetix.haotk.model.resp.ProtocolBean
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean
import com.fenvetix.haotk.model.resp.ProxyBean
import com.fenvetix.haotk.model.resp.ShareBean
import com.fenvetix.haotk.model.resp.SignStatusBean
import com.fenvetix.haotk.model.resp.SignTokenBean
import com.fenvetix.haotk.model.resp.TerminalAllBean
import com.fenvetix.haotk.model.resp.ThirdAuthBean
import com.fenvetix.haotk.model.resp.TradingDayBean
import com.fenvetix.haotk.model.resp.TransferCheckBean
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.fenvetix.haotk.model.resp.TransferLogBean
import com.fenvetix.haotk.model.resp.TransferUserActivityBean
import com.fenvetix.haotk.model.resp.VersionBean
import com.fenvetix.haotk.model.resp.WalletIncomeBean
import com.fenvetix.haotk.model.resp.WalletInfo
import com.fenvetix.haotk.model.resp.WithdrawFeeBean
import com.fenvetix.haotk.model.resp.WxPublicBean
import com.velrorio.base.model.UserInfoBean
import java.util.TreeMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable

interface ApiService {
    companion object {
        /**
         * ApiClient reads this when it builds the proxy, so reassigning it does not affect an
         * existing ApiService until ApiClient.rebuildApiService runs.
         */
        var environment: ServerEnvironment = ServerEnvironment.PRODUCT
        /**
         * These three URLs are computed once, when the companion initializes, from the environment
         * at that moment, and assigning environment later leaves them unchanged.
         */
        var apiTokenUrl: String = environment.apiUrl + "oauth/token"
        var authTokenUrl: String = environment.authUrl + "oauth/token"
        var logoutUrl: String = environment.authUrl + "logout/force/logout"
        /**
         * The file name is position followed directly by level with no separator, so position "P"
         * and level "2" give P2.png.
         */
        fun levelIconUrl(position: String, level: String) =
            "http://oss.example/pd/app/level/$position$level.png"
    }

    /**
     * Paths have no leading slash, so Retrofit appends them to the path of the gateway URL, which
     * must end in '/' for Retrofit to accept it as a base.
     */
    @GET("htkuser/app/menu/onelevel")
    fun getMainTabs(): Observable<Response<List<MainTabBean>>>

    /**
     * 获取功能开关
     */
    @GET("htkuser/function/switch")
    fun getFunctionSwitch(@QueryMap map: Map<String, String>): Observable<Response<JsonObject>>

    /**
     * This uses the same GET path and parameter type as getFunctionSwitch, so both calls produce
     * identical requests.
     */
    @GET("htkuser/function/switch")
    fun getSwitchStatus(@QueryMap map: Map<String, String>): Observable<Response<JsonObject>>

    /**
     * 用户服务-获取结算卡
     */
    @GET("htkuser/account/settle/card")
    fun getSettleCard(): Observable<Response<BankCardInfoBean>>

    @GET
    fun fetchUrl(@Url url: String):Observable<Response<ResponseBody>>

    @GET("htkuser/agent/info")
    fun getAgentInfo(): Observable<Response<UserInfoBean>>

    /**
     * 查询已完成的协议
     */
    @GET("htkuser/agent/sign/protocol/comple/{category}")
    fun getCompletedProtocol(@Path("category") category: String): Observable<Response<List<ProtocolBean>>>

    /**
     * 查询用户协议各状态签署信息
     */
    @GET("htkuser/protocol/{category}")
    fun getProtocolByCategory(@Path("category") category: String): Observable<Response<List<ProtocolBean>>>

    @GET("htkuser/protocol/unSigned")
    fun getUnsignedProtocols(): Observable<Response<List<ProtocolUnSignedBean>>>

    @GET("htkuser/agent/sign/protocol/sign/online/status")
    fun getSignStatus(): Observable<Response<SignStatusBean>>

    @GET("htkuser/agent/sign/protocol/sign/online/status/V2")
    fun getCardSignStatus(@QueryMap map: Map<String, String>): Observable<Response<CardSignStatusBean>>

    @GET("htkuser/agent/sign/protocol/renew/sign/status")
    fun getRenewSignStatus(): Observable<Response<AgentSignStatusBean>>

    @GET("htkuser/index/getHjSign")
    fun getHjSign(): Observable<Response<AgentConfirmBean>>

    /*====1、 机构下用户列表====*/
    @GET("htkuser/partner/list")
    fun getPartnerList(@QueryMap map: TreeMap<String, Any>): Observable<Response<AgentDataBean>>

    /**
     * 分享信息
     */
    @GET("htkuser/agent/info/share")
    fun getShareInfo(): Observable<Response<ShareBean>>

    /**
     * 提交转账信息
     */
    @POST("htkmerchants/customer/transfer")
    fun postTransfer(@Body map: TreeMap<String, String>): Observable<Response<Unit>>

    /**
     * This takes the same TreeMap body type as postTransfer, and the map iterates in sorted key
     * order, so the body fields are written sorted by key.
     */
    @POST("htkmerchants/customer/transfer/check")
    fun checkTransfer(@Body map: TreeMap<String, String>): Observable<Response<TransferCheckBean>>

    /**
     * The same path serves postTransferInterval: GET reads the setting through query parameters,
     * and POST sends it as a body.
     */
    @GET("htkterminal/pos/transfer/interval")
    fun getTransferInterval(@QueryMap map: Map<String, String>): Observable<Response<PosTransferBean>>

    /**
     * 商户列表
     */
    @GET("htkmerchants/customer")
    fun getCustomer(@QueryMap map: TreeMap<String, Any>): Observable<Response<CustomerBean>>

    /**
     * Each map entry becomes one query parameter, and Retrofit throws while building the request
     * if a key or value is null.
     */
    @GET("htkmerchants/customer/total")
    fun getMerchantTotal(@QueryMap map: Map<String, String>): Observable<Response<MerchantInfo>>

    /**
     * Retrofit turns TreeMap<String, Any> values into text with toString, so an Int 1 is sent as
     * "1", and parameters go out in sorted key order.
     */
    @GET("htkmerchants/customer/options/posType")
    fun getCustomerPosTypes(@QueryMap map: TreeMap<String, Any>): Observable<Response<List<DictionaryBean>>>

    @POST("htkmerchants/customer/reconsider/submit/{customerNo}")
    fun submitReconsider(@Path("customerNo") customerNo:Int): Observable<Response<String>>

    @GET("htkuser/user/business/list")
    fun getBusinessList(@QueryMap map: TreeMap<String, String>): Observable<Response<List<BusinessBean>>>

    @POST("htkuser/agent/sign/protocol/confirm")
    fun confirmSignProtocol(@Body map: Map<String, String>): Observable<Response<Unit>>

    /**
     * unbindDevice below puts appCode and deviceToken in the path instead of a body, and path
     * values are URL-encoded there, so a token containing '/' is sent as %2F.
     */
    @POST("tkpush/push/bind")
    fun bindPush(@Body map: Map<String, String>): Observable<Response<JsonObject>>

    /**
     * The URL is given at call time, the request is a POST with an empty body, and the answer is
     * parsed as a JsonObject.
     */
    @POST
    fun postUrl(@Url url: String): Observable<Response<JsonObject>>

    /**
     * 上传图片
     */
    @Multipart
    @POST("htkuser/ocr/upload")
    fun uploadOcr(
        @PartMap files: TreeMap<String, RequestBody>,
        @Part fileBody: MultipartBody.Part
    ): Observable<Response<OcrResultBean>>

    /**
     * This returns the same OcrResultBean as uploadOcr, but fetches it through query parameters
     * instead of a multipart upload.
     */
    @GET("htkuser/ocr/result")
    fun getOcrResult(@QueryMap map: Map<String, String>): Observable<Response<OcrResultBean>>

    /**
     * 用户服务-个人认证
     */
    @PUT("htkuser/agent/auth/personal")
    fun updatePersonalAuth(@Body map: JsonObject): Observable<Response<Unit>>

    /**
     * 用户登录
     */
    @POST("htkuser/agent/sms/login")
    fun postSmsLogin(@Body map: JsonObject): Observable<Response<Unit>>

    /**
     * 验证是否授权
     */
    @GET("htkuser/agent/channel/auth/check")
    fun checkChannelAuth(@QueryMap map: Map<String, String>): Observable<Response<ThirdAuthBean>>

    /**
     * 创建授权
     */
    @POST("htkuser/agent/channel/auth")
    fun postChannelAuth(@Body map: JsonObject): Observable<Response<Any>>




    /**
     * The customer/trans paths have no service prefix, so they resolve directly under the gateway
     * base URL.
     */
    @GET("customer/trans/month")
    fun getMonthlyTrans(@QueryMap map: Map<String, String>): Observable<Response<List<MonthCommissionBean>>>

    /**
     * This is the daily counterpart of getMonthlyTrans and takes the same kind of parameter map.
     */
    @GET("customer/trans/day")
    fun getDailyTrans(@QueryMap map: Map<String, String>): Observable<Response<List<TradingDayBean>>>

    /**
     * 修改密码
     */
    @PUT("htkuser/user/operator/password/change")
    fun changePassword(@Body map: Map<String, String>): Observable<Response<Unit>>

    /**
     * 忘记密码短信
     */
    @POST("htkuser/agent/sms/forget")
    fun sendForgetSms(@Body map: JsonObject): Observable<Response<Unit>>

    /**
     * Like sendForgetSms, this takes a JsonObject body, which Gson writes out as given, keeping
     * the caller's field types.
     */
    @PUT("htkuser/user/operator/password/forget")
    fun resetPassword(@Body map: JsonObject): Observable<Response<Unit>>

    @GET("htkmarketing/activityInfo")
    fun getActivityInfo(): Observable<Response<List<AgentAssistantActivityBean>>>

    /**
     * 查询POS机具是否可以变更
     */
    @GET("htkmarketing/posActivity/canChangeList")
    fun getCanChangeList(@QueryMap map: TreeMap<String, String>): Observable<Response<List<CanChangeBean>>>

    /**
     * The answer is parsed as a JsonObject, so reading its fields is left to the caller, and the
     * lenient Gson from ApiClient accepts some malformed JSON, such as unquoted names.
     */
    @POST("htkmerchants/customer/applyForDiscount")
    fun applyForDiscount(@Body map: TreeMap<String, Any>): Observable<Response<JsonObject>>

    @GET("htkterminal/pos/activity/choose")
    fun getPosActivityChoose(@QueryMap map: Map<String, String>): Observable<Response<PosActivityBean>>

    /**
     * This PUT writes the choice that getPosActivityChoose reads, and its String answer comes back
     * as raw text through the scalars converter.
     */
    @PUT("htkterminal/pos/activity/choose")
    fun updateActivityChoose(@Body map: Map<String, String>): Observable<Response<String>>

    @GET("htkterminal/pos/activity/interval")
    fun getPosActivityInterval(@QueryMap map: Map<String, String>): Observable<Response<PosActivityBean>>

    /**
     * This pairs with getPosActivityInterval on the same path: GET sends query parameters, while
     * PUT sends a body and returns raw text.
     */
    @PUT("htkterminal/pos/activity/interval")
    fun updateActivityInterval(@Body map: Map<String, String>): Observable<Response<String>>

    @POST("htkterminal/pos/transfer/choice")
    fun postTransferChoice(@Body map: Map<String, String>): Observable<Response<Unit>>

    @GET("htkterminal/pos/transfer/choice")
    fun getTransferChoice(@QueryMap map: Map<String, String>): Observable<Response<PosTransferBean>>

    /**
     * This POSTs to the interval path whose GET is getTransferInterval, and only the status of the
     * Response<Unit> is of interest.
     */
    @POST("htkterminal/pos/transfer/interval")
    fun postTransferInterval(@Body map: Map<String, String>): Observable<Response<Unit>>

    /**
     * 用户服务-更改-结算卡信息
     */
    @PUT("htkuser/account/settle/card")
    fun updateSettleCard(@Body map: Map<String, String>): Observable<Response<Unit>>

    /**
     * 企业认证
     */
    @PUT("htkuser/agent/auth/enterprise")
    fun updateEnterpriseAuth(@Body map: JsonObject): Observable<Response<Unit>>

    /**
     * 用户服务-解绑推送设备与服务端关系
     * @param appCode
     * @param deviceToken
     */
    @POST("tkpush/push/bind/unBind/{appCode}/{deviceToken}")
    fun unbindDevice(@Path("appCode") appCode: String,
                     @Path("deviceToken") deviceToken: String): Observable<Response<JsonObject>>

    /**
     * 用户服务-获取用户子菜单
     */
    @GET("htkuser/app/menu/{parentMenuId}")
    fun getSubMenus(@Path("parentMenuId") parentMenuId: Int): Observable<Response<List<HomeMenuBean>>>

    /**
     * 用户机构
     */
    @GET("htkuser/partner")
    fun getPartner(): Observable<Response<ProxyBean>>

    /**
     * The id is URL-encoded into the path, and this uses notice/info/{id} while getNotice uses
     * notice/{id}, each with its own result type.
     */
    @GET("htkuser/notice/info/{id}")
    fun getMessageDetail(@Path("id") id: String): Observable<Response<MessageDetailBean>>

    @GET("htkuser/notice/{id}")
    fun getNotice(@Path("id") id: String): Observable<Response<NoticeInfoMyBean.RecordsBean>>

    /**
     * The call sends ?countDate=...&businessGroup=... with values encoded by Retrofit, and the
     * non-null Kotlin types rule out the null case in which Retrofit would leave a parameter out.
     */
    @GET("htkuser/index")
    fun getHomeIndex(@Query("countDate") countDate: String,
                     @Query("businessGroup") businessGroup: String): Observable<Response<HomeAgentBaseBean>>

    /**
     * 用户服务-首页活动图
     * @param location
     */
    @GET("htkuser/advertise/{location}")
    fun getAdvertise(@Path("location") location: String): Observable<Response<TreeMap<String, List<HomeActivityBean>>>>

    /**
     * 用户服务-版本升级
     */
    @GET("htkuser/app/version/info")
    fun getAppVersion(@QueryMap map: Map<String, String>): Observable<Response<VersionBean>>

    /**
     * 用户服务-账户信息
     */
    @GET("htkaccount/agent/account")
    fun getWalletInfo(): Observable<Response<WalletInfo>>

    @GET("htkaccount/agent/account/detail/type")
    fun getAccountDetailTypes(): Observable<Response<List<CSBean>>>

    @GET("htkterminal/pos/transfer/log")
    fun getTransferLog(@QueryMap map: Map<String, String>): Observable<Response<TransferLogBean>>

    @GET("htkterminal/pos/transfer/user/list")
    fun getTransferUserList(@QueryMap map: Map<String, String>): Observable<Response<List<TransferUserActivityBean>>>

    /**
     * 账户详情类型
     */
    @GET("htkaccount/agent/account/detail/debit/type")
    fun getDebitTypes(): Observable<Response<List<CSBean>>>

    /**
     * debit 借记liushui
     */
    @GET("htkaccount/agent/account/detail/debit")
    fun getDebitDetail(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("type") status: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Response<WalletIncomeBean>>

    /**
     * This takes the same five query parameters as getDebitDetail, where the Kotlin parameter
     * status goes out under the key type, giving for example type=x&pageNum=1&pageSize=20.
     */
    @GET("htkaccount/agent/account/detail/main")
    fun getMainAccountDetail(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("type") status: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Response<WalletIncomeBean>>

    /**
     * This is the third account-detail query, and only its path differs from getMainAccountDetail.
     */
    @GET("htkaccount/agent/account/detail/month")
    fun getMonthAccountDetail(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("type") status: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Response<WalletIncomeBean>>


    /**
     * notice systems 系统消息
     */
    @GET("htkuser/notice/info/system")
    fun getSystemNotices(@QueryMap map: Map<String, String>): Observable<Response<NoticeInfoMyBean>>

    /**
     * notice 消息列表
     */
    @GET("htkuser/notice/info/index")
    fun getMessageIndex(): Observable<Response<List<MessageBean>>>

    /**
     * notice self message类型
     */
    @GET("htkuser/notice/info/person")
    fun getPersonNotices(@QueryMap map: Map<String, String>): Observable<Response<NoticeInfoMyBean>>

    @GET("htkaccount/integral/account")
    fun getIntegralAccount(): Observable<Response<JsonObject>>


    /**
     * 提现-计算手续费
     */
    @GET("htkaccount/withdraw/preWithdraw")
    fun getWithdrawFee(@QueryMap map: Map<String, Double>): Observable<Response<WithdrawFeeBean>>

    /**
     * 用户服务-微信公众号
     */
    @GET("htkuser/agent/info/official/account")
    fun getOfficialAccount(): Observable<Response<WxPublicBean>>

    /**
     * 提现
     */
    @POST("htkaccount/withdraw")
    fun submitWithdraw(@Body map: Map<String, Double>): Observable<Response<Unit>>



    /**
     * 用户服务-获取当前等级
     */
    @GET("htkuser/user/level")
    fun getUserLevel(): Observable<Response<LevelBean>>

    @GET("htkuser/user/level/list")
    fun getLevelList(): Observable<Response<List<CSBean>>>


    @GET("htkterminal/pos/activity/change/log/status")
    fun getChangeLogStatus(): Observable<Response<List<CSBean>>>

    @GET("htkuser/bank")
    fun getBankBranches(@QueryMap map: Map<String, String>): Observable<Response<List<BankBranchInfoBean>>>

    @GET("htkterminal/pos/trans")
    fun getPosTransData(@QueryMap map: Map<String, String>): Observable<Response<TransferDataBean>>

    /**
     * This and getValidTerminal both return PosQueryBean from a TreeMap query, with parameters in
     * sorted key order.
     */
    @GET("htkterminal/pos")
    fun queryPos(@QueryMap map: TreeMap<String, Any>): Observable<Response<PosQueryBean>>

    @GET("htkterminal/pos/standard/valid/terminal")
    fun getValidTerminal(@QueryMap map: TreeMap<String, Any>): Observable<Response<PosQueryBean>>

    /**
     * The dict value is put in the path as it is, so "activity/flag" keeps its slash. This path
     * and pos/unBind carry no service prefix, unlike the htkterminal endpoints.
     */
    @GET("pos/query/condition/{dict}")
    fun getQueryCondition(@Path(value = "dict", encoded = true) dict: String,
                          @QueryMap map: TreeMap<String, Any>): Observable<Response<List<CSBean>>>

    /**
     * With Response<Any>, Gson maps untyped JSON to LinkedTreeMap, ArrayList, Double, String or
     * Boolean, so a numeric 1 arrives as 1.0.
     */
    @POST("pos/unBind")
    fun unbindPos(@Body map: JsonObject): Observable<Response<Any>>

    /**
     * This uses the same path as getActivityOptions but takes no parameters, so the request
     * carries no query string.
     */
    @GET("htkterminal/pos/options/activity")
    fun getAllActivityOptions(): Observable<Response<List<CSBean>>>

    @GET("htkterminal/pos/options/activity")
    fun getActivityOptions(@QueryMap map: Map<String, String>): Observable<Response<List<CSBean>>>


    @GET("htkterminal/pos/stat/tab")
    fun getStatTabs(@QueryMap map: TreeMap<String, String>): Observable<Response<List<BusinessBean>>>

    /**
     * A TreeMap<String, String> sends its parameters in sorted key order, the same as getStatTabs.
     */
    @GET("htkterminal/pos/stat/all")
    fun getTerminalStats(@QueryMap map: TreeMap<String, String>): Observable<Response<TerminalAllBean>>


    @GET("htkterminal/pos/activity/change/log/page")
    fun getChangeLogPage(@QueryMap map: Map<String, String>): Observable<Response<ActivityLogBean>>


    @GET("htkterminal/pos/options/type")
    fun getPosOptionsType(@QueryMap map: Map<String, String>): Observable<Response<List<CSBean>>>

    /**
     * The parameters go in the URL query, not the body, so Retrofit sends an empty body with the
     * PUT. updateFunctionSwitch below uses the same path with a Map<String, String> and an Any
     * result.
     */
    @PUT("htkuser/function/switch")
    fun updateFunctionSwitchTree(@QueryMap map: TreeMap<String, Any>): Observable<Response<Unit>>

    /**
     * 更新用户功能开关
     */
    @PUT("htkuser/function/switch")
    fun updateFunctionSwitch(@QueryMap map: Map<String, String>): Observable<Response<Any>>

    @GET("htkmerchants/customer/status/total")
    fun getStatusTotal(@QueryMap map: TreeMap<String, Any>): Observable<Response<List<MerchantSearchTabItem>>>

    /**
     * Like submitReconsider, this is a POST with no body, and the Int customerNo is written into
     * the path as its decimal text.
     */
    @POST("htkmerchants/customer/delete/{customerNo}")
    fun deleteCustomer(@Path("customerNo") customerNo: Int): Observable<Response<Unit>>


    @GET("htkmarketing/keyValues")
    fun getKeyValues(@QueryMap map: TreeMap<String, Any>): Observable<Response<List<DictionaryBean>>>

    /**
     * This is the same endpoint as getKeyValues, but the answer is read into CSBean items instead
     * of DictionaryBean. Gson fills only the fields whose names match the JSON and leaves the rest
     * at their defaults.
     */
    @GET("htkmarketing/keyValues")
    fun getKeyValuesList(@QueryMap map: TreeMap<String, Any>): Observable<Response<List<CSBean>>>

    /**
     * This returns TransferDataBean, the same type as getPosTransData, from a different path.
     */
    @GET("htkterminal/pos/activity/list")
    fun getActivityList(@QueryMap map: Map<String, String>): Observable<Response<TransferDataBean>>

    /**
     * 机具状态
     */
    @GET("htkterminal/pos/options/status")
    fun getOptionsStatus(@QueryMap map: Map<String, String>): Observable<Response<List<CSBean>>>

    /**
     * This uses the same path as getOptionsStatus, and only the TreeMap's sorted parameter order
     * differs, which leaves the set of parameters the same.
     */
    @GET("htkterminal/pos/options/status")
    fun getPosOptionsStatus(@QueryMap map: TreeMap<String, String>): Observable<Response<List<CSBean>>>

    /**
     * Like fetchUrl, this takes the full URL at call time, but the body is parsed into
     * SignTokenBean.
     */
    @GET
    fun getSignToken(@Url url: String): Observable<Response<SignTokenBean>>
}
