/*
 * Collects both sides of an identity card, sends each image through a two-stage OCR upload and
 * polling flow, and submits the recognised name, ID number, image URLs and bank-branch choice for
 * personal verification. A tap on a card image offers album or camera. Album picks go through a
 * system crop intent, and the cropped file is compressed and passed to uploadImage. The presenter
 * calls back onOcrResult with a batch number, and onOcrSuccess then polls until recognition is
 * final or retries run out. photoUri is shared by getPhotoFile2, cropImage and onActivityResult,
 * so on API 30+ the crop step must set it before the cropped result is read.
 */
package com.fenvetix.haotk.ui

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.ToastManager
import app.common.PickerDialogs
import app.callback2.IntStringCallback
import app.config.ApiClient
import app.databinding.BankCardFormBinding
import app.id.capture.CaptureImageAction
import app.id.capture.PickImageAction
import app.model.PushEventBase
import app.presenter.IdCardFrontSubscriber
import app.presenter.IdCardOcrPresenter
import shared.ui.kit.AppUtils
import com.velrorio.base.dialog.DialogUtil
import shared.ext.helpers.fileToUri
import shared.ext.helpers.runWithPermissions
import app.view.OcrView
import app.state.TransferState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.gson.JsonObject
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.OcrResultBean
import com.fenvetix.haotk.ui.home.BankBranchFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.TreeMap
import me.yokeyword.fragmentation.SupportFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 实名认证
 */
class IDFragment : BaseFragment<BankCardFormBinding, TransferState>() , OcrView {

    companion object {
        const val defaultIndex = 0
        @kotlin.jvm.JvmStatic
        fun startIdFragment(fragment: SupportFragment, userAcountVo: Bundle?) {
            val toFragment = IDFragment()
            toFragment.arguments = null
            fragment.startForResult(toFragment, 211)
        }
    }

    override fun getBindingVariableId(): Int {
        return 14
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_id
    }

    override fun initView() {
        setToolbarTitle("实名认证")
    }

    /**
     * 压缩图片文件
     */
    fun compressImageFile(path: String) {
        // The bitmap must be decoded before the stream is opened, because opening the
        // FileOutputStream truncates the same file. JPEG quality is 100, so any size reduction
        // comes from AppUtils.DialogUtils.scaleBitmap.
        val cameraPhotoBmp = BitmapFactory.decodeFile(path)
        val fos = FileOutputStream(path)
        val bitmap = AppUtils.DialogUtils.scaleBitmap(cameraPhotoBmp, 500)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    }

    /**
     * 从Uri中获取照片路径
     */
    fun getFileFromUri(uri: Uri): File? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Both !! throw a NullPointerException if the fragment has no context or the resolver
        // returns no cursor.
        val cursor = this.context!!.contentResolver.query(uri, projection, null, null, null)!!
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val path: String = cursor.getString(columnIndex)
            cursor.close()
            return File(path)
        }
        return null
    }

    /**
     * Android11 方案：通过 MediaStore API 插入一条图片信息，获取图片的URI。通过 Uri 插入文件。
     */
    private var photoUri: Uri? = null
    /**
     * Returns a .jpg in filesDir/photoCover, creating the folder and an empty file when missing.
     * On API 30+ the name gets a millisecond suffix, so "id" becomes id_<millis>.jpg and each call
     * yields a distinct file; below API 30 "id" always maps to id.jpg.
     */
    fun getPhotoFile2(fileName: String): File {
        // App的文件在内部空间的操作权限,无需申请
        val path = this.activity!!.filesDir.path + "/" + "photoCover" + File.separator
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file: File
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val uuidName = fileName + "_" + System.currentTimeMillis() + ".jpg"
            file = File(dir, uuidName)
        } else {
            file = File(dir, fileName + ".jpg")
        }

        if (!file.exists()) {
            try {
                // A failed create is only printed, and the File is still returned.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Android11 方案：通过 MediaStore API 插入一条图片信息，获取图片的URI。通过 Uri 插入文件。
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // insert may return null, which is stored as is; cropImage then falls back to imgPath
            // when granting access.
            photoUri = this.context!!.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
        return file
    }

    private val frontSide = "front"
    private val backSide = "back"
    private val frontPathName = "id"
    private val backPathName = "id_back"
    /**
     * provinceCode and cityCode are set together by the city picker in onClick and sent as strings
     * on submit.
     */
    private var provinceCode: Int? = null
    private var cityCode: Int? = null
    private var bankName :String? = null
    /**
     * Reused across submits; addProperty replaces a key that already exists, so a second submit
     * overwrites the earlier values.
     */
    private val bankCardParams = JsonObject()
    /**
     * Filled from the BankBranchFragment result in onFragmentResult; empty until a branch is
     * picked.
     */
    private var branchBankNo: String = ""

    /**
     * Results under this code carry a contentType extra naming the side, and the image is read
     * from the file AppUtils.DialogUtils.getSaveFile returns, with ".jpg" appended.
     */
    val ocrRequestCode = 0x66
    /**
     * 上传身份证图片
     */
    private val albumFrontRequestCode = 2
    private val cameraFrontRequestCode = 3
    private val albumBackRequestCode = 4
    private val cameraBackRequestCode = 5
    private val ocrErrorMessage = "上传的照片不是有效的图片类型或无法识别，请重新上传"
    /**
     * Hold the URL returned by the upload step; cleared when recognition fails. onClick refuses to
     * submit while either is empty.
     */
    private var frontImageContent: String = ""
    private var backImageContent: String = ""
    /**
     * Holds the batch number from the most recent onOcrResult for either side; each polling query
     * sends it.
     */
    private var batchNo: String = ""
    /**
     * Raised once for each onOcrResult that goes on to polling. Upload 1 sends isOcr=true and the
     * count becomes 1; upload 2 sends true and it becomes 2; from upload 3 on isOcr is false and
     * onOcrResult stops after storing the URL.
     */
    private var frontUploadCount = 0
    private var backUploadCount = 0

    /**
     * Previews the local file in the front or back image view, then sends it as a multipart "file"
     * part with form fields to the presenter. The loading dialog created here goes along with the
     * request and is dismissed by the OCR callbacks.
     */
    private fun uploadImage(idCardSide: String, path: String) {
        if (frontSide == idCardSide) {
            if (!TextUtils.isEmpty(path))
                // The timestamp signature gives each load a new cache key, so a rewritten file at
                // the same path is shown afresh.
                Glide.with(this.activity!!).asDrawable().load(path)
                    .signature(ObjectKey(System.currentTimeMillis())) // 使缓存失效，图片不进行缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(mBinding.securityQuestionArrow)
        } else {
            if (!TextUtils.isEmpty(path))
                Glide.with(this.activity!!).asDrawable().load(path)
                    .signature(ObjectKey(System.currentTimeMillis())) // 使缓存失效，图片不进行缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(mBinding.clearIcon)
        }
        val file = File(path)

        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        // TreeMap keeps the form fields in sorted key order.
        val map = TreeMap<String, RequestBody>()
        map["sourcechnl"] = RequestBody.create(null, "1")
        if (frontSide == idCardSide) {
            // isOcr is "false" only once this side's count exceeds 1; see the counters above.
            map["isOcr"] = RequestBody.create(null, if (frontUploadCount > 1) "false" else "true")
            map["imgType"] = RequestBody.create(null, "ID_CARD_FRONT")
        } else if(backSide == idCardSide) {
            map["isOcr"] = RequestBody.create(null, if (backUploadCount > 1) "false" else "true")
            map["imgType"] = RequestBody.create(null, "ID_CARD_BEHIND")
        }

        // presenter is created in loadData, so this throws if an upload runs first.
        val presenter = this.presenter!!
        val dialog = DialogUtil.getLoadingDialog(this.fragmentManager)

        presenter.recognizeIdCardWithParts(idCardSide, map, filePart, dialog)
    }

    /**
     * Launches the system crop activity on the picked image. The output goes to a fresh file from
     * getPhotoFile2, and the result returns to onActivityResult under requestCode.
     */
    private fun cropImage(uri: Uri, requestCode: Int, pathName: String) {
        // 裁剪图片意图
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.putExtra("crop", "true")
        intent.setDataAndType(uri, "image/*")
        // 裁剪框的比例
        intent.putExtra("aspectX", (1.0f * mBinding.clearIcon.width) / mBinding.clearIcon.height)
        intent.putExtra("aspectY", 1)
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", mBinding.clearIcon.width)
        intent.putExtra("outputY", mBinding.clearIcon.height)

        intent.putExtra("scale", true)
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("return-data", false)
        // The target is deleted and recreated so the crop writes into an empty file.
        val photoOutUri = getPhotoFile2(pathName)
        if (photoOutUri.exists()) {
            photoOutUri.delete()
        }
        photoOutUri.createNewFile()

        // On API 30+ this second call makes another timestamped file and replaces photoUri, so the
        // crop output points at that file. Below API 30 both calls resolve to the same id.jpg or
        // id_back.jpg.
        val imgPath = fileToUri(this.context, getPhotoFile2(pathName))

        // On API 30+ the crop writes to the MediaStore URI; below, to the URI from fileToUri.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri) // 输出路径
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgPath) // 输出路径
        }

        // Every activity that can handle the crop intent gets read and write access to the output
        // URI, because other apps cannot write to it without a grant.
        val resInfoList =
            this.activity!!.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            this.activity!!.grantUriPermission(
                packageName,
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) (photoUri ?: imgPath) else imgPath,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        intent.putExtra("noFaceDetection", true)

        startActivityForResult(intent, requestCode)
    }

    /**
     * First OCR callback after an upload. Stores the batch number and the returned URL for the
     * side. Unless that side already has more than one upload, it raises the count and starts
     * polling with retryCount 0, passing the same dialog along.
     */
    override fun onOcrResult(idCardSide: String?, ocrBean: OcrResultBean?, loadingDialog: LoadingDialog?) {
        batchNo = ocrBean!!.batchNo
        val map = TreeMap<String,String>()
        map["batchNo"] = batchNo
        if (frontSide == idCardSide) {
            frontImageContent = ocrBean.url
            if (frontUploadCount > 1) {
                loadingDialog!!.dismiss()
                return
            }
            frontUploadCount += 1
            map["imgType"] = "ID_CARD_FRONT"
        } else if(backSide == idCardSide) {
            backImageContent = ocrBean.url
            if (backUploadCount > 1) {
                loadingDialog!!.dismiss()
                return
            }
            backUploadCount += 1
            map["imgType"] = "ID_CARD_BEHIND"
        }

        // ocrBean, idCardSide and loadingDialog are dereferenced with !!, so a null from the
        // presenter throws here.
        presenter!!.recognizeIdCard(idCardSide!!, map, 0, loadingDialog!!)
    }

    /**
     * Polling callback. Status "YES" ends the flow, and the result is kept only if the front has
     * an ID number or the back has a validity. Any other status is queried again after one second
     * while retryCount is below 3. With starts at 0, 1, 2 and 3, that is four queries at most
     * before the side is reset and the error toast shown.
     */
    override fun onOcrSuccess(
        idCardSide: String?,
        ocrBean: OcrResultBean?,
        retryCount: Int,
        loadingDialog: LoadingDialog?
    ) {
        if ("YES" == ocrBean!!.ocrStatus) {
            loadingDialog!!.dismiss()
            if (frontSide == idCardSide) {
                if (!TextUtils.isEmpty(ocrBean.result.idNumber)) {
                    // 身份证号码
                    mBinding.nameInput.setText(ocrBean.result.idNumber)
                    mBinding.phoneInput.setText(ocrBean.result.name)
                } else {
                    // On an empty result the side is reset to its placeholder and its URL cleared,
                    // so the user must upload again before submitting.
                    if (!TextUtils.isEmpty(ocrErrorMessage)) ToastManager.showToast(ocrErrorMessage, ActivityHolder.activity!!)
                    frontImageContent = ""
                    mBinding.securityQuestionArrow.setImageResource(R.drawable.id_zm)
                }
            }else {
                if (TextUtils.isEmpty(ocrBean.result.validity)) {
                    if (!TextUtils.isEmpty(ocrErrorMessage)) ToastManager.showToast(ocrErrorMessage, ActivityHolder.activity!!)
                    backImageContent = ""
                    mBinding.clearIcon.setImageResource(R.drawable.g_official_p3)
                }
            }
        } else if (retryCount < 3) {
            // 延迟一秒后再次查询识别结果
            mBinding.securityQuestionArrow.postDelayed({
                val map = TreeMap<String,String>()
                map["batchNo"] = batchNo
                if (frontSide == idCardSide) {
                    map["imgType"] = "ID_CARD_FRONT"
                } else if(backSide == idCardSide) {
                    map["imgType"] = "ID_CARD_BEHIND"
                }
                presenter!!.recognizeIdCard(idCardSide!!, map, retryCount + 1, loadingDialog!!)
            }, 1000)
        } else {
            // Retries are spent: the placeholder image comes back and the URL is cleared, which
            // blocks submission for this side.
            loadingDialog!!.dismiss()
            if (frontSide == idCardSide) {
                frontImageContent = ""
                mBinding.securityQuestionArrow.setImageResource(R.drawable.id_zm)
            } else {
                backImageContent = ""
                mBinding.clearIcon.setImageResource(R.drawable.g_official_p3)
            }
            if (!TextUtils.isEmpty(ocrErrorMessage)) ToastManager.showToast(ocrErrorMessage, ActivityHolder.activity!!)
            loadingDialog.dismiss()
        }
    }

    /**
     * Dismisses the dialog, shows a success toast and pops this fragment off the stack.
     */
    override fun dismissDialog(loadingDialog: LoadingDialog?) {
        loadingDialog!!.dismiss()
        ToastManager.showToast("认证成功", ActivityHolder.activity!!)
        pop()
    }

    /**
     * Restores only the placeholder image; the stored URL and any dialog are left as they are.
     */
    override fun onOcrField(idCardSide: String?, msg: String?) {
        if (frontSide == idCardSide) {
            mBinding.securityQuestionArrow.setImageResource(R.drawable.id_zm)
        } else {
            mBinding.clearIcon.setImageResource(R.drawable.g_official_p3)
        }
    }

    /**
     * Shows a modal that cannot be dismissed by back or outside tap and has a single colored
     * confirm button.
     */
    override fun showOcrError(msg: String?) {
        val dialog = MaterialDialog(this.context!!).title(null, "提示")
            .message(null, msg)
        val blue = this.context!!.resources.getColor(R.color.color_52978B)
        val confirmText = SpannableString("我知道了")
        // Span 0..4 covers all four characters of the button label.
        confirmText.setSpan(ForegroundColorSpan(blue), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.positiveButton(null, confirmText, null)
        dialog.lifecycleOwner(this.activity!!)
        // Two density-independent units converted to pixels using the system display density.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelable(false)
        dialog.show()

    }

    /**
     * Created in loadData with this fragment as its view; the OCR callbacks and the submit
     * subscription go through it.
     */
    private var presenter: IdCardOcrPresenter? = null

    /**
     * Registers this fragment as click listener on five views; onClick dispatches by view id.
     */
    override fun loadData() {
        setToolbarTitle("实名认证")
        presenter = IdCardOcrPresenter(this)
        mBinding.securityQuestionArrow.setOnClickListener(this)
        mBinding.clearIcon.setOnClickListener(this)
        mBinding.useStatementAddress.setOnClickListener(this)
        mBinding.submitIcon.setOnClickListener(this)
        mBinding.creditCardExpiry.setOnClickListener(this)
    }

    /**
     * Receives the BankBranchFragment result. requestCode is not checked, so any OK result is read
     * for these keys, with "" as the default for each.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (resultCode) {
            RESULT_OK -> {
                branchBankNo = data!!.getString("branchBankNo", "")
                mBinding.creditCardExpiry.text = data.getString("branchBankName", "")
            }
        }

    }
    /**
     * Routes results by request code. Album codes start a crop, crop results are compressed and
     * uploaded, and the OCR code picks the side from contentType. Non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == albumFrontRequestCode) {
            if (data != null && data.data != null) cropImage(
                data.data!!,
                cameraFrontRequestCode,
                frontPathName
            )
        }

        else if (requestCode == cameraFrontRequestCode) {
            // On API 30+ the path is resolved from photoUri, so this needs the URI set by
            // cropImage in the same fragment instance; a null photoUri or an empty lookup throws.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val type = frontSide
                val name = getFileFromUri(photoUri!!)!!.absolutePath
                compressImageFile(name)
                uploadImage(type, name)
            } else {
                // Below API 30 the cropped file is always the fixed id.jpg path, so no URI lookup
                // is needed.
                val name = getPhotoFile2(frontPathName).absolutePath
                compressImageFile(name)
                uploadImage(frontSide, name)
            }
        }
        else if (requestCode == albumBackRequestCode) {
            if (data != null && data.data != null) cropImage(
                data.data!!,
                cameraBackRequestCode,
                backPathName
            )
        }
        else if (requestCode == cameraBackRequestCode) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val name = getFileFromUri(photoUri!!)!!.absolutePath
                compressImageFile(name)
                uploadImage(backSide, getFileFromUri(photoUri!!)!!.absolutePath)
            } else {
                compressImageFile(getPhotoFile2(backPathName).absolutePath)
                uploadImage(backSide, getPhotoFile2(backPathName).absolutePath)
            }
        }

        else if (requestCode == ocrRequestCode) {
            data?.let {
                val contentType = it.getStringExtra("contentType")
                // The path is the save file with ".jpg" appended. Only "IDCardFront" and
                // "IDCardBack" lead to an upload; any other or missing contentType is compressed
                // but not sent.
                val ocrPhotoFile = AppUtils.DialogUtils.getSaveFile(this.context)
                val path = ocrPhotoFile.absolutePath+".jpg"
                compressImageFile(path)
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront" == contentType) {
                        uploadImage(frontSide,path)
                    } else if ("IDCardBack" == contentType){
                        uploadImage(backSide,path)
                    }
                }
            }
        }
    }

    /**
     * The submit button checks fields in a fixed order: name, ID number, ID length, front URL,
     * back URL, card number, city, branch. The first failure shows a toast and returns, and only a
     * form that passes every check is sent.
     */
    override fun onClick(v: View?) {
        if (mBinding.useStatementAddress.id == v!!.id) {
            if (mBinding.phoneInput.text.toString().isEmpty()) {
                if (!TextUtils.isEmpty("请输入姓名")) ToastManager.showToast("请输入姓名", ActivityHolder.activity!!)
                return
            }

           if (mBinding.nameInput.text.toString().isEmpty()) {
               if (!TextUtils.isEmpty("请输入身份证号")) ToastManager.showToast("请输入身份证号", ActivityHolder.activity!!)
               return
           }

            // Length is measured on the raw text, spaces included, while the submitted values have
            // spaces removed; an 18-character entry passes and a 16-character one fails.
            if (mBinding.nameInput.text.toString().length != 15 && mBinding.nameInput.text.toString().length != 18) {
                if (!TextUtils.isEmpty("身份证号码错误，请检查您输入的身份证号码")) ToastManager.showToast("身份证号码错误，请检查您输入的身份证号码", ActivityHolder.activity!!)
                return
            }

            if (frontImageContent.isNullOrEmpty()) {
                if (!TextUtils.isEmpty("必需上传身份证人像面照片")) ToastManager.showToast("必需上传身份证人像面照片", ActivityHolder.activity!!)
                return
            }

            if (backImageContent.isNullOrEmpty()) {
                if (!TextUtils.isEmpty("必需上传身份证国徽面照片")) ToastManager.showToast("必需上传身份证国徽面照片", ActivityHolder.activity!!)
                return
            }

            if (mBinding.cardNumberInput.text.isNullOrEmpty()) {
                if (!TextUtils.isEmpty("银行卡号不能为空")) ToastManager.showToast("银行卡号不能为空", ActivityHolder.activity!!)
                return
            }

            if (mBinding.submitIcon.text.isNullOrEmpty()) {
                if (!TextUtils.isEmpty("请选择开户城市")) ToastManager.showToast("请选择开户城市", ActivityHolder.activity!!)
                return
            }

            if (mBinding.creditCardExpiry.text.isNullOrEmpty()) {
                if (!TextUtils.isEmpty("请选择开户支行")) ToastManager.showToast("请选择开户支行", ActivityHolder.activity!!)
                return
            }

            // The front URL goes under negativeImageContent and the back URL under
            // positiveImageContent.
            bankCardParams.addProperty("negativeImageContent", frontImageContent)
            bankCardParams.addProperty("positiveImageContent", backImageContent)
            bankCardParams.addProperty("bankAccountName", mBinding.phoneInput.text.toString().replace(" ",""))
            bankCardParams.addProperty("identityNo", mBinding.nameInput.text.toString().replace(" ",""))
            bankCardParams.addProperty("bankAccountNo", mBinding.cardNumberInput.text.toString().replace(" ",""))
            bankCardParams.addProperty("branchBankNo", branchBankNo)
            // The city picker is the only shown code that fills submitIcon, and it sets both codes at
            // the same time. Passing the city check therefore means both codes are set.
            bankCardParams.addProperty("provinceCode", provinceCode.toString())
            bankCardParams.addProperty("cityCode", cityCode.toString())
            bankCardParams.addProperty("countyCode", "")
            val presenter = this.presenter!!
            val dialog = DialogUtil.getLoadingDialog(this.fragmentManager)
            // The cast requires the presenter's view to be a BaseFragment, which holds here
            // because loadData creates the presenter with this fragment.
            val fragment = presenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().updatePersonalAuth(bankCardParams)
            val subscriber = IdCardFrontSubscriber(presenter, dialog)
            // addSubscription pairs the verification request with a subscriber that holds the
            // presenter and the loading dialog.
            fragment.addSubscription(observable, subscriber)
        }
        else if (mBinding.submitIcon.id == v!!.id) {
            // The picker stores the city text, both codes and the address as bankName; the branch
            // picker then reads cityCode and bankName.
            hideKeyboard()
            PickerDialogs.showCityPicker(this.context!!,object :
                IntStringCallback {
                override fun onPicked(provinceId: Int, cityId: Int, address: String?) {
                    mBinding.submitIcon.text = address
                    provinceCode = provinceId
                    cityCode = cityId
                    bankName = address
                }
            })
        }
        else if (mBinding.creditCardExpiry.id == v!!.id) {
            hideKeyboard()
            // Branch selection requires a chosen city. The city code goes as areaCode and the
            // address as bankName, and the result arrives in onFragmentResult under request code
            // 10.
            if (!TextUtils.isEmpty(mBinding.submitIcon.text)) {
                val params = Bundle()
                params.putString("areaCode", cityCode.toString())
                params.putString("bankName", bankName)
                startForResult(BankBranchFragment().apply {
                    arguments = params
                },10)
            } else {
                if (!TextUtils.isEmpty("请选择开户行城市")) ToastManager.showToast("请选择开户行城市", ActivityHolder.activity!!)
            }
        }

        else if (mBinding.securityQuestionArrow.id == v!!.id) {
            // Album needs read storage permission and starts the front pick, whose result goes
            // through cropImage. Camera needs camera permission and passes "IDCardFront", the same
            // label the ocrRequestCode branch compares contentType against.
            val dialog = MaterialDialog(this.context!!).title(null, "提示")
                .message(null, "请选择图片")
            val blue = this.context!!.resources.getColor(R.color.color_52978B)
            val albumText = SpannableString("相册")
            // Span 0..2 colors both characters of the label.
            albumText.setSpan(ForegroundColorSpan(blue), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            dialog.negativeButton(null, albumText) {
                runWithPermissions(PickImageAction(this,albumFrontRequestCode),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }.positiveButton(null,
                SpannableString("拍照")
                    .apply {
                        setSpan(
                            ForegroundColorSpan(
                                this@IDFragment.context!!.resources.getColor(
                                    R.color.color_52978B
                                )
                            ), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }) {
                runWithPermissions(CaptureImageAction(this,"IDCardFront"),
                    Manifest.permission.CAMERA
                )
            }
            dialog.lifecycleOwner(this.activity!!)
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            dialog.cancelable(true)
            dialog.show()

        }
        else if (mBinding.clearIcon.id == v!!.id) {
            // Same dialog as for the front, with the back album code and the "IDCardBack" label.
            val dialog = MaterialDialog(this.context!!).title(null, "提示")
                .message(null, "请选择图片")
            val blue = this.context!!.resources.getColor(R.color.color_52978B)
            val albumText = SpannableString("相册")
            albumText.setSpan(ForegroundColorSpan(blue), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            dialog.negativeButton(null, albumText) {
                runWithPermissions(PickImageAction(this,albumBackRequestCode),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }.positiveButton(null,
                SpannableString("拍照")
                    .apply {
                        setSpan(ForegroundColorSpan(this@IDFragment.context!!.resources.getColor(R.color.color_52978B)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }) {
                runWithPermissions(CaptureImageAction(this,"IDCardBack"),
                    Manifest.permission.CAMERA
                )
            }
            dialog.lifecycleOwner(this.activity!!)
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            dialog.cancelable(true)
            dialog.show()

        }
    }

    override fun onDestroy() {
        // Each destruction emits one PushEventBase on the shared bus before the fragment is torn
        // down.
        RxEventBus.getInstance().subject.onNext(PushEventBase())
        super.onDestroy()
    }
}
