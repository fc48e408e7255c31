/*
 * Reads a QR code from the live camera or from a cropped gallery image and returns the text to the
 * calling fragment under "qrCode" before popping itself. The fragment is the QRCodeView.Delegate
 * of zxView, so camera decodes and file decodes both end in onScanQRCodeSuccess. The camera runs
 * between onStart and onStop. A gallery image needs two onActivityResult rounds, pick then crop,
 * sharing the output file from getPhotoFile5; on API 30 and up they also share contentUri, the
 * MediaStore entry that getPhotoFile5 records. Unlike BarCodeFragment it emits no bus event, hides
 * the menu views and uses PickImagePermission and QrCodeScanPermission.
 */
package com.velrorio.base.basic

import app.permission.PermissionRequest2
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.databinding.layout.ScanMenuLayoutBinding
import app.entry.AppEntry
import app.web.handler.PickImagePermission
import app.web.handler.QrCodeScanPermission
import shared.ext.helpers.fileToUri
import com.velrorio.base.dialog.DialogUtil
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.velrorio.base.BaseFragment
import com.velrorio.base.R
import com.velrorio.base.dialog.LoadingDialog
import java.io.File
import java.io.IOException
import me.yokeyword.fragmentation.SupportFragment

class QRCodeFragment : BaseFragment<ScanMenuLayoutBinding, AppEntry>(),
    QRCodeView.Delegate {
    /**
     * Set only when a crop result arrives and dismissed by the next onScanQRCodeSuccess call.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Written by each getPhotoFile5 call on API 30 and up and read by both gallery rounds; null
     * before API 30 or after a failed insert.
     */
    private var contentUri: Uri? = null
    /**
     * Request code for the crop activity, matched in onActivityResult.
     */
    private val cropRequestCode = 3
    /**
     * Result code that onActivityResult treats as a finished image pick; it is public, unlike
     * cropRequestCode.
     */
    val pickRequestCode = 10

    override fun getAppBarColorRes(): Int {
        return R.color.transparent
    }

    /**
     * Receives every decode outcome, including a direct null call when the cropped image cannot be
     * found. The loading dialog is closed and the device vibrates for 200 ms in both cases. Text
     * is returned to the caller and the fragment pops; null leaves the scanner running and shows a
     * toast.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator //震动200毫秒
        vibrator.vibrate(200)
        result?.let {
            val bundle = Bundle()
            // Line breaks are removed before returning, so "12\n34" becomes "1234".
            bundle.putString("qrCode", it.replace("\n", ""))
            // The result is set before pop() so it reaches the caller as this fragment closes.
            setFragmentResult(Activity.RESULT_OK,bundle)
            pop()
        } ?: run {
            var msg = "识别失败，请重试"
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg,ActivityHolder.activity!!)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qrcode
    }

    override fun initView() {

    }

    /**
     * The pick branch only prepares and starts the crop; the crop branch decodes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancelled pick or crop, is ignored silently.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            pickRequestCode
            -> {
                val selectedUri = data!!.data
                //启动裁剪
                val startPhotoZoom: Intent = Intent("com.android.camera.action.CROP")
                // From Android 7 this flag gives the crop activity read access to the picked
                // image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startPhotoZoom.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startPhotoZoom.putExtra("crop", "true")
                startPhotoZoom.setDataAndType(selectedUri, "image/*")
                startPhotoZoom.putExtra("aspectX", 1)
                startPhotoZoom.putExtra("aspectY", 1)
                val container =
                    (getBinding() as Any as ScanMenuLayoutBinding).zxView
                // Crop size is a square of half the scanner width, e.g. 720 pixels wide gives 360
                // by 360.
                startPhotoZoom.putExtra("outputX", container.width / 2)
                startPhotoZoom.putExtra("outputY", container.width / 2)
                startPhotoZoom.putExtra("scale", true)
                startPhotoZoom.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                startPhotoZoom.putExtra("return-data", false)

                // Stale output is deleted and an empty file recreated; before API 30 this fixed
                // qrcode.jpg is where the crop writes and where the crop branch reads.
                var qrCodeFile = getPhotoFile5("qrcode")
                if (qrCodeFile.exists()) {
                    qrCodeFile.delete()
                }
                qrCodeFile.createNewFile()

                // Calling getPhotoFile5 again returns the same qrcode.jpg before API 30, but from
                // API 30 creates a second timestamped file and MediaStore row and overwrites
                // contentUri.
                var mUri = fileToUri(
                    context, getPhotoFile5("qrcode")
                )
                // The crop output is the MediaStore entry on API 30 and up and the fileToUri file
                // URI before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startPhotoZoom.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                }else{
                    startPhotoZoom.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
                }
                // Every activity that can handle the crop intent is granted read and write access
                // to the crop output URI.
                val resInfoList: List<ResolveInfo> = activity!!.packageManager
                    .queryIntentActivities(startPhotoZoom, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName: String = resolveInfo.activityInfo.packageName
                    activity!!.grantUriPermission(
                        packageName,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) contentUri else mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                //启动剪切界面回调
                startPhotoZoom.putExtra("noFaceDetection", true)
                startActivityForResult(startPhotoZoom, cropRequestCode)
            }
            cropRequestCode
            -> {
                // The dialog stays up until the decode reports back through onScanQRCodeSuccess.
                loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val zxview = (getBinding() as Any as ScanMenuLayoutBinding).zxView
                // From API 30 the cropped file path comes from the DATA column of contentUri;
                // calling getPhotoFile5 here would create a new timestamped file instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    //好像是Android多媒体数据库的封装接口，具体的看Android文档
                    val cursor = context!!.contentResolver.query(contentUri!!, proj, null, null, null)
                    // No row for contentUri counts as a failed scan and goes to
                    // onScanQRCodeSuccess(null).
                    val qrCodeFile1 = if (cursor!!.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        val path = cursor.getString(columnIndex)
                        cursor.close()
                        File(path)
                    } else null
                    if (qrCodeFile1 != null) {
                        zxview.decodeQRCode(qrCodeFile1.absolutePath)
                    } else {
                        onScanQRCodeSuccess(null)
                    }
                } else {
                    // Before API 30 the fixed qrcode.jpg already exists, so getPhotoFile5 just
                    // returns its path for decoding.
                    val qrCodeFile = getPhotoFile5("qrcode")
                    zxview.decodeQRCode(qrCodeFile.absolutePath)
                }
            }
        }
    }

    /**
     * Builds a JPEG path in filesDir/photoCover, making the directory and an empty file when they
     * do not exist. Before API 30 the name stays fixed, e.g. qrcode.jpg. From API 30 each call
     * appends the current milliseconds, e.g. qrcode_<millis>.jpg, and inserts a MediaStore image
     * row for the path, saving its Uri in contentUri.
     */
    fun getPhotoFile5(name: String): File {
        var baseDir = activity!!.filesDir.path + "/photoCover" + File.separator
        val relativePath = baseDir
        var files = File(relativePath)
        if (!files.exists()) {
            files.mkdirs()
        }
        var photoFile: File
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            photoFile = File(files, "${name}_${System.currentTimeMillis()}.jpg")
        } else {
            photoFile = File(files, "$name.jpg")
        }
        if (!photoFile.exists()) {
            // If creation fails the error is only logged and the File is returned anyway.
            try {
                photoFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val values = ContentValues()
            values.put(MediaStore.Files.FileColumns.DATA, photoFile.absolutePath)
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name)
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg")
            // The insert result may be null, leaving contentUri null for the crop round.
            contentUri = context!!.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
        return photoFile
    }

    override fun onDestroy() {
        super.onDestroy()
        val zxView = (getBinding() as Any as ScanMenuLayoutBinding).zxView
        // stopCamera also runs in onStop and runs again here before mDelegate is cleared.
        zxView.stopCamera()
        // With the delegate cleared, decode callbacks no longer reach this destroyed fragment.
        zxView.mDelegate = null
    }

    override fun onStart() {
        // The call order is kept: startCamera, then startSpotAndShowRect, then mScanBoxView made visible,
        // then startSpotAndShowRect again.
        super.onStart()
        //摄像头预览
        (getBinding() as Any as ScanMenuLayoutBinding).zxView.startCamera()
        /**
         * 显示隐藏的扫描框
         */
        val zxView = (getBinding() as Any as ScanMenuLayoutBinding).zxView
        zxView.startSpotAndShowRect()
        val container = zxView.mScanBoxView
        container?.visibility = View.VISIBLE
        /***
         * 第二步：手动刷新一次，触发扫描启动
         */
        (getBinding() as Any as ScanMenuLayoutBinding).zxView.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        /*** 关闭摄像头预览，并且隐藏扫描框 */
        (getBinding() as Any as ScanMenuLayoutBinding).zxView.stopCamera()
    }

    /**
     * Sets this fragment as the decode delegate, hides ivMenu and tvMenu, and makes ivGallery
     * request READ_EXTERNAL_STORAGE through PickImagePermission before the gallery flow.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        /***
         * 初始化二维码相关控件
         * 第一步：初始化监听
         */
        (getBinding() as Any as ScanMenuLayoutBinding).zxView.setDelegate(this)
        setToolbarTitle("")
        (getBinding() as Any as ScanMenuLayoutBinding).ivMenu.visibility=View.GONE
        (getBinding() as Any as ScanMenuLayoutBinding).tvMenu.visibility=View.GONE
        (getBinding() as ScanMenuLayoutBinding).ivGallery.setOnClickListener {
            // 从相册获取二维码
            val fragment = this
            val permissionRequest2 = PermissionRequest2(activity)
            permissionRequest2.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionRequest2.request(PickImagePermission(fragment))
        }
        (getBinding() as Any as ScanMenuLayoutBinding).ivMenu.setOnClickListener{
            // ivMenu is set GONE above, so this pop only runs if the view is shown again.
            pop()
        }
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {

    }

    override fun loadData() {

    }

    override fun getBindingVariableId(): Int {
        return 42
    }

    companion object {
        /**
         * Requests CAMERA through PermissionRequest2 on the activity held by ActivityHolder;
         * QrCodeScanPermission gets the outcome together with the calling fragment and reqCode.
         */
        @JvmStatic
        fun requestCameraPermission(from: SupportFragment, reqCode: Int, to: Bundle?) {
            val permissionRequest = PermissionRequest2(ActivityHolder.activity)
            permissionRequest.permission(Manifest.permission.CAMERA)
            permissionRequest.request(QrCodeScanPermission(null, from, reqCode))
        }

    }
}
