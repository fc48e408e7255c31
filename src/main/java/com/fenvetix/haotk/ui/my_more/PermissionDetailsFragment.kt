/*
 * Shows an explanation page for one permission, plus a button that tries to open the phone's
 * permission settings. onViewCreated reads the "permissionType" argument, sets the toolbar title
 * and four texts for it, and then attaches the shared PermissionSettingsClickListener to
 * fifthText. The listener checks only Build.MANUFACTURER, then either starts an explicit settings
 * intent or calls into m.i. initView and loadData are empty, so all setup happens in
 * onViewCreated.
 */
package com.fenvetix.haotk.ui.my_more

import android.os.Bundle
import android.view.View
import app.databinding.TextListBinding
import app.state.MerchantState
import com.velrorio.base.BaseFragment
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import b0.b.a.m

class PermissionDetailsFragment : BaseFragment<TextListBinding, MerchantState>() {
    override fun getLayoutId(): Int {
        return 2131427444
    }

    override fun initView() {

    }

    override fun getBindingVariableId(): Int {
        return 9
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments() throws if the fragment was created without a Bundle. The value is
        // tested against "photo", "camera" and "mike" in that order; anything else, including null
        // or the "position" value sent by PermissionSetFragment, falls to the location branch.
        if (requireArguments().getString("permissionType") == "photo") {
            setToolbarTitle("相册/存储权限")
            mBinding.fourthText.text = "为什么要获取我的相册/手机存储？"
            mBinding.secondText.text =
                "我们访问您的相册/手机存储是为了帮助您取用和上传手机中的照片、图片，以实现新增商户、商户变更以及银行卡绑定等操作。"
            // firstText and thirdText get the same heading and steps in all four branches; only
            // the title, fourthText and secondText differ.
            mBinding.firstText.text = "如何进行权限设置？能否停止授权？"
            mBinding.thirdText.text =
                "如果要开启或关闭权限授予，请按照以下步骤操作：\n\n1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        } else if (requireArguments().getString("permissionType") == "camera") {
            setToolbarTitle("相机权限")
            mBinding.fourthText.text = "为什么要获取我的相机？"
            mBinding.secondText.text =
                "我们访问您的相机是为了使您可以使用摄像头进行直接拍摄并上传图片用于新增商户、商户变更、实名认证，以及其他您明确知悉的特定场景下经您授权的人脸识别。"
            mBinding.firstText.text = "如何进行权限设置？能否停止授权？"
            mBinding.thirdText.text =
                "如果要开启或关闭权限授予，请按照以下步骤操作：\n\n1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        } else if (requireArguments().getString("permissionType") == "mike") {
            setToolbarTitle("麦克风权限")
            mBinding.fourthText.text = "为什么要获取我的麦克风？"
            mBinding.secondText.text = "为了您可以在您明确知悉的特定场景下，经您授权使用录音相关功能，我们需要访问您的麦克风。"
            mBinding.firstText.text = "如何进行权限设置？能否停止授权？"
            mBinding.thirdText.text =
                "如果要开启或关闭权限授予，请按照以下步骤操作：\n\n1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        } else {
            setToolbarTitle("位置信息")
            mBinding.fourthText.text = "为什么要获取我的位置信息？"
            mBinding.secondText.text =
                "我们会根据您的位置信息为您提供更契合您需要的产品及服务，在您使用我们的新增商户服务时，由于不同地区有不同的进件限制，为保证合规以及风控要求，我们需要获取您的位置信息。"
            mBinding.firstText.text = "如何进行权限设置？能否停止授权？"
            mBinding.thirdText.text =
                "如果要开启或关闭权限授予，请按照以下步骤操作：\n\n1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        }
        // The listener is attached after the branch, so the button acts the same whatever
        // permissionType was passed.
        mBinding.fifthText.setOnClickListener(PermissionSettingsClickListener)
    }

    /**
     * As an object, one stateless instance is shared by every fragment; it never touches the
     * fragment and needs ActivityHolder.activity to be set at click time.
     */
    object PermissionSettingsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val manufacturer = Build.MANUFACTURER
            // Manufacturer checks are exact, case-sensitive string matches, so a value with
            // different casing skips its branch and ends in the final else.
            if ("HUAWEI" == manufacturer) {
                //华为
                try {
                    val intent = Intent("demo.jdoe.com.tiaozhuan")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The explicit component makes Android start this activity directly; the
                    // action string is only carried along.
                    val comp = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"
                    )
                    intent.setComponent(comp)
                    ActivityHolder.activity!!.startActivity(intent)
                } catch (e: Exception) {
                    if (!TextUtils.isEmpty("请手动前往权限设置页面")) {
                        ToastManager.showToast(
                            "请手动前往权限设置页面",
                            ActivityHolder.activity!!
                        )
                    }
                    e.printStackTrace()
                    m.i.o1()
                }
            } else if (Build.MANUFACTURER == "vivo") {
                // VIVO
                m.i.p0("com.bairenkeji.icaller")
            } else if (Build.MANUFACTURER == "OPPO") {
                // OPPO
                m.i.p0("com.coloros.safecenter")
            } else if (Build.MANUFACTURER == "Coolpad") {
                // 酷派
                m.i.p0("com.yulong.android.security:remote")
            } else if (Build.MANUFACTURER == "Meizu") {
                // 魅族
                try {
                    // Only ActivityNotFoundException is caught in this branch, so m.i.o1() runs
                    // only when nothing handles this action.
                    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.putExtra("packageName", "jroe.settingpression")
                    ActivityHolder.activity!!.startActivity(intent)
                } catch (localActivityNotFoundException2: ActivityNotFoundException) {
                    localActivityNotFoundException2.printStackTrace()
                    m.i.o1()
                }
            } else if (Build.MANUFACTURER == "Xiaomi") {
                // 小米
                try {
                    val packageName = "com.miui.securitycenter"
                    val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // setClassName fixes both package and class, so the intent resolves to one
                    // activity; if that activity is absent, control goes to m.i.o1() without
                    // printing a trace.
                    localIntent.setClassName(
                        packageName,
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                    )
                    // The target screen gets this app's own package name, read from the current
                    // activity, under "extra_pkgname".
                    localIntent.putExtra("extra_pkgname", ActivityHolder.activity!!.packageName)
                    ActivityHolder.activity!!.startActivity(localIntent)
                } catch (localActivityNotFoundException: ActivityNotFoundException) {
                    m.i.o1()
                }
            } else if (Build.MANUFACTURER == "samsung") {
                //三星
                m.i.o1()
            } else {
                //其他
                m.i.o1()
            }
        }
    }

    override fun loadData() {
    }
}
