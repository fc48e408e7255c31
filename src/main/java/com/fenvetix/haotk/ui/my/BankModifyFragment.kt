/*
 * Edits a settlement bank card. loadData reads a BankCardInfoBean from the arguments into the
 * state, shows its name and ID number, creates the presenter and wires three clicks. bankLabel
 * opens a city picker that fills the city text and both codes. cardLabel then opens
 * BankBranchFragment, whose result fills the branch name. hintText checks the inputs and submits
 * updateSettleCard with a loading dialog. onFinish, the BackCallback method, shows a toast,
 * returns RESULT_OK and pops.
 */
package com.fenvetix.haotk.ui.my

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.common.PickerDialogs
import app.callback2.IntStringCallback
import app.config.ApiClient
import app.databinding.BankCardBinding2
import app.presenter.BalanceCallback
import app.presenter.BalancePresenterHolder
import app.state.BankCardState
import app.view.BackCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.ui.home.BankBranchFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import java.util.TreeMap

class BankModifyFragment : BaseFragment<BankCardBinding2, BankCardState>() ,BackCallback{
	/**
	 * This is created in loadData, and the submit branch reads it with !!, so loadData must run
	 * first.
	 */
	var presenter: BalancePresenterHolder? = null

	/**
	 * The picker callback sets both codes together with bankLabel's text, and that text is what
	 * the other branches check.
	 */
	var provinceCode:Int ? = null
	var cityCode:Int ? = null


	override fun getBindingVariableId(): Int {
		return 6
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_bank_modify
	}

	override fun loadData() {

		presenter = BalancePresenterHolder(this)


			val state = viewModel!!
			// The arguments must hold a BankCardInfoBean under "model", or the !! reads below
			// throw.
			state.bankCardInfo = arguments!!.getParcelable<BankCardInfoBean>("model")
			state.notifyPropertyChanged(5)
			mBinding.hintText.setOnClickListener(this)
			mBinding.bankLabel.setOnClickListener(this)
			mBinding.cardLabel.setOnClickListener(this)

			// The name and ID number are shown from the existing card but are not sent in the
			// update.
			mBinding.accountName.text = viewModel!!.bankCardInfo!!.bankAccountName
			mBinding.idNumber.text = viewModel!!.bankCardInfo!!.empIdentityNo

	}

	override fun initView() {
		setToolbarTitle("修改银行卡")
	}



    override fun onClick(v: View?) {
		    when(v!!.id){
				mBinding.cardLabel.id ->{
						this.hideKeyboard()
						// A branch can be picked only after a city, because BankBranchFragment
						// receives cityCode as the "areaCode" string.
						if (!TextUtils.isEmpty(mBinding.bankLabel.text)){
							val bundle = Bundle()
							bundle.putString("areaCode", cityCode.toString())
							val fr = BankBranchFragment()
							fr.arguments = bundle
							   // The branch picked under request code 10 comes back through
							   // onFragmentResult.
							   startForResult(fr, 10)
						}else if (!TextUtils.isEmpty("请选择开户行城市")){
							ToastManager.showToast("请选择开户行城市", ActivityHolder.activity!!)
						}
					}

				mBinding.bankLabel.id ->{
						this.hideKeyboard()
						PickerDialogs.showCityPicker(this.context!!, object : IntStringCallback{
							override fun onPicked(
								provinceId: Int,
								cityId: Int,
								address: String?
							) {
								provinceCode = provinceId
								cityCode = cityId
								mBinding.bankLabel.text = address
							}

						})
					}

		        mBinding.hintText.id ->{
		        	// The checks run in the order card number, city, branch, and the first empty
		        	// one shows its toast and stops the submit.
		        	if (TextUtils.isEmpty(mBinding.cardInput.text)){
		        		if (!TextUtils.isEmpty("银行卡号不能为空")) {
		        			ToastManager.showToast("银行卡号不能为空", ActivityHolder.activity!!)
		        		}
		        		return
					}
		        	if (TextUtils.isEmpty(mBinding.bankLabel.text)){
		        		if (!TextUtils.isEmpty("请选择开户行城市")) {
		        			ToastManager.showToast("请选择开户行城市", ActivityHolder.activity!!)
		        		}
		        		return
					}
		        	if (TextUtils.isEmpty(mBinding.cardLabel.text)){
		        		if (!TextUtils.isEmpty("请选择开户支行")) {
		        			ToastManager.showToast("请选择开户支行", ActivityHolder.activity!!)
		        		}
		        		return
					}


					val param  = TreeMap<String, String>()

					// Spaces are removed, so "1234 5678" is sent as "12345678".
					param.put("bankAccountNo" , "${mBinding.cardInput.text}".replace(" ",""))
					// bankName carries the branch name chosen in BankBranchFragment.
					param.put("bankName" ,mBinding.cardLabel.text.toString())
					param.put("cityCode" ,cityCode.toString())
					param.put("cityName" ,mBinding.bankLabel.text.toString().replace(" ",""))
					// The county fields are sent as empty strings.
					param.put("countyCode" , "")
					param.put("countyName" , "")
					param.put("provinceCode" , provinceCode.toString())
					param.put(" provinceName" , "")

					val presenter = this.presenter!!
					val dialog: LoadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
					// The cast requires presenter.view to be a BaseFragment, and addSubscription
					// ties the request to that fragment, with BalanceCallback holding the dialog.
					val fragment = presenter.view as BaseFragment<*, *>
					val observable = ApiClient.getApiService().updateSettleCard(param)
					val callback = BalanceCallback(presenter, dialog)
					fragment.addSubscription(observable, callback)
		        }
			}
	}

	override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
		    // -1 is Activity.RESULT_OK, so any other result leaves cardLabel unchanged.
		    if (resultCode == -1){
				val param = data!!.getString("branchBankNo", "")
				mBinding.cardLabel.text = data.getString("branchBankName", "")
		}
 		}

	/**
	 * The toast text says the submit succeeded, and an empty bundle with RESULT_OK goes back to
	 * the starting fragment before this one pops.
	 */
	override fun onFinish() {
		ToastManager.showToast("提交成功", ActivityHolder.activity!!)
		setFragmentResult(Activity.RESULT_OK, Bundle())
		     pop()
	}
}
