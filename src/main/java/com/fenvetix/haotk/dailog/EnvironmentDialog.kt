/*
 * A debug bottom sheet that shows the server environments and lets the user override the H5 base
 * address, open a custom web link, copy the access token or the current page's class name, clear
 * caches, and open the capture viewer. Its settings are written into the shared
 * ApiService.environment object and into AppPrefs under the "mode" and "localUrl" keys, so they
 * reach any code that reads them. Most buttons dismiss the sheet after they act. The clear-cache
 * button and the failed validations leave it open. Many handlers dereference
 * ActivityHolder.activity with !!, so a current activity must be present while the sheet is shown.
 */
package com.fenvetix.haotk.dailog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelAdapter
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.callback.ItemCallback
import app.capture.task.CacheTask
import app.config.ApiService
import app.config.ServerEnvironment as Environment
import app.dialog.click.EnvironmentClickListener
import app.model.ConfigModel
import app.prefs.AppPrefs
import com.tencent.smtt.sdk.CookieManager
import com.ding.library.internal.ui.CaptureInfoActivity
import com.google.android.material.bottomsheet.BaseBottomSheetDialogFragment
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.customview.ClearEditText
import com.velrorio.base.model.UserInfo
import me.yokeyword.fragmentation.SupportFragment

class EnvironmentDialog : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }



    override fun getLayoutId(): Int {
        return R.layout.dialog_environment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are added in a fixed order: index 0 is production and index 1 is the outer dev
        // environment. EnvironmentClickListener receives this index as the row position.
        val configs = java.util.ArrayList<ConfigModel>()
        ConfigModel().run {
            token="生产环境:"
            val remoteUrl = Environment.PRODUCT
            url=remoteUrl.path
            // The check mark goes only on the row whose environment equals the current one. If the
            // current environment is neither of these two, no row is checked.
            isChecked = ApiService.environment == remoteUrl
            configs.add(this)
        }
        ConfigModel().run {
            token="测试环境:"
            val remoteUrl = Environment.DEV_OUTER
            url=remoteUrl.path
            isChecked = ApiService.environment == remoteUrl
            configs.add(this)
        }
        view.findViewById<RecyclerView>(R.id.rvConfig).apply {
            //设置布局样式为线性风格
            layoutManager = LinearLayoutManager(this@EnvironmentDialog.context)
            //适配器初始化
            adapter = ChannelAdapter(
                configs, R.layout.item_config,
                object : ItemCallback<ConfigModel> {
                    // Despite its name, this callback fills in the row. It sets the label, URL and
                    // check icon, then attaches a fresh EnvironmentClickListener that carries this
                    // dialog and the row's position.
                    override fun onItemClick(bean: ConfigModel, view: View, position: Int) {
                        val tv_name = view.findViewById<TextView>(R.id.tv_name)
                        val tv_value = view.findViewById<TextView>(R.id.tv_value)
                        val iv = view.findViewById<ImageView>(R.id.iv)
                        tv_name.text = bean.token
                        tv_value.text = bean.url
                        iv.visibility = if (bean.isChecked) View.VISIBLE else View.GONE
                        view.setOnClickListener(
                            EnvironmentClickListener(
                                this@EnvironmentDialog,
                                position
                            )
                        )
                    }
                })
        }
        //对本地测试的设置
        val edit_text = view.findViewById<ClearEditText>(R.id.edit_text)
        edit_text.setText(
            AppPrefs.getInstance().prefs.getString(
                "localUrl",
                "http://"
            )
        )
        view.findViewById<TextView>(R.id.tv_1).setOnClickListener {
            val remoteUrl = Environment.PRODUCT
            if (TextUtils.isEmpty(edit_text.text.toString())) {
                if (ApiService.environment == remoteUrl) {
                    // h5Key is set on the shared environment instance, so every reader of
                    // ApiService.environment sees the new value.
                    ApiService.environment.h5Key = "https://front.example/h5/index.html#/"
                    AppPrefs.getInstance().putStringValue(
                        "mode",
                        "pro"
                    )
                } else {
                    ApiService.environment.h5Key = "http://test-front.example/app/index.html#/"
                    AppPrefs.getInstance().putStringValue(
                        "mode",
                        "dev"
                    )
                }
                AppPrefs.getInstance().putStringValue("localUrl", "")
                dismiss()
                return@setOnClickListener
            } else if (edit_text.text.toString().length < 10) {
                if (!TextUtils.isEmpty("请输入正确的地址")) {
                    ToastManager.showToast("请输入正确的地址", ActivityHolder.activity!!)
                }
                return@setOnClickListener
            }
            // The mode records which base environment was active, with "-local" appended when a
            // local address overrides h5Key.
            if (ApiService.environment == remoteUrl) {
                AppPrefs.getInstance().putStringValue(
                    "mode",
                    "pro-local"
                )
            } else {
                AppPrefs.getInstance().putStringValue(
                    "mode",
                    "dev-local"
                )
            }
            AppPrefs.getInstance().putStringValue(
                "localUrl",
                edit_text.text.toString()
            )
            ApiService.environment.h5Key = edit_text.text.toString()
            dismiss()
        }

        //对自定义链接的设置
        val custom_text = view.findViewById<ClearEditText>(R.id.custom_text)
        // The field is prefilled only when a custom URL was set earlier, otherwise it keeps the
        // layout's content.
        if (!TextUtils.isEmpty(ApiService.environment.customUrl)) {
            custom_text.setText(ApiService.environment.customUrl)
        }
        // The custom link follows the same rules as the local address: an empty field clears
        // customUrl and closes the sheet, and fewer than 10 characters shows a toast. A longer
        // entry is stored and opened in a WebFragment, with the title under "key_web_title" and
        // the URL under "keyWebUrl".
        view.findViewById<TextView>(R.id.tv_2).setOnClickListener {
            //自定义链接为空判断
            if (TextUtils.isEmpty(custom_text.text.toString())) {
                ApiService.environment.customUrl = ""
                dismiss()
                return@setOnClickListener
            } else if (custom_text.text.toString().length < 10) {
                if (!TextUtils.isEmpty("请输入正确的地址")) {
                    ToastManager.showToast("请输入正确的地址", ActivityHolder.activity!!)
                }
                return@setOnClickListener
            }
            ApiService.environment.customUrl = custom_text.text.toString()
            val bundle = Bundle()
            bundle.putString("key_web_title", "自定义链接")
            bundle.putString(
                "keyWebUrl",
                ApiService.environment.customUrl
            )
            // The top fragment is cast to SupportFragment, so this throws ClassCastException if it
            // is of another type.
            WebFragment.startWebFragment(
                ActivityHolder.activity!!
                    .topFragment as SupportFragment, bundle
            )
            dismiss()
        }

        // 获取token
        val tv_token = view.findViewById<TextView>(R.id.tv_token)
        // The token is written only when it is non-empty. The copy button reads the TextView, not
        // userInfo, so it copies whatever the view shows.
        val userInfo: UserInfo = UserSession.userInfo
        if (!TextUtils.isEmpty(userInfo.accessToken)) {
            tv_token.text = userInfo.accessToken
        }
        view.findViewById<TextView>(R.id.get_token).setOnClickListener {
            if (!TextUtils.isEmpty(tv_token.text.toString())) {
                // context!! requires the fragment to still be attached when the button is tapped.
                val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(null, tv_token.text.toString()))
                ToastManager.showToast("已复制到剪切板", ActivityHolder.activity!!)
                dismiss()
            } else if (!TextUtils.isEmpty("请登录后获取")) {
                ToastManager.showToast("请登录后获取", ActivityHolder.activity!!)
            }
        }

        //清除所有缓存接口
        view.findViewById<TextView>(R.id.clear_cache).setOnClickListener {
            // Clears the capture cache and every web cookie, then shows a toast but keeps the
            // sheet open.
            CacheTask.getInstance().clear()
            CookieManager.getInstance().removeAllCookies(null)
            ToastManager.showToast("清除成功", ActivityHolder.activity!!)
        }

        //捕获区监听入口
        view.findViewById<TextView>(R.id.detector).setOnClickListener {
            val intent = Intent(ActivityHolder.activity, CaptureInfoActivity::class.java)
            startActivity(intent)
            dismiss()
        }

        val pageName = view.findViewById<TextView>(R.id.page_name)
        // Shows the simple class name of the top fragment. The cast throws if that fragment is not
        // a BaseFragment, and an anonymous class gives an empty name, which hides the row below.
        pageName.text = (ActivityHolder.activity!!.topFragment as BaseFragment<*, *>).javaClass.simpleName
        if (TextUtils.isEmpty(pageName.text.toString())) {
            (pageName.parent as View).visibility = View.GONE
        }
        // Copies the name only when it is non-empty, then closes the sheet.
        view.findViewById<TextView>(R.id.copy_name).setOnClickListener {
            if (!TextUtils.isEmpty(pageName.text.toString())) {
                val cmb =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(null, pageName.text.toString()))
                ToastManager.showToast("已复制到剪切板", ActivityHolder.activity!!)
                dismiss()
            }
        }
    }
}
