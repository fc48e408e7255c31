/*
 * Sends ID-card OCR requests for an OcrView that is also a BaseFragment, either as a parameter map
 * or as a multipart upload. Each call builds an anonymous subscriber that casts the payload to
 * OcrResultBean and passes it to the view along with the card side and the loading dialog. On
 * error it reports the side with the message, or with an empty string when there is none, and
 * dismisses the dialog itself.
 */
package app.presenter

import android.text.TextUtils
import app.view.OcrView
import com.fenvetix.haotk.model.resp.OcrResultBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.util.TreeMap

class IdCardOcrPresenter(var view: OcrView) {

    /**
     * sideIndex and loadingDialog play no part in the request. They are only handed back to
     * onOcrSuccess, so on success the view decides when the dialog closes.
     */
    fun recognizeIdCard(
        idCardSide: String, params: Map<String, String>, sideIndex: Int,
        loadingDialog: LoadingDialog
    ) {
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getOcrResult(params)
        val subscriber: ResponseSubscriber2<Any?> = object : ResponseSubscriber2<Any?>() {
            override fun handleData(data: Any?) {
                val resultBean = data as OcrResultBean
                view.onOcrSuccess(idCardSide, resultBean, sideIndex, loadingDialog)
            }

            override fun finish() {

            }

            override fun showError(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    view.onOcrField(idCardSide, message!!)
                } else {
                    view.onOcrField(idCardSide, "")
                }
                loadingDialog.dismiss()
            }
        }
        fragment.addSubscription(observable, subscriber)
    }

    /**
     * Unlike recognizeIdCard, success goes to onOcrResult and carries no side index.
     */
    fun recognizeIdCardWithParts(
        idCardSide: String, map: TreeMap<String, RequestBody>,
        part: MultipartBody.Part, loadingDialog: LoadingDialog
    ) {
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().uploadOcr(map, part)
        val subscriber: ResponseSubscriber2<Any?> = object : ResponseSubscriber2<Any?>() {
            override fun finish() {

            }

            override fun handleData(data: Any?) {
                val resultBean = data as OcrResultBean
                view.onOcrResult(idCardSide, resultBean, loadingDialog)
            }

            override fun showError(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    view.onOcrField(idCardSide, message!!)
                } else {
                    view.onOcrField(idCardSide, "")
                }
                loadingDialog.dismiss()
            }
        }
        fragment.addSubscription(observable, subscriber)
    }
}
