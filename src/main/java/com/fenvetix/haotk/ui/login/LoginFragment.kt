/*
 * Drives a phone-number login screen with two modes, password and SMS code, chosen through a tab
 * bar. Every tappable view routes through onClick, which validates the number, the input for the
 * current mode and the agreement checkbox before running the token request on a background
 * single-thread executor. In password mode the password is DES-encrypted and hex-encoded, then
 * sent as an OAuth2 password grant over a shared, lazily built OkHttpClient. Results are posted
 * back to the main thread for toasts, session saving and dialog dismissal. The code path shows a
 * slider dialog first, then requests an SMS code and starts a countdown.
 */
package com.fenvetix.haotk.ui.login

import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.config.ApiClient
import app.config.ApiService
import app.config.AuthHeaderInterceptor
import app.databinding.FormBinding
import app.login.callbacks.LoginStateListener
import app.model.PushChannelInfo
import app.prefs.AppPrefs
import app.state.PosState
import com.flyco.tablayout.listener.CustomTabEntity
import com.blankj.utilcode.util.ConvertUtils
import app.infra.network.config.HttpsConfig
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.google.gson.JsonObject
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.SliderDialog
import unnamed.LoginResultTask
import com.fenvetix.wtb.auth2.OAuth2Client
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.customview.TimingTextView
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * Acts as the click listener for the five views registered in onViewCreated. loginMode decides
 * which input onClick validates and whether the secret is encrypted before sending.
 */
class LoginFragment : BaseFragment<FormBinding, PosState>() {

   var loginMode = 0 //0是密码登录  1是短信登录
   /**
    * Holds the two tab entries added in onViewCreated, in the same order as the loginMode values.
    */
   var tabs = ArrayList<CustomTabEntity>(2)
   /**
    * Created on the first code request and reused afterwards, so its progress listener is attached
    * only once.
    */
   var sliderDialog: SliderDialog? = null
   /**
    * The loginMode value that means code login; the password checks compare against a literal 0
    * instead.
    */
   val smsMode = 1
   /**
    * Created lazily on the first submit; being single-threaded, repeated submits queue up and run
    * one login request at a time.
    */
   var executor: ExecutorService? = null

   override fun initView() {

   }

   override fun loadData() {

   }

   fun useEventBus(): Boolean = false

   override fun getLayoutId() = R.layout.fragment_login

   /**
    * Dispatches by view id; v is force-unwrapped, and ids outside the five branches do nothing.
    */
   override fun onClick(v: View?) {
      when (v!!.id) {
         mBinding.agreementText.id ->{
            // Builds the agreement URL from the environment's base URL and opens it in a
            // WebFragment for result with request code 0, the same pattern the privacy-policy
            // branch uses.
            val strUrl = ApiService.environment.baseUrl + "h5/protocol?category=SERVICE_PROTOCOL"
            val args = Bundle()
            args.putString("keyWebUrl", strUrl)
            args.putString("key_web_title", "用户协议")
            val webFragment = WebFragment()
            webFragment.arguments = args
            startForResult(webFragment,0)
         }
         mBinding.submitButton.id ->{
            //校验手机号
            var z = false
            // Only an 11-character trimmed input is tested against the pattern: a leading 1, a
            // second digit from 3 to 9, then eight more digits. So 13812345678 passes, while
            // 12812345678 fails and z stays false.
            if (mBinding.accountInput.text.toString().trim().length == 11) {
               val pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
               val matcher = pattern.matcher(mBinding.accountInput.text.toString().trim())
               z = matcher.matches()
            }
            if (!z) {
               if (!TextUtils.isEmpty("请输入正确的手机号")) ToastManager.showToast("请输入正确的手机号",ActivityHolder.activity!!)
               return
            }
            // Checks run in order: number, then password or code depending on loginMode, then the
            // agreement checkbox. The first failure shows its toast and stops the submit.
            if (TextUtils.isEmpty(mBinding.passwordInput.text.toString().trim()) && loginMode==0) {
               if (!TextUtils.isEmpty("请输入密码")) ToastManager.showToast("请输入密码",ActivityHolder.activity!!)
               return
            }
            //判断验证码
            if (mBinding.codeInput.text.isNullOrEmpty() && loginMode==smsMode) {
               if (!TextUtils.isEmpty("请输入验证码")) ToastManager.showToast("请输入验证码",ActivityHolder.activity!!)
               return
            }

            if (!mBinding.agreeCheckBox.isChecked) { // 协议及免责信息
               if (!TextUtils.isEmpty("请阅读并勾选同意协议")) ToastManager.showToast("请阅读并勾选同意协议",ActivityHolder.activity!!)
               return
            }


            if (executor==null){
               executor = Executors.newSingleThreadExecutor()
            }

            // Everything inside runs on the executor thread, so UI work is posted back with
            // runOnUiThread.
            executor!!.execute {
               val inputTelephone = mBinding.accountInput.text.toString().trim()
               // Password mode uses the password field and code mode uses the SMS code field.
               // isMsg is the string flag handed to OAuth2Client: "true" for code login and empty
               // otherwise.
               var inputPassword = (if (loginMode==0) mBinding.passwordInput.text.toString()
               else mBinding.codeInput.text.toString()).trim()
               val isMsg = if (loginMode==smsMode) "true" else ""
               var loadingDialog: LoadingDialog? = null
               // The dialog is created by a posted runnable, so loadingDialog is still null right
               // after this call. The finally block posts its dismiss later from the same thread,
               // so the main thread runs the creation first and the dismiss sees the assigned
               // dialog.
               activity!!.runOnUiThread {
                  loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
               }
               var content: ByteArray? = null
               // 加密部分(DES)
               val pswBytes = ConvertUtils.string2Bytes(inputPassword)
               // The key bytes come from a string resource looked up by numeric id. Encryption
               // happens only in password mode, and only when both the password and the key are
               // non-empty.
               val keyBytes = ConvertUtils.string2Bytes(getString(2131624017))
               if (isMsg != "true") {
                  if (pswBytes != null && pswBytes.size != 0 && keyBytes != null && keyBytes.size != 0) {
                     try {
                        // DESKeySpec uses the first 8 key bytes and throws if fewer are present.
                        // Any such failure is printed and leaves content null, which makes the
                        // password empty below.
                        val desKeySpec = DESKeySpec(keyBytes)
                        val keyFactory = SecretKeyFactory
                                .getInstance("DES")
                        val secretKey = keyFactory
                                .generateSecret(desKeySpec)
                        // ECB with PKCS5 padding pads to whole 8-byte blocks, so a 6-byte password
                        // yields 8 bytes of ciphertext and an 8-byte one yields 16.
                        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                        content = cipher.doFinal(pswBytes)
                     } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                     }
                  }
                  if (content != null) {
                     // 转为十六进制字符串
                     val digits = "0123456789ABCDEF".toCharArray()
                     val length = content.size
                     if (length > 0) {
                        // Each byte becomes two uppercase hex digits, so 8 cipher bytes give 16
                        // characters.
                        val chars = CharArray(length shl 1)
                        var index = 0
                        for (i in 0 until length) {
                           // High nibble first. For byte 0xAF, toInt() gives -81, shr 4 gives -6,
                           // and masking with 0xf leaves 10, picking 'A'; the low nibble masks to
                           // 15, picking 'F'.
                           chars[index++] = digits[content[i].toInt() shr 4 and 0xf]
                           chars[index++] = digits[content[i].toInt() and 0xf]
                        }
                        inputPassword = String(chars)
                     } else {
                        inputPassword = ""
                     }
                  } else {
                     // 加密失败
                     inputPassword = ""
                  }
               }
               // The account and the processed secret go out as a password grant with scope all,
               // together with the environment's app key and the isMsg flag.
               val builder = OAuth2Client.Builder(
                       inputTelephone, inputPassword,
                       ApiService.environment.appKey, isMsg
               )
                       .grantType("password")
                       .scope("all")
               // 首次使用时创建 OkHttpClient
               if (ApiClient.client == null) {
                  // Double-checked locking on ApiClient's class means concurrent first callers
                  // build only one client. It gets 30-second connect, read and write timeouts, an
                  // AuthHeaderInterceptor built with false, and the HttpsConfig settings, and
                  // later logins share it.
                  synchronized(ApiClient::class.java) {
                     if (ApiClient.client == null) {
                        val httpBuilder = OkHttpClient.Builder()
                        val unit = TimeUnit.SECONDS
                        httpBuilder.connectTimeout(30L, unit)
                        httpBuilder.readTimeout(30L, unit)
                        httpBuilder.writeTimeout(30L, unit)
                        httpBuilder.addInterceptor(AuthHeaderInterceptor(false))
                        HttpsConfig.configure(httpBuilder)
                        ApiClient.client = httpBuilder.build()
                     }
                  }
               }
               val client = builder
                       .okHttpClient(ApiClient.client!!)
                       .build()
               try {
                  // Returns the response directly rather than through a callback, so this whole
                  // block has to stay off the main thread.
                  val response = client.requestAccessToken(ApiService.environment.tokenUrl)
                  if (response.isSuccessful) {
                     // On success the number is stored as both the current and the remembered
                     // phone, and under the telephone preference, before the session saves the
                     // response. LoginResultTask then runs on the main thread with 1, this
                     // fragment and the number.
                     val genInfo = UserSession.userInfo
                     genInfo.telePhone = inputTelephone
                     genInfo.remberPhone = inputTelephone
                     AppPrefs.getInstance().putStringValue("telephone", genInfo.telePhone)
                     genInfo.save(response)
                     if (activity != null) {
                        activity!!.runOnUiThread(object : Runnable {
                           override fun run() { // UI handled here
                              LoginResultTask(1, this@LoginFragment, inputTelephone).run()
                           }
                        })
                     } //end UI thread
                  } else {
                     // Records the failure event before choosing which message to show.
                     MobclickAgent.onEvent(context, "User_Login_Fail")
                     val oAuthError = response.oAuthError
                     if (activity != null) {
                        activity!!.runOnUiThread(object : Runnable {
                           override fun run() { // UI handled here
                              // With no error description, a generic system-error toast shows.
                              // With a description but no JSON body, the description shows.
                              // Otherwise a present msg wins over the description, and an empty
                              // msg is replaced by msgCode when present, so
                              // {"msg":"","msgCode":"E1"} shows E1.
                              val temp = oAuthError?.errorDescription
                              if (!TextUtils.isEmpty(temp)) {
                                 val responseJSON = response.json
                                 if (responseJSON == null) {
                                    if (!TextUtils.isEmpty(temp)) ToastManager.showToast(temp!!,ActivityHolder.activity!!)
                                 } else {
                                    var msg = responseJSON["msg"]?.asString ?: temp!!
                                    if (msg.isEmpty() && responseJSON.has("msgCode")) msg = responseJSON["msgCode"].asString
                                    if (!TextUtils.isEmpty(msg)) ToastManager.showToast(msg,ActivityHolder.activity!!)
                                 }
                              } else {
                                 if (!TextUtils.isEmpty("系统异常")) ToastManager.showToast("系统异常",ActivityHolder.activity!!)
                              }
                           }
                        }) //end UI thread
                     }
                  }
               } catch (e: Exception) {
                  // Exceptions only show their message, and only when it is non-empty.
                  if (activity != null) {
                     activity!!.runOnUiThread(object : Runnable {
                        override fun run() { // UI handled here
                           if (!TextUtils.isEmpty(e.message)) ToastManager.showToast(e.message!!,ActivityHolder.activity!!)
                        }
                     }) //end UI thread
                  }
               } finally {
                  // Runs on every outcome, so the loading dialog opened at the start is dismissed
                  // whenever the activity is still attached.
                  if (activity != null) {
                     activity!!.runOnUiThread(object : Runnable {
                        override fun run() { // UI handled here
                           loadingDialog?.dismiss()
                        }
                     }) //end UI thread
                  }
               }
            }
         }
         // Requesting a code needs a number that passes the same check as submit, and is ignored
         // while the countdown is still running, which blocks repeated sends.
         mBinding.countdownText.id ->{
            var z = false
            if (mBinding.accountInput.text.toString().trim().length == 11) {
               val pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
               val matcher = pattern.matcher(mBinding.accountInput.text.toString().trim())
               z = matcher.matches()
            }
            if (!z) {
               if (!TextUtils.isEmpty("请输入正确的手机号")) ToastManager.showToast("请输入正确的手机号",ActivityHolder.activity!!)
               return
            }
            if (mBinding.countdownText!!.running) {
               return
            }
            // The listener reads the phone field when the slider completes, not at click time, so
            // it sends whatever number the field holds then.
            if (sliderDialog == null) {
               sliderDialog = SliderDialog()
               sliderDialog!!.progressListener = (object : SliderDialog.SliderProgressListener {
                  override fun onProgress() {
                     sliderDialog!!.dismiss()
                     //可进行发送验证码的操作
                     val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                     val para = JsonObject()
                     // The request body names the app, the number, the environment's client id and
                     // the LOGIN purpose.
                     para.addProperty("appCode", "HAOTK")
                     para.addProperty("phoneNo", mBinding.accountInput.text.toString().trim())
                     para.addProperty("clientId", ApiService.environment.clientId)

                     para.addProperty("type", "LOGIN")
                     // A successful reply shows a confirmation and starts the countdown, an error
                     // shows its text when non-empty, and finish dismisses the loading dialog
                     // opened above.
                     addSubscription(ApiClient.getApiService().postSmsLogin(para), object: ResponseSubscriber2<Unit>(){

                        override fun handleData(model: Unit) {
                           ToastManager.showToast("验证码已发送，请查收",ActivityHolder.activity!!)
                           mBinding.countdownText!!.task.start()
                        }

                        override fun showError(error: String?) {
                           if (!TextUtils.isEmpty(error)) {
                              ToastManager.showToast(error!!,ActivityHolder.activity!!)
                           }
                        }

                        override fun finish() {
                           loadingDialog.dismiss()
                        }

                     })

                  }
               })
            }
            // A dialog still attached from an earlier show is removed first, so show can add the
            // same instance again. The tag carries the raw, untrimmed phone text.
            if (sliderDialog!!.isAdded) {
               val ft = fragmentManager!!.beginTransaction()
               ft.remove(sliderDialog!!)
               ft.commit()
            }
            sliderDialog!!.show(fragmentManager!!, "LOGIN&phone=" + mBinding.accountInput.text.toString())
         }
         mBinding.forgotText.id ->{
            val bundle = Bundle()
            // The number is forwarded under keyphone only when it passes the same pattern;
            // otherwise ForgotPwdFragment gets an empty bundle.
            var z = false
            if (mBinding.accountInput.text.toString().trim().length == 11) {
               val pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
               val matcher = pattern.matcher(mBinding.accountInput.text.toString().trim())
               z = matcher.matches()
            }
            if (z) {
               bundle.putString("keyphone", mBinding.accountInput.text.toString().trim())
            }
            val forgotFragment = ForgotPwdFragment()
            forgotFragment.arguments = bundle
            startForResult(forgotFragment,0)
         }
         mBinding.titleText.id ->{
            // Same flow as the agreement branch, pointing at the privacy policy category.
            val strUrl = ApiService.environment.baseUrl + "h5/protocol?category=PRIVACY_POLICY"
            val argsVal = Bundle()
            argsVal.putString("keyWebUrl", strUrl)
            argsVal.putString("key_web_title", "隐私政策")
            val webFragmentVal = WebFragment()
            webFragmentVal.arguments = argsVal
            startForResult(webFragmentVal,0)
         }
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // resetSession receives the stored phone before clear() runs on the same object, so this
      // call must stay first.
      val genInfo = UserSession.userInfo
      ActivityHolder.SessionHelper.resetSession(genInfo.telePhone)
      genInfo.clear()

      mBinding.agreementText.setOnClickListener(this)
      mBinding.submitButton.setOnClickListener(this)
      mBinding.countdownText.setOnClickListener(this)
      mBinding.forgotText.setOnClickListener(this)
      mBinding.titleText.setOnClickListener(this)
      // The tab order matches the mode values, and LoginStateListener receives this fragment to
      // react to tab selection.
      tabs.add(PushChannelInfo("密码登录", 0, 0))
      tabs.add(PushChannelInfo("验证码登录", 0, 0))
      mBinding.tabLayout.setTabData(tabs)
      mBinding.tabLayout.setOnTabSelectListener(LoginStateListener(this))

      //设置缓存
      mBinding.accountInput.setText(genInfo.remberPhone)
      mBinding.passwordInput.setText(AppPrefs.getInstance().prefs.getString("remberPWD", ""))

      // FLAG_SECURE is set only while the password field has focus, which keeps the window out of
      // screenshots and screen recordings. It is cleared when focus leaves.
      mBinding.passwordInput.setOnFocusChangeListener(object : View.OnFocusChangeListener {
         override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
               val activity = activity
               activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
               val activity = activity
               activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
         }
      })

      // Registers an empty finish callback, so nothing extra happens in this fragment when the
      // countdown ends.
      mBinding.countdownText.setOnTaskFinishListener(object : TimingTextView.TaskFinishListener {
         override fun onTaskFinished() {
         }
      })


   }

   /**
    * Applies one visibility to the header and the remember checkbox, but turns GONE into INVISIBLE
    * for the agreement text so it keeps its layout space.
    */
   fun setViewsVisibility(visibility: Int) {
      mBinding.headerLayout.visibility = visibility
      mBinding.rememberCheckBox.visibility = visibility
      mBinding.agreementText.visibility = if (visibility == View.GONE) View.INVISIBLE else visibility
   }


   override fun getBindingVariableId() = 17
   override fun onPause() {
      super.onPause()
      // Clears the typed password whenever the screen pauses. It is refilled from the remberPWD
      // preference only when the view is created again.
      mBinding.passwordInput.setText(null)
   }

}
