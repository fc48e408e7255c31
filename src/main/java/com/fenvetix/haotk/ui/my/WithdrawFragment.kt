/*
 * Lets the user withdraw money from a wallet to a settlement bank card. loadData sets up a
 * pull-to-refresh that fetches wallet info and the settlement card as two requests. The
 * WithdrawView callbacks then fill the view model and labels and stop the refresh. Tapping the
 * hint view asks the presenter for the fee of the typed amount, and showWithdrawFee shows a
 * confirmation dialog whose confirm button submits the withdrawal. showBalance reports success and
 * pops back, while BankModifyFragment edits the card and its OK result triggers another refresh.
 */
package com.fenvetix.haotk.ui.my

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.async.ActivityHolder
import app.async.DecimalInputWatcher
import app.async.RxEventBus
import app.async.ToastManager
import app.config.ApiClient
import app.databinding.BankCardBindingBase
import app.model.PlaceholderModel
import app.model.PushEventBase
import app.presenter.BankCardSubscriber
import app.presenter.BankCardWalletSubscriber
import app.presenter.WithdrawFeePresenter
import app.presenter.WithdrawFeeSubscriber
import app.view.WithdrawView
import app.state.WalletState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.model.resp.WalletInfo
import com.fenvetix.haotk.model.resp.WithdrawFeeBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.TreeMap

/**
 * 提现
 */
class WithdrawFragment : BaseFragment<BankCardBindingBase, WalletState>(),
    WithdrawView {
    override fun getLayoutId(): Int = R.layout.fragment_withdraw

    override fun initView() {
        setToolbarTitle("提现")
    }

    /**
     * Created in loadData with this fragment as its view. The refresh listener and the confirm
     * button cast that view back to BaseFragment to add subscriptions, so this must be set before
     * any refresh runs.
     */
    var presenter: WithdrawFeePresenter? = null
    override fun onFragmentResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?
    ) {
        // BankModifyFragment is the only fragment started for a result here, with code 10. On
        // RESULT_OK, an immediate auto refresh reloads the card and the wallet.
        if (resultCode == Activity.RESULT_OK) {
            mBinding.refreshLayout.autoRefresh(0)
        }
    }

    override fun getAppBarColorRes(): Int = R.color.color_withdraw_bar


    override fun loadData() {
        presenter = WithdrawFeePresenter(this)
        //设置 Header 的颜色
        val header = mBinding.header
        header.setColorSchemeColors(
            ContextCompat.getColor(header.context, R.color.color_top_bar),
            ContextCompat.getColor(header.context, R.color.color_white)
        )
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Each refresh sends two requests. Wallet info is handled by BankCardWalletSubscriber and
        // the settlement card by BankCardSubscriber, both bound to the same presenter.
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(
                refreshLayout: RefreshLayout
            ) {
                // showBankCard, showEmpty and hideLoading each decrement this counter and stop the
                // refresh once it reaches 0 or less. Starting at 1 means the first of those calls
                // ends the animation, and showWalletInfo never changes it.
                pendingRequests = 1
                val walletPresenter = presenter!!
                val walletFragment = walletPresenter.view as BaseFragment<*, *>
                val walletObservable = ApiClient.getApiService().getWalletInfo()
                walletFragment.addSubscription(walletObservable, BankCardWalletSubscriber(walletPresenter))
                val bankPresenter = presenter!!
                val bankFragment = bankPresenter.view as BaseFragment<*, *>
                val bankObservable = ApiClient.getApiService().getSettleCard()
                bankFragment.addSubscription(bankObservable, BankCardSubscriber(bankPresenter))
            }
        })
        // Fires the first load at once, because autoRefresh invokes the listener set above.
        mBinding.refreshLayout.autoRefresh(0)
        mBinding.searchInput.addTextChangedListener(
            DecimalInputWatcher(
                mBinding.searchInput,
                2
            )
        )
        mBinding.hint.setOnClickListener(this)
        mBinding.title.setOnClickListener(this)
        mBinding.phone.setOnClickListener(this)
    }

    override fun getBindingVariableId(): Int {
        return 43
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Copies the full withdrawable amount into the input, but only once wallet info has
            // loaded.
            mBinding.title.id -> {
                val walletInfo: WalletInfo? = viewModel!!.walletInfo
                if (walletInfo != null) {
                    mBinding.searchInput.setText(walletInfo.withdraw)
                }
            }
            mBinding.hint.id -> {
                // cardNumber gets text only from showWalletInfo, so a withdrawal cannot start
                // before the wallet has loaded.
                if (TextUtils.isEmpty(mBinding.cardNumber.text)) {
                    return
                }
                if (mBinding.searchInput.text!!.isEmpty()) {
                    if (!TextUtils.isEmpty("提现金额不能为空")) {
                        ToastManager.showToast("提现金额不能为空", ActivityHolder.activity!!)
                    }
                    return
                }
                // If the text does not parse as a Double, the exception is caught and ignored, and
                // no fee request is sent.
                try {
                    val n: Double = mBinding.searchInput.text.toString().toDouble()
                    // The amount goes into a TreeMap under the key "amount"; the submit in
                    // showWithdrawFee rebuilds the same map from the input.
                    val paramMap: MutableMap<String, Double> = TreeMap()
                    paramMap["amount"] = n
                    presenter!!.requestWithdrawFee(paramMap, DialogUtil.getLoadingDialog(fragmentManager))
                } catch (ignored: Exception) {
                }
            }
            mBinding.phone.id -> {
                // The card editor needs the loaded card, which it receives as the Parcelable
                // "model". It answers through onFragmentResult with request code 10.
                if (viewModel!!.bankCardInfo == null) {
                    return
                }
                val `val` = Bundle()
                `val`.putParcelable("model", viewModel!!.bankCardInfo)
                val fragment: BankModifyFragment =
                    BankModifyFragment()
                fragment.arguments = `val`
                startForResult(fragment, 10)
            }
        }
    }

    var pendingRequests = 0

    override fun showBankCard(bankCard: BankCardInfoBean) {
        pendingRequests--
        viewModel!!.bankCardInfo = bankCard
        viewModel!!.notifyPropertyChanged(5)
        // This only ever makes the modify entry visible and never hides it again. Once a loaded
        // card allows changes, the entry stays shown for the life of this view.
        if (bankCard.isAllowModify_2()) {
            mBinding.phone.visibility = View.VISIBLE
        }
        if (pendingRequests <= 0) {
            mBinding.refreshLayout.finishRefresh(0)
        }
    }


    override fun showWalletInfo(
        accountBean: WalletInfo
    ) {
        viewModel!!.walletInfo = accountBean
        viewModel!!.notifyPropertyChanged(2)
        // This label also acts as the guard in onClick: until it has text, tapping to withdraw is
        // ignored.
        mBinding.cardNumber.text =
            "可提现金额: " + accountBean.withdraw + "元"
    }

    /**
     * Runs after a submit succeeds. It reports RESULT_OK to the caller, posts two events on the
     * shared RxEventBus subject, then closes this screen.
     */
    override fun showBalance(jsonObject: Unit) {
        ToastManager.showToast("提现成功", ActivityHolder.activity!!)
        setFragmentResult(Activity.RESULT_OK, null)
        RxEventBus.getInstance()
            .subject.onNext(PlaceholderModel())
        RxEventBus.getInstance()
            .subject.onNext(PushEventBase())
        pop()
    }

    /**
     * Lists the requested amount, service fee and net income from the bean on three lines, each
     * followed by "元".
     */
    override fun showWithdrawFee(withdrawFeeBean: WithdrawFeeBean) {
        val dialog = MaterialDialog(context!!)
        dialog.title(null, "温馨提示")
        dialog.message(
            null,
            "申请提现金额： " +
                    withdrawFeeBean.withdraw +
                    "元" +
                    "\n提现手续费： " +
                    withdrawFeeBean.serviceFee +
                    "元" +
                    "\n实际到账金额： " +
                    withdrawFeeBean.income +
                    "元"
        )
        val cancelContent =
            SpannableString("取消").apply {
                val foregroundColorSpan = ForegroundColorSpan(
                    context!!.getResources().getColor(
                        R.color.color_red
                    )
                )
                // The span covers the whole label, from index 0 to its length.
                setSpan(foregroundColorSpan, 0, "取消".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }

        dialog.negativeButton(
            null, cancelContent
        )

        val okContent =
            SpannableString("确认").apply {
                val foregroundColorSpan = ForegroundColorSpan(
                    context!!.getResources().getColor(
                        R.color.color_withdraw_confirm
                    )
                )
                setSpan(foregroundColorSpan, 0, "确认".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }

        // Confirm re-reads and parses the input at click time. It then submits the amount through
        // WithdrawFeeSubscriber with a new loading dialog; cancel has no callback.
        dialog.positiveButton(null, okContent) { dialog ->

            val paramMap: MutableMap<String, Double> = TreeMap()
            val n: Double = mBinding.searchInput.text.toString().toDouble()
            paramMap["amount"] = n
            val withdrawPresenter = presenter!!
            val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
            val withdrawFragment = withdrawPresenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().submitWithdraw(paramMap)
            withdrawFragment.addSubscription(observable, WithdrawFeeSubscriber(withdrawPresenter, loadingDialog))
        }
        // Binds the dialog to the activity's lifecycle, so the library dismisses it when the
        // activity is destroyed.
        dialog.lifecycleOwner(activity)
        // The value is 2 times the system display density, for example 6 on a density-3 screen.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null).show()
    }

    /**
     * Counts as one finished request against pendingRequests, just as hideLoading and showBankCard
     * do.
     */
    override fun showEmpty() {
        pendingRequests--
        if (pendingRequests <= 0) {
            mBinding.refreshLayout.finishRefresh(0)
        }
    }

    override fun hideLoading() {
        pendingRequests--
        if (pendingRequests <= 0) {
            mBinding.refreshLayout.finishRefresh(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
