/*
 * Routes a sign-status response by its signStatus. INIT or FAIL fetch a temporary token and open
 * the signing page through SignupWebCallback. UNDER_REVIEW or SUCCESS fetch one and open the
 * contract page through ContractWebCallback. Any other status, null included, only toasts signTips
 * when it is non-empty. Both token requests show a fresh loading dialog from the current fragment
 * and register on that fragment's subscriptions. The stored fragment and baseUrl are read later by
 * the callbacks once the token comes back.
 */
package app.more.callback

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.common.TokenCallbackAdapter
import app.config.ApiClient
import app.config.ApiService
import com.fenvetix.haotk.model.resp.SignStatusBean
import com.fenvetix.haotk.ui.my_more.MoreFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment

public class SignStatusSubscriber(
    val fragment: MoreFragment,
    baseUrl: String,
    val loadingDialog: LoadingDialog?
) : ResponseSubscriber2<Any>() {
    val baseUrl: String

    init {
        this.baseUrl = baseUrl
    }

    /**
     * finish requires loadingDialog to be set; with null, the !! throws.
     */
    public override fun finish() {
        loadingDialog!!.dismiss()
    }

    /**
     * Null or empty messages are dropped, so no blank toast appears.
     */
    public override fun showError(displayText: String?) {
        if (!TextUtils.isEmpty(displayText)) {
            displayText?.let { ToastManager.showToast(it, ActivityHolder.activity!!) }
        }
    }

    public override fun handleData(response: Any) {
        // A response of any other type throws ClassCastException here.
        val statusBean = response as SignStatusBean

        val signStatus = statusBean.signStatus
        when (signStatus) {
            // Not signed yet: fetch a token and open the signing page
            "INIT", "FAIL" -> {
                val callback = SignupWebCallback(this)

                // The current fragment must exist and be a SupportFragment. Null throws the
                // NullPointerException shown, and any other type throws ClassCastException. This
                // dialog is separate from the subscriber's own loadingDialog.
                val dialog: LoadingDialog = DialogUtil.getLoadingDialog(((ActivityHolder.getCurrentFragment()
                    ?: throw NullPointerException("null cannot be cast to non-null type me.yokeyword.fragmentation.SupportFragment")) as SupportFragment).fragmentManager)

                val apiService = ApiClient.getApiService()

                val apiConfig = ApiService.environment

                // The endpoint URL is plain string concatenation, so the environment baseUrl must
                // supply any separator before "temporary/token".
                val api = apiService.getSignToken(apiConfig.baseUrl + "temporary/token")

                // The adapter gets the callback and the new dialog. The subscription is added to
                // whatever fragment is current, which need not be the stored fragment.
                val adapter = TokenCallbackAdapter(callback, dialog)
                ((ActivityHolder.getCurrentFragment()
                    ?: throw NullPointerException("null cannot be cast to non-null type com.velrorio.base.BaseFragment<*, *>")) as BaseFragment<*, *>).addSubscription(api, adapter)
            }
            // Signed or under review: fetch a token and open the contract page
            "UNDER_REVIEW", "SUCCESS" -> {
                // Same request steps as the INIT/FAIL branch; only the callback differs.
                val callback = ContractWebCallback(this)

                val dialog: LoadingDialog = DialogUtil.getLoadingDialog(((ActivityHolder.getCurrentFragment()
                    ?: throw NullPointerException("null cannot be cast to non-null type me.yokeyword.fragmentation.SupportFragment")) as SupportFragment).fragmentManager)

                val apiService = ApiClient.getApiService()

                val apiConfig = ApiService.environment

                val api = apiService.getSignToken(apiConfig.baseUrl + "temporary/token")

                val adapter = TokenCallbackAdapter(callback, dialog)
                ((ActivityHolder.getCurrentFragment()
                    ?: throw NullPointerException("null cannot be cast to non-null type com.velrorio.base.BaseFragment<*, *>")) as BaseFragment<*, *>).addSubscription(api, adapter)
            }
            else -> if (!TextUtils.isEmpty(statusBean.signTips)) {
                val tips = statusBean.signTips

                if (!TextUtils.isEmpty(tips))
                    tips?.let { ToastManager.showToast(it, ActivityHolder.activity!!) }
            }
        }
    }
}
