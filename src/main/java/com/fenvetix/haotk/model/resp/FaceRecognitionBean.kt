package com.fenvetix.haotk.model.resp

/**
 * 人脸识别
 *
 * @property imagePackageResult ImagePackageResult?
 * @property ocrResult OcrResult?
 * @property verifyResult VerifyResult?
 */
class FaceRecognitionBean {
    /**
     * The nested types are inner, so creating one in code needs a FaceRecognitionBean instance.
     */
    var imagePackageResult: ImagePackageResult? = null
    var verifyResult: VerifyResult? = null
    var ocrResult: OcrResult? = null

    /**
     * Prints only imagePackageResult; verifyResult and ocrResult are left out.
     */
    override fun toString(): String {
        return "FaceRecognitionModel(imagePackageResult=$imagePackageResult)"
    }

    /**
     * 校验结果
     *
     * @property rtn String
     * @property isPass String
     * @property finalVerifyScore String
     */
    inner class VerifyResult {
        /**
         * Every field defaults to an empty string, so an unset result reads as blank rather than
         * null.
         */
        var rtn = ""
        var isPass = ""
        var finalVerifyScore = ""

        override fun toString(): String {
            return "VerifyResult(rtn='$rtn', isPass='$isPass', finalVerifyScore='$finalVerifyScore')"
        }
    }

    /**
     * ocr的解析值
     *
     * @property name String
     * @property gender String
     * @property nation String
     * @property birthday String
     * @property idNumber String
     * @property address String
     */
    inner class OcrResult {
        var name = ""
        var gender = ""
        var nation = ""
        var birthday = ""
        var idNumber = ""
        var address = ""

        override fun toString(): String {
            return "OcrResult(name='$name', address='$address', idNumber='$idNumber', gender='$gender', nation='$nation', birthday='$birthday')"
        }
    }

    /**
     * 静默是否活体及认证
     *
     * @property rtn String
     * @property isSamePerson String
     */
    inner class ImagePackageResult {
        var rtn = ""
        var isSamePerson = ""

        override fun toString(): String {
            return "ImagePackageResult(rtn='$rtn', isSamePerson='$isSamePerson')"
        }
    }
}
