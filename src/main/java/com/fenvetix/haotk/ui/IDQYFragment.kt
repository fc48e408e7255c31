/*
 * Runs an enterprise verification form: it collects four document photos (ID card front and back,
 * business licence, opening permit), text fields, two expiry dates, a city and a branch bank, then
 * submits them in one request. A photo slot click opens a gallery or camera choice. A gallery pick
 * goes to a crop activity, and the crop result is compressed and uploaded by uploadImage with the
 * slot's side key. Callbacks from IdCardOcrPresenter arrive through the OcrView overrides:
 * onOcrResult keeps the uploaded URL and batch number and asks for recognition, and onOcrSuccess
 * fills form fields or retries. photoUri, batchNo, the upload counters and the four URL fields are
 * shared across these steps, and the submit check reads the URLs.
 */
package com.fenvetix.haotk.ui

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.ToastManager
import app.id.capture.CaptureQYImageAction
import app.id.capture.PickQYImageAction
import app.config.ApiClient
import app.databinding.DetailFormBinding
import app.model.PushEventBase
import app.common.PickerDialogs
import app.callback2.IntStringCallback
import app.presenter.IdCardBackSubscriber
import app.presenter.IdCardOcrPresenter
import app.state.RecordState
import app.view.OcrView
import com.google.gson.JsonObject
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.OcrResultBean
import com.fenvetix.haotk.ui.home.BankBranchFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import shared.ui.kit.AppUtils.DialogUtils
import shared.ext.helpers.fileToUri
import shared.ext.helpers.runWithPermissions
import com.velrorio.base.dialog.DialogUtil
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap

/**
 * Implements OcrView so the presenter created in loadData can report upload, recognition and
 * submit outcomes back into this form.
 */
class IDQYFragment : BaseFragment<DetailFormBinding, RecordState>(), OcrView {
    /**
     * Created in loadData, which must have run before any upload or submit reaches the presenter.
     */
    private lateinit var presenter: IdCardOcrPresenter
    /**
     * Written only by getPhotoFile3 on API 30 and above, from the MediaStore insert. startCrop
     * uses it as the crop output there, and onActivityResult reads the cropped file back through
     * it, so each getPhotoFile3 call on those versions replaces the target.
     */
    private var photoUri: Uri? = null
    /**
     * provinceCode, cityCode and cityName are set together by the city picker. cityCode and
     * cityName go to BankBranchFragment, and both codes are sent with toString(), so an unset code
     * would become the text "null".
     */
    private var provinceCode: Int? = null
    private var cityName:String?=null
    private var cityCode: Int? = null
    /**
     * Filled from the BankBranchFragment result in onFragmentResult and sent unchanged as
     * "branchBankNo".
     */
    private var branchBankNo: String = ""
    /**
     * These per-document counters grow in onOcrResult only while they are at most 1. Traced from
     * 0: the first upload sends isOcr "true" and the counter becomes 1, and the second sends
     * "true" and it becomes 2. From the third upload on, isOcr is "false" and onOcrResult stops
     * before asking for recognition. Nothing in this class resets them.
     */
    private var businessLicenceUploadCount = 0
    private var frontUploadCount = 0
    private var backUploadCount = 0
    /**
     * Overwritten by every onOcrResult, whichever document it came from, and sent with each
     * recognition request and each delayed retry.
     */
    private var batchNo: String = ""
    /**
     * The server URLs for the four photos are set in onOcrResult and emptied again when
     * recognition rejects the image. The submit check requires all four to be non-empty.
     */
    private var frontImageUrl: String = ""
    private var backImageUrl: String = ""
    private var businessLicenseUrl: String = ""
    private var openingPermitUrl: String = ""
    /**
     * onActivityResult treats a result with this code as a captured photo whose document is named
     * by the "contentType" extra.
     */
    val requestCodeCapture = 102;
    /**
     * Each Gallery code comes back from the picker. onActivityResult then starts a crop whose
     * result returns under the paired Camera code, for example 2 then 3 for the ID front.
     */
    private val requestCodeGalleryFront = 2;//相册意图码
    private val requestCodeCameraFront = 3;
    private val requestCodeGalleryBack = 4;//身份证背面
    private val requestCodeCameraBack = 5;
    private val requestCodeGalleryYyzz = 61;//营业执照
    private val requestCodeCameraYyzz = 71;
    private val requestCodeGalleryXkz = 81;//开户许可证
    private val requestCodeCameraXkz = 91;
    /**
     * Side keys go to the presenter with each upload and come back in the OcrView callbacks, where
     * they select which field, URL and image slot to update.
     */
    private val idCardFrontSide = "front"//身份证正面
    private val idCardBackSide = "back"//身份证反面
    private val businessLicenseSide = "myyzz"//营业执照
    private val openingPermitSide = "mxkz"//开户许可证
    /**
     * Base names for the crop output files that getPhotoFile3 creates under photoCover.
     */
    private val idCardPathName = "id"
    private val idCardBackPathName = "id_back"
    private val businessLicensePathName = "yyzz"
    private val openingPermitPathName = "xkz"
    private val invalidImageMessage = "上传的照片不是有效的图片类型或无法识别，请重新上传"
    /**
     * One JsonObject is reused for every submit. addProperty replaces a key that is already
     * present, so a repeated submit overwrites the same keys.
     */
    private val submitParams = JsonObject()
    override fun getLayoutId(): Int = 2131427429
    override fun getBindingVariableId(): Int = 15

    /**
     * Posts a PushEventBase on the shared bus before super, so subscribers get an event each time
     * this fragment is destroyed, whether or not a submit succeeded.
     */
    override fun onDestroy() {
        RxEventBus.getInstance().subject.onNext(PushEventBase())
        super.onDestroy()
    }

    override
    fun initView() {
        setToolbarTitle("企业认证")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons are labelled with the long-term text. In onClick, centText writes it into
        // the licence expiry field and titleTitle writes it into the ID expiry field.
        mBinding.centText.text = SpannableString("长期有效")
        mBinding.titleTitle.text = SpannableString("长期有效")
    }

    /**
     * Wires nine views to onClick. The two date fields get their own listeners below instead of
     * going through onClick.
     */
    override fun loadData() {
        setToolbarTitle("企业认证")
        presenter = IdCardOcrPresenter(this)
        mBinding.clearPhoneIcon.setOnClickListener(this)
        mBinding.clearAccountIcon.setOnClickListener(this)
        mBinding.cardNumberValue.setOnClickListener(this)
        mBinding.othersValue.setOnClickListener(this)
        mBinding.cardNumberInputHint.setOnClickListener(this)
        mBinding.clearCcvIcon.setOnClickListener(this)
        mBinding.clearCvvIcon.setOnClickListener(this)
        mBinding.titleTitle.setOnClickListener(this)
        mBinding.centText.setOnClickListener(this)
        // The licence expiry field: the picker opens on today, and the listener writes the chosen
        // day as yyyy-MM-dd. Calendar months are zero-based, so year 2031, monthOfYear 11, day 9
        // gives "2031-12-09".
        mBinding.useStatementAddress.setOnClickListener {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val myCalendar =
                Calendar.getInstance(Locale.CHINA)
            val dateListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    val str = sdf.format(myCalendar.time)
                    mBinding.useStatementAddress.text = str
                }
            // context!! throws if the fragment is detached when the field is tapped.
            DatePickerDialog(context!!,
                2131689744,
                dateListener,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]).show()
        }
        // The ID card expiry field works the same way and writes its own text view.
        mBinding.statementCityHint.setOnClickListener {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val myCalendar =
                Calendar.getInstance(Locale.CHINA)
            val dateListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    val str = sdf.format(myCalendar.time)
                    mBinding.statementCityHint.text = str
                }
            DatePickerDialog(context!!,
                2131689744,
                dateListener,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]).show()
        }
    }

    /**
     * Receives the BankBranchFragment result started with request 10. requestCode is not checked,
     * so any RESULT_OK result is read this way, and data must be non-null then.
     */
    override
    fun onFragmentResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?
    ) {
        if (resultCode == Activity.RESULT_OK) {
            branchBankNo = data!!.getString("branchBankNo", "")
            mBinding.cardNumberInputHint.text = data.getString("branchBankName", "")
        }
    }

    override
    fun onClick(v: View?) {
        // v!! assumes the framework always passes the clicked view. Dispatch is by view id, and
        // views without a branch do nothing.
        when (v!!.id) {
            // ID front slot. Gallery (the negative button) starts the pick, crop and upload chain.
            // Camera passes the tag "IDCardFront", the same string onActivityResult matches
            // against the "contentType" extra of a capture result.
            mBinding.clearPhoneIcon.id -> {
                val dialog = MaterialDialog(context!!)
                dialog.title(null, "提示")
                dialog.message(null, "请选择图片")
                val galleryColor = context!!.resources.getColor(2131034441)
                val galleryText = SpannableString("相册")
                // The span runs from 0 to 2 and covers both characters of the label. The camera
                // label below uses the same range.
                galleryText.setSpan(ForegroundColorSpan(galleryColor), 0, 2, 34)
                dialog.negativeButton(null, galleryText) {
                    openGallery(requestCodeGalleryFront)
                }
                val cameraColor = context!!.resources.getColor(2131034441)
                val cameraText = SpannableString("拍照")
                cameraText.setSpan(ForegroundColorSpan(cameraColor), 0, 2, 34)
                dialog.positiveButton(null, cameraText) {
                    openCamera("IDCardFront")
                }
                // Binding the dialog to the activity's lifecycle lets material-dialogs dismiss it
                // when that activity is destroyed.
                dialog.lifecycleOwner(activity!!)
                dialog.cornerRadius(2f)
                dialog.cancelable(true)
                dialog.show()
            }

            // ID back slot: same dialog, with requestCodeGalleryBack and the tag "IDCardBack".
            mBinding.clearAccountIcon.id -> {
                val dialog = MaterialDialog(context!!)
                dialog.title(null, "提示")
                dialog.message(null, "请选择图片")
                val galleryColor = context!!.resources.getColor(2131034441)
                val galleryText = SpannableString("相册")
                galleryText.setSpan(ForegroundColorSpan(galleryColor), 0, 2, 34)
                dialog.negativeButton(null, galleryText) {
                    openGallery(requestCodeGalleryBack)
                }
                val cameraColor = context!!.resources.getColor(2131034441)
                val cameraText = SpannableString("拍照")
                cameraText.setSpan(ForegroundColorSpan(cameraColor), 0, 2, 34)
                dialog.positiveButton(null, cameraText) {
                    openCamera("IDCardBack")
                }
                dialog.lifecycleOwner(activity!!)
                dialog.cornerRadius(2f)
                dialog.cancelable(true)
                dialog.show()
            }

            // Business licence slot: requestCodeGalleryYyzz and the tag "IDYYZZ".
            mBinding.clearCcvIcon.id -> {
                val dialog = MaterialDialog(context!!)
                dialog.title(null, "提示")
                dialog.message(null, "请选择图片")
                val galleryColor = context!!.resources.getColor(2131034441)
                val galleryText = SpannableString("相册")
                galleryText.setSpan(ForegroundColorSpan(galleryColor), 0, 2, 34)
                dialog.negativeButton(null, galleryText) {
                    openGallery(requestCodeGalleryYyzz)
                }
                val cameraColor = context!!.resources.getColor(2131034441)
                val cameraText = SpannableString("拍照")
                cameraText.setSpan(ForegroundColorSpan(cameraColor), 0, 2, 34)
                dialog.positiveButton(null, cameraText) {
                    openCamera("IDYYZZ")
                }
                dialog.lifecycleOwner(activity!!)
                dialog.cornerRadius(2f)
                dialog.cancelable(true)
                dialog.show()
            }

            // Opening permit slot: requestCodeGalleryXkz and the tag "IDXKZ".
            mBinding.clearCvvIcon.id -> {
                val dialog = MaterialDialog(context!!)
                dialog.title(null, "提示")
                dialog.message(null, "请选择图片")
                val galleryColor = context!!.resources.getColor(2131034441)
                val galleryText = SpannableString("相册")
                galleryText.setSpan(ForegroundColorSpan(galleryColor), 0, 2, 34)
                dialog.negativeButton(null, galleryText) {
                    openGallery(requestCodeGalleryXkz)
                }
                val cameraColor = context!!.resources.getColor(2131034441)
                val cameraText = SpannableString("拍照")
                cameraText.setSpan(ForegroundColorSpan(cameraColor), 0, 2, 34)
                dialog.positiveButton(null, cameraText) {
                    openCamera("IDXKZ")
                }
                dialog.lifecycleOwner(activity!!)
                dialog.cornerRadius(2f)
                dialog.cancelable(true)
                dialog.show()
            }

            // Sets the ID expiry field to the long-term text, which the submit step turns into
            // "99991231".
            mBinding.titleTitle.id -> {
                mBinding.statementCityHint.text = "长期有效"
            }

            // Sets the licence expiry field to the long-term text in the same way.
            mBinding.centText.id -> {
                mBinding.useStatementAddress.text = "长期有效"
            }

            // The branch list depends on the city, so it opens only when othersValue, which only
            // the city picker fills, is non-empty. cityCode goes as "areaCode" and cityName as
            // "bankName", and the pick returns through onFragmentResult.
            mBinding.cardNumberInputHint.id -> {
                hideKeyboard()
                if (!TextUtils.isEmpty(mBinding.othersValue.text)) {
                    val bundle = Bundle()
                    bundle.putString("areaCode", cityCode.toString())
                    bundle.putString("bankName", cityName)
                    val frag = BankBranchFragment()
                    frag.arguments = bundle
                    startForResult(frag, 10)
                } else {
                    if (!TextUtils.isEmpty("请选择开户行城市")) {
                        ToastManager.showToast("请选择开户行城市", ActivityHolder.activity!!)
                    }
                }
            }

            // The picker callback stores the display name and both codes at the same time, so the
            // later submit has codes that match the shown city.
            mBinding.othersValue.id -> {
                hideKeyboard()
                PickerDialogs.showCityPicker(context!!, object : IntStringCallback {
                    override fun onPicked(province: Int, city: Int, cityName: String?) {
                        mBinding.othersValue.text = cityName
                        provinceCode = province
                        cityCode = city
                        // The qualified name is needed because the callback parameter cityName
                        // shadows the field. A plain assignment would assign the parameter to
                        // itself.
                        this@IDQYFragment.cityName=cityName
                    }
                })
            }
            // Submit: the checks run in a fixed order, and the first empty item shows its toast
            // and stops. Only when every text field, both expiry dates, all four photo URLs, the
            // city and the branch are present are the params built and sent.
            mBinding.cardNumberValue.id -> {
                when {
                    TextUtils.isEmpty(mBinding.nameInput.text) -> {
                        if (!TextUtils.isEmpty("请输入社会统一信用代码")) {
                            ToastManager.showToast("请输入社会统一信用代码", ActivityHolder.activity!!)
                        }
                    }

                    TextUtils.isEmpty(mBinding.mCvvInput.text) -> {
                        if (!TextUtils.isEmpty("请输入企业名称")) {
                            ToastManager.showToast("请输入企业名称", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.useStatementAddress.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请选择营业执照有效期")) {
                            ToastManager.showToast("请选择营业执照有效期", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.mNumberInput.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请输入姓名")) {
                            ToastManager.showToast("请输入姓名", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.phoneInput.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请输入身份证号")) {
                            ToastManager.showToast("请输入身份证号", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.statementCityHint.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请选择身份证有效期")) {
                            ToastManager.showToast("请选择身份证有效期", ActivityHolder.activity!!)
                        }
                    }

                    TextUtils.isEmpty(businessLicenseUrl) -> {
                        if (!TextUtils.isEmpty("必需上传营业执照照片")) {
                            ToastManager.showToast("必需上传营业执照照片", ActivityHolder.activity!!)
                        }
                    }

                    TextUtils.isEmpty(openingPermitUrl) -> {
                        if (!TextUtils.isEmpty("必需上传开户许可证")) {
                            ToastManager.showToast("必需上传开户许可证", ActivityHolder.activity!!)
                        }
                    }

                    TextUtils.isEmpty(frontImageUrl) -> {
                        if (!TextUtils.isEmpty("必需上传身份证人像面照片")) {
                            ToastManager.showToast("必需上传身份证人像面照片", ActivityHolder.activity!!)
                        }
                    }

                    TextUtils.isEmpty(backImageUrl) -> {
                        if (!TextUtils.isEmpty("必需上传身份证国徽面照片")) {
                            ToastManager.showToast("必需上传身份证国徽面照片", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.cardNumberInput.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("银行账号不能为空")) {
                            ToastManager.showToast("银行账号不能为空", ActivityHolder.activity!!)
                        }
                    }
                    mBinding.othersValue.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请选择开户城市")) {
                            ToastManager.showToast("请选择开户城市", ActivityHolder.activity!!)
                        }
                    }

                    mBinding.cardNumberInputHint.text.isNullOrEmpty() -> {
                        if (!TextUtils.isEmpty("请选择开户城市")) {
                            ToastManager.showToast("请选择开户城市", ActivityHolder.activity!!)
                        }
                    }

                    else -> {
                        // The front photo URL is sent as "negativeImageContent" and the back URL
                        // as "positiveImageContent".
                        this.submitParams.addProperty("negativeImageContent", frontImageUrl)
                        this.submitParams.addProperty("positiveImageContent", backImageUrl)
                        this.submitParams.addProperty("manageLicence", openingPermitUrl)
                        this.submitParams.addProperty("businessLicense", businessLicenseUrl)
                        // Spaces are stripped from name, account number and ID number, so "6222
                        // 0200 1234" is sent as "622202001234". The licence name and number below
                        // are sent as typed.
                        this.submitParams.addProperty(
                            "bankAccountName",
                            mBinding.mNumberInput.text.toString().replace(" ", "")
                        )
                        this.submitParams.addProperty(
                            "bankAccountNo",
                            mBinding.cardNumberInput.text.toString().replace(" ", "")
                        )
                        this.submitParams.addProperty("branchBankNo", branchBankNo)
                        // "长期有效" (set by centText) is sent as "99991231" and must match
                        // exactly. A picked date loses its dashes, e.g. "2030-05-01" → "20300501".
                        this.submitParams.addProperty(
                            "businessLicenseExpired", if (mBinding.useStatementAddress.text.toString() == "长期有效") {
                                "99991231"
                            } else mBinding.useStatementAddress.text.toString().replace("-", "")
                        )
                        this.submitParams.addProperty(
                            "businessLicenseName",
                            mBinding.mCvvInput.text.toString()
                        )
                        this.submitParams.addProperty(
                            "businessLicenseNo",
                            mBinding.nameInput.text.toString()
                        )
                        // othersValue is filled only by the city picker, which sets both codes at
                        // the same time, so after the city check these are real numbers.
                        // countyCode is always sent empty.
                        this.submitParams.addProperty("cityCode", cityCode.toString())
                        this.submitParams.addProperty("countyCode", "")
                        this.submitParams.addProperty(
                            "identityNo",
                            mBinding.phoneInput.text.toString().replace(" ", "")
                        )
                        this.submitParams.addProperty(
                            "identityNoExpired",
                            if (mBinding.statementCityHint.text.toString() == "长期有效") {
                                "99991231"
                            } else mBinding.statementCityHint.text.toString().replace("-", "")
                        )
                        this.submitParams.addProperty("provinceCode", provinceCode.toString())
                        // The loading dialog goes to IdCardBackSubscriber together with the
                        // presenter. presenter.view is cast to BaseFragment so the call can be
                        // subscribed through addSubscription. dismissDialog in this class closes
                        // the dialog, shows the success toast and pops the fragment.
                        val dialog = DialogUtil.getLoadingDialog(fragmentManager)
                        val fragment = presenter.view as BaseFragment<*, *>
                        fragment.addSubscription(
                            ApiClient.getApiService().updateEnterpriseAuth(this.submitParams),
                            IdCardBackSubscriber(presenter, dialog)
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs PickQYImageAction under runWithPermissions with READ_EXTERNAL_STORAGE. The requestCode
     * comes back through onActivityResult.
     */
    private fun openGallery(
        requestCode: Int
    ) {
        runWithPermissions(PickQYImageAction(this, requestCode), "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * The tag goes to CaptureQYImageAction under the CAMERA permission and comes back as the
     * "contentType" extra that onActivityResult matches.
     */
    private fun openCamera(
        ContentType: String
    ) {
        runWithPermissions(CaptureQYImageAction(this, ContentType), "android.permission.CAMERA")
    }

    /**
     * Rewrites the image in place as a scaled JPEG at quality 100. The decode has to come before
     * the FileOutputStream is opened, because opening the stream truncates the same file.
     */
    private fun compressImageFile(pathName: String) {
        // 读取原始图像文件
        val bitmap = BitmapFactory.decodeFile(pathName)
        // get outputstream
        val fos = FileOutputStream(pathName)
        DialogUtils.scaleBitmap(bitmap, 500).compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    }


    //通过Uri得到文件
    private fun getFileFromUri(uri: Uri): File? {

        // 使用ContentResolver查询文件路径
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Reads the MediaStore DATA column for the Uri. The !! throws if the resolver returns no
        // cursor, and no row gives null, which the callers in onActivityResult then dereference
        // with !!.
        val cursor = context!!.contentResolver.query(uri, projection, null, null, null)!!
        if (cursor.moveToFirst()) {
            val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            cursor.close()
            return File(filePath)
        }
        return null
    }

    /**
     * Makes the crop output file under filesDir/photoCover. Below API 30 the name is fixed, such
     * as "yyzz.jpg", so repeated calls give the same file, and that lets onActivityResult find the
     * crop output by calling this again. From API 30 each call makes a new name such as
     * "yyzz_<millis>.jpg" and a new MediaStore entry.
     */
    private fun getPhotoFile3(pathName: String): File {
        //创建存储图片的目录
        val dir = File(activity!!.filesDir.path + "/photoCover" + File.separator)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Because of this split, on API 30 and above the crop result must be found through
        // photoUri, since calling this again would produce a different file.
        val savedImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File(
                dir,
                "${pathName}_${System.currentTimeMillis()}.jpg"
            )
        } else {
            File(
                dir,
                "${pathName}.jpg"
            )
        }

        // 判断文件是否存在
        if (!savedImage.exists()) { // 如果图片不存在，则创建该文件
            try {
                savedImage.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Registers the file's absolute path with MediaStore and keeps the returned content Uri as
        // photoUri. If insert returns null, photoUri is null and the later photoUri!! in
        // onActivityResult throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 将该文件添加到媒体库
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, savedImage.absolutePath)
                put(MediaStore.Images.Media.DISPLAY_NAME, pathName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val imageUri = context!!.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            photoUri = imageUri
        }

        return savedImage
    }

    /**
     * Each branch previews the local file in its slot, wraps the file as a multipart part named
     * "file", and builds a TreeMap of fields (sourcechnl "1", isOcr, imgType) that keeps the keys
     * in sorted order. Each call gets its own new loading dialog. For example, with
     * frontUploadCount at 2 the front upload sends isOcr "false".
     */
    private fun uploadImage(side: String, imagePath: String) {
        if (side == idCardBackSide) { // 反面
            if (!TextUtils.isEmpty(imagePath)) {
                // The time-based signature and the skipped memory cache make Glide load the file
                // again. Below API 30 the path is the same fixed name each time, so a cached entry
                // would show the old photo.
                Glide.with(activity!!).asDrawable()
                    .load(imagePath)
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(true)
                    .into(mBinding.clearAccountIcon)
            }
            val file = File(imagePath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData(
                "file", file.name, requestFile
            )
            val map = TreeMap<String, RequestBody>()
            map["sourcechnl"] = "1".toRequestBody()
            when (side) {
                idCardFrontSide -> {
                    map["isOcr"] = if (frontUploadCount > 1) "false".toRequestBody() else "true".toRequestBody()
                    map["imgType"] = "ID_CARD_FRONT".toRequestBody()
                }

                idCardBackSide -> {
                    map["isOcr"] = if (backUploadCount > 1) "false".toRequestBody() else "true".toRequestBody()
                    map["imgType"] = "ID_CARD_BEHIND".toRequestBody()
                }
            }
            presenter.recognizeIdCardWithParts(side, map, filePart, DialogUtil.getLoadingDialog(fragmentManager))
        } else if (side == idCardFrontSide) {
            if (!TextUtils.isEmpty(imagePath)) {
                Glide.with(activity!!).asDrawable()
                    .load(imagePath)
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(true)
                    .into(mBinding.clearPhoneIcon)
            }
            val file = File(imagePath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData(
                "file", file.name, requestFile
            )
            val map = TreeMap<String, RequestBody>()
            map["sourcechnl"] = "1".toRequestBody()
            when (side) {
                idCardFrontSide -> {
                    map["isOcr"] = if (frontUploadCount > 1) "false".toRequestBody() else "true".toRequestBody()
                    map["imgType"] = "ID_CARD_FRONT".toRequestBody()
                }

                idCardBackSide -> {
                    map["isOcr"] = if (backUploadCount > 1) "false".toRequestBody() else "true".toRequestBody()
                    map["imgType"] = "ID_CARD_BEHIND".toRequestBody()
                }
            }
            presenter.recognizeIdCardWithParts(side, map, filePart, DialogUtil.getLoadingDialog(fragmentManager))
        } else if (side == businessLicenseSide) {
            // Business licence: isOcr follows businessLicenceUploadCount, and imgType is
            // "BUSINESS_LICENCE".
            if (!TextUtils.isEmpty(imagePath)) {
                Glide.with(activity!!).asDrawable()
                    .load(imagePath)
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(true)
                    .into(mBinding.clearCcvIcon)
            }
            val file = File(imagePath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData(
                "file", file.name, requestFile
            )
            val map = TreeMap<String, RequestBody>()
            map["sourcechnl"] = "1".toRequestBody()
            when (side) {
                businessLicenseSide -> {
                    map["isOcr"] = if (businessLicenceUploadCount > 1) "false".toRequestBody() else "true".toRequestBody()
                    map["imgType"] = "BUSINESS_LICENCE".toRequestBody()
                }
            }
            presenter.recognizeIdCardWithParts(side, map, filePart, DialogUtil.getLoadingDialog(fragmentManager))
        } else if (side == openingPermitSide) {
            if (!TextUtils.isEmpty(imagePath)) {
                Glide.with(activity!!).asDrawable()
                    .load(imagePath)
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(true)
                    .into(mBinding.clearCvvIcon)
            }
            val file = File(imagePath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData(
                "file", file.name, requestFile
            )
            val map = TreeMap<String, RequestBody>()
            map["sourcechnl"] = "1".toRequestBody()
            when (side) {
                openingPermitSide -> {
                    map["isOcr"] = "false".toRequestBody()
                    map["imgType"] = "OPENING_PERMIT".toRequestBody()
                }
            }
            presenter.recognizeIdCardWithParts(side, map, filePart, DialogUtil.getLoadingDialog(fragmentManager))
        }
    }

    override
    /**
     * Shows the presenter's message in a dialog that can't be dismissed by tapping outside. The
     * span covers all four characters of the button label.
     */
    fun showOcrError(msg: String?) {
        val dialog = MaterialDialog(context!!)
        dialog.title(null, "提示")
        dialog.message(null, msg)
        val color = context!!.resources.getColor(2131034441)
        val confirmText = SpannableString("我知道了")
        confirmText.setSpan(ForegroundColorSpan(color), 0, 4, 34)
        dialog.positiveButton(null, confirmText, null)
        dialog.lifecycleOwner(activity!!)
        dialog.cornerRadius(2f)
        dialog.cancelable(false)
        dialog.show()
    }

    override
    /**
     * Resets only the matching slot image to the same resource that onOcrSuccess uses for that
     * side on failure. The stored URL is left as it is.
     */
    fun onOcrField(side: String?, msg: String?) {
        // 识别失败时恢复默认图片
        if (side == businessLicenseSide) {
            mBinding.clearCcvIcon.setImageResource(2131493007)
        } else if (side == openingPermitSide) {
            mBinding.clearCvvIcon.setImageResource(2131493006)
        } else if (side == idCardFrontSide) {
            mBinding.clearPhoneIcon.setImageResource(2131492995)
        } else if (side == idCardBackSide) {
            mBinding.clearAccountIcon.setImageResource(2131492996)
        }
    }

    /**
     * A "YES" status applies the recognized text for the side and dismisses the dialog. Any other
     * status schedules another recognition. Retries go out with count + 1 and onOcrResult starts
     * each run at 0, so when count arrives as 3 the side's URL and image are cleared instead.
     */
    override fun onOcrSuccess(
        side: String?, result: OcrResultBean?, count: Int, dialog: LoadingDialog?
    ) {
        if (result!!.ocrStatus == "YES") {
            dialog!!.dismiss()
            when (side) {
                idCardFrontSide -> {
                    // An ID number is the sign of a good front image. The name from the same
                    // result goes into mNumberInput, the field the submit step sends as
                    // "bankAccountName".
                    if (!TextUtils.isEmpty(result.result.idNumber)) {
                        mBinding.phoneInput.setText(result.result.idNumber)
                        mBinding.mNumberInput.setText(result.result.name)
                    } else {
                        if (!TextUtils.isEmpty(invalidImageMessage)) {
                            ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
                        }
                        frontImageUrl = ""
                        mBinding.clearPhoneIcon.setImageResource(2131492995)
                    }
                }

                businessLicenseSide -> {
                    if (!TextUtils.isEmpty(result.result.bizLicenseCompanyName)) {
                        mBinding.mCvvInput.setText(result.result.bizLicenseCompanyName)
                        mBinding.nameInput.setText(result.result.bizLicenseRegistrationCode)
                        // The validity text is split on "-" and the part after the first "-" is
                        // taken, with dots turned into dashes. For example "1.2.3-4.5.6" becomes
                        // "4-5-6". Text without "-" leaves the expiry field unchanged.
                        if (!TextUtils.isEmpty(result.result.validity)) {
                            if (result.result.validity.contains("-")) {
                                mBinding.useStatementAddress.setText(result.result.validity.split("-")[1].replace(".","-"))
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(invalidImageMessage)) {
                            ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
                        }
                        businessLicenseUrl = ""
                        mBinding.clearCcvIcon.setImageResource(2131493007)
                    }
                }

                idCardBackSide -> {
                    // For the back side, a validity containing "-" is the only accepted result.
                    // The return skips the invalid-image handling below.
                    if (!TextUtils.isEmpty(result.result.validity)) {
                        if (result.result.validity.contains("-")) {
                            mBinding.statementCityHint.setText(result.result.validity.split("-")[1].replace(".","-"))
                            return
                        }
                    }
                    if (!TextUtils.isEmpty(invalidImageMessage)) {
                        ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
                    }
                    backImageUrl = ""
                    mBinding.clearAccountIcon.setImageResource(2131492996)
                }

                openingPermitSide -> {
                    if (TextUtils.isEmpty(result.result.validity)) {
                        if (!TextUtils.isEmpty(invalidImageMessage)) {
                            ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
                        }
                        backImageUrl = ""
                        mBinding.clearAccountIcon.setImageResource(2131492996)
                    }
                }
            }
        } else {
            if (count < 3) {
                // 重新识别
                mBinding.clearPhoneIcon.postDelayed({
                    val params = TreeMap<String, String>()
                    params["batchNo"] = batchNo
                    when (side) {
                        idCardFrontSide -> {
                            params["imgType"] = "ID_CARD_FRONT"
                        }

                        idCardBackSide -> {
                            params["imgType"] = "ID_CARD_BEHIND"
                        }

                        openingPermitSide -> {
                            params["imgType"] = "OPENING_PERMIT"
                        }

                        businessLicenseSide -> {
                            params["imgType"] = "BUSINESS_LICENCE"
                        }
                    }
                    // side!! and dialog!! throw if the presenter passed null for either.
                    presenter.recognizeIdCard(side!!, params, count + 1, dialog!!)
                }, 1000) // 延迟1秒后重新识别
            } else {
                // After the last retry the side's URL and slot image are cleared, so the submit
                // check blocks until that photo is uploaded again.
                dialog!!.dismiss()
                when (side) {
                    idCardFrontSide -> {
                        frontImageUrl = ""
                        mBinding.clearPhoneIcon.setImageResource(2131492995)
                    }

                    idCardBackSide -> {
                        backImageUrl = ""
                        mBinding.clearAccountIcon.setImageResource(2131492996)
                    }

                    openingPermitSide -> {
                        openingPermitUrl = ""
                        mBinding.clearCvvIcon.setImageResource(2131493006)
                    }

                    businessLicenseSide -> {
                        businessLicenseUrl = ""
                        mBinding.clearCcvIcon.setImageResource(2131493007)
                    }

                }
                // 如果重试后依然不成功，则处理错误
                if (!TextUtils.isEmpty(invalidImageMessage)) {
                    ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Handles the upload reply. batchNo is stored first, even when the reply has no URL. An empty
     * URL dismisses the dialog and shows the invalid-image toast.
     */
    override fun onOcrResult(side: String?, result: OcrResultBean?, dialog: LoadingDialog?) {
        this.batchNo = result!!.batchNo
        if (!TextUtils.isEmpty(result.url)) {
            val params = TreeMap<String, String>()
            params["batchNo"] = this.batchNo
            when (side) {
                idCardFrontSide -> {
                    // The URL is kept even when recognition is skipped. For example, a third front
                    // upload with frontUploadCount at 2 stores the new URL, dismisses the dialog,
                    // and leaves the text fields as they were.
                    frontImageUrl = result.url
                    if (frontUploadCount > 1) {
                        // 达到最大识别次数，不再识别
                        dialog!!.dismiss()
                        return
                    }
                    // 否则增加识别次数
                    frontUploadCount++
                    params["imgType"] = "ID_CARD_FRONT"
                }

                idCardBackSide -> {
                    backImageUrl = result.url
                    if (backUploadCount > 1) {
                        // 达到最大识别次数，不再识别
                        dialog!!.dismiss()
                        return
                    }
                    // 否则增加识别次数
                    backUploadCount++
                    params["imgType"] = "ID_CARD_BEHIND"
                }

                openingPermitSide -> {
                    // The permit only needs its URL, so the flow ends here without a recognition
                    // request.
                    openingPermitUrl = result.url
                    dialog!!.dismiss()
                    return
                }

                businessLicenseSide -> {
                    businessLicenseUrl = result.url
                    if (businessLicenceUploadCount > 1) {
                        // 达到最大识别次数，不再识别
                        dialog!!.dismiss()
                        return
                    }
                    // 否则增加识别次数
                    businessLicenceUploadCount++
                    params["imgType"] = "BUSINESS_LICENCE"
                }
            }
            // A recognition run starts at count 0, and onOcrSuccess counts its retries up from
            // here.
            presenter.recognizeIdCard(side!!, params, 0, dialog!!)
        } else {
            dialog?.dismiss()
            ToastManager.showToast(invalidImageMessage, ActivityHolder.activity!!)
        }
    }

    override fun dismissDialog(dialog: LoadingDialog?) {
        // dialog!! throws if the caller passes null. After the success toast, pop() leaves the
        // form, which in turn triggers the onDestroy bus event.
        dialog!!.dismiss()
        ToastManager.showToast("认证成功", ActivityHolder.activity!!)
        pop()
    }

    override
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Only RESULT_OK results are handled, so a cancelled pick or crop leaves the earlier
        // photo, URL and preview in place.
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when {
            // A gallery pick is not uploaded directly. It goes to startCrop, which reports back
            // under the paired Camera code with the ID front file name.
            requestCode == requestCodeGalleryFront -> {
                //相册结果
                if (intent != null && intent.data != null) {
                    val imageUri = intent.data
                    startCrop(imageUri!!, requestCodeCameraFront, idCardPathName)
                }
            }

            // Crop result: on API 30 and above the file is found through photoUri, and below that
            // through getPhotoFile3's fixed name. The file is compressed in place and then
            // uploaded.
            requestCode == requestCodeCameraFront -> {
                // 裁剪结果，压缩后上传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imagePath = getFileFromUri(photoUri!!)!!.absolutePath
                    compressImageFile(imagePath)
                    uploadImage(idCardFrontSide, imagePath)
                } else {
                    val imagePath = getPhotoFile3(idCardPathName).absolutePath
                    compressImageFile(imagePath)
                    uploadImage(idCardFrontSide, imagePath)
                }
            }

            requestCode == requestCodeGalleryBack -> {
                if (intent != null && intent.data != null) {
                    val imageUri = intent.data
                    startCrop(imageUri!!, requestCodeCameraBack, idCardBackPathName)
                }
            }

            requestCode == requestCodeCameraBack -> {
                // 裁剪结果，压缩后上传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imagePath = getFileFromUri(photoUri!!)!!.absolutePath
                    compressImageFile(imagePath)
                    // The path is looked up again instead of reusing imagePath. Both lookups
                    // return the same file: photoUri is unchanged, and below API 30 getPhotoFile3
                    // gives the same fixed name again.
                    uploadImage(idCardBackSide, getFileFromUri(photoUri!!)!!.absolutePath)
                } else {
                    val imagePath = getPhotoFile3(idCardBackPathName).absolutePath
                    compressImageFile(imagePath)
                    uploadImage(idCardBackSide, getPhotoFile3(idCardBackPathName).absolutePath)
                }
            }

            requestCode == requestCodeGalleryYyzz -> {
                if (intent != null && intent.data != null) {
                    val imageUri = intent.data
                    startCrop(imageUri!!, requestCodeCameraYyzz, businessLicensePathName)
                }
            }

            requestCode == requestCodeCameraYyzz -> {
                // 裁剪结果，压缩后上传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imagePath = getFileFromUri(photoUri!!)!!.absolutePath
                    compressImageFile(imagePath)
                    uploadImage(businessLicenseSide, getFileFromUri(photoUri!!)!!.absolutePath)
                } else {
                    val imagePath = getPhotoFile3(businessLicensePathName).absolutePath
                    compressImageFile(imagePath)
                    uploadImage(businessLicenseSide, getPhotoFile3(businessLicensePathName).absolutePath)
                }
            }

            requestCode == requestCodeGalleryXkz -> {
                if (intent != null && intent.data != null) {
                    val imageUri = intent.data
                    startCrop(imageUri!!, requestCodeCameraXkz, openingPermitPathName)
                }
            }

            requestCode == requestCodeCameraXkz -> {
                // 裁剪结果，压缩后上传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imagePath = getFileFromUri(photoUri!!)!!.absolutePath
                    compressImageFile(imagePath)
                    uploadImage(openingPermitSide, getFileFromUri(photoUri!!)!!.absolutePath)
                } else {
                    val imagePath = getPhotoFile3(openingPermitPathName).absolutePath
                    compressImageFile(imagePath)
                    uploadImage(openingPermitSide, getPhotoFile3(openingPermitPathName).absolutePath)
                }
            }

            // Capture result: the photo is read from DialogUtils.getSaveFile(context) with ".jpg"
            // added, and is compressed before the tag is checked. A missing or unknown tag leaves
            // the file compressed but not uploaded. A null intent matches no branch.
            requestCode == requestCodeCapture && intent != null -> {
                //界面中进入扫描页，扫描成功后返回
                val contentType = intent.getStringExtra("contentType")
                val file = DialogUtils.getSaveFile(context)
                val imagePath = file.absolutePath + ".jpg"
                compressImageFile(imagePath)
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront" == contentType) {
                        uploadImage(idCardFrontSide, imagePath)
                    } else if ("IDCardBack" == contentType) {
                        uploadImage(idCardBackSide, imagePath)
                    } else if ("IDYYZZ" == contentType) {
                        uploadImage(businessLicenseSide, imagePath)
                    } else if ("IDXKZ" == contentType) {
                        uploadImage(openingPermitSide, imagePath)
                    }
                }
            }
        }
    }

    /**
     * Launches the system crop action on the picked image. The output goes to a file from
     * getPhotoFile3 rather than coming back in the result, and the result returns under reqCode.
     */
    private fun startCrop(uri: Uri, reqCode: Int, pN: String) {
        val intent = Intent("com.android.camera.action.CROP")

        // Android 7.0 及以上授予读取 Uri 的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop activity read the picked content Uri, which it cannot otherwise open
            // from API 24 on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // 设置裁剪参数
        intent.putExtra("crop", "true")
        intent.setDataAndType(uri, "image/*")
        val width = mBinding.clearAccountIcon.width.toFloat()
        val height = mBinding.clearAccountIcon.height.toFloat()
        // aspectX is clearAccountIcon's width/height ratio with aspectY 1, e.g. 600×400 px gives 1.5:1.
        // The same size is used for all four documents, so clearAccountIcon must already be laid out when
        // a crop starts.
        intent.putExtra("aspectX", width / height)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", mBinding.clearAccountIcon.width) // 裁剪区域的宽度
        intent.putExtra("outputY", mBinding.clearAccountIcon.height) // 裁剪区域的高度
        intent.putExtra("scale", true)
        // 注意：这里是不返回数据，而是使用下面intent.putExtra中的output处理数据。
        // 输出格式为JPEG
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // With no data returned, onActivityResult finds the cropped image only through the output
        // file named below.
        intent.putExtra("return-data", false)
        // 创建裁剪后的图片保存路径
        val croppedImagePath = getPhotoFile3(pN)
        // Deleting and recreating gives the crop an empty file to write into under that name.
        if (croppedImagePath.exists()) croppedImagePath.delete()
        croppedImagePath.createNewFile()
        // 将裁剪后的图片保存到指定路径

        val fil = fileToUri(context, getPhotoFile3(pN))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.putExtra("output", photoUri) // 输出文件的URI
        } else intent.putExtra("output", fil) // 输出文件的URI
        val resInfoList: List<ResolveInfo> = activity!!.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // Read and write access to the crop output goes to every activity that can handle the crop
        // intent, since the crop app writes its result into that Uri.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            // The granted Uri is chosen by the same version check as the "output" extra, so each
            // crop handler can read and write the exact target it is given.
            activity!!.grantUriPermission(
                packageName, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) photoUri else fil, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        intent.putExtra("noFaceDetection", true)//不开启人脸识别
        // 开启裁剪
        startActivityForResult(intent, reqCode)
    }

}
