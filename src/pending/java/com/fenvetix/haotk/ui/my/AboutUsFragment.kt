package com.fenvetix.haotk.ui.my

import android.os.Bundle
import android.view.View
import app.config.ApiService
import app.databinding.ThreeTextBaseBinding
import app.state.BranchState
import app.text.support.util.ViewUtils
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import shared.ui.kit.AppUtils

/**
 * About screen showing the version and two protocol links, each opened in a WebFragment.
 */
class AboutUsFragment : BaseFragment<ThreeTextBaseBinding, BranchState>() {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mBinding.tvVersion.text = "版本:1.4.8"
		mBinding.tvAgreement.setOnClickListener(this)
		mBinding.tvPolicy.setOnClickListener(this)

		// Both link labels come from string resources passed through AppUtils.DialogUtils.toStyledText.
		mBinding.tvPolicy.text = AppUtils.DialogUtils.toStyledText(resources.getString(R.string.register_protocol))
		mBinding.tvAgreement.text = AppUtils.DialogUtils.toStyledText(resources.getString(R.string.service_protocol))
	}

	override fun onClick(v: View?) {
		// The non-null assertion throws if this is called with a null view.
		when (v!!.id) {
			 R.id.title_text -> {
				val bundle = Bundle()
				// The web page title is the label's current text, so it matches what the user
				// tapped.
				bundle.putString("key_web_title", mBinding.tvAgreement.text.toString())
				// The URL is built from the configured base URL, the protocol path and the
				// category name.
				val serviceProtocol =
					ViewUtils.buildUrl(
						StringBuilder(),
						ApiService.api.apiConfig.baseUrl,
						"h5/protocol?category=",
						"SERVICE_PROTOCOL"
					)
				bundle.putString("keyWebUrl", serviceProtocol)
				val weFragment = WebFragment()
				weFragment.arguments = bundle
				    fragmentHelper.startFragment(weFragment, 0)
			}

			R.id.subtitle_text -> {
				val bundle22 = Bundle()
				bundle22.putString("key_web_title", mBinding.tvPolicy.text.toString())
				val registerProtocol =
					ViewUtils.buildUrl(
						StringBuilder(), ApiService.api.apiConfig.baseUrl,
						"h5/protocol?category=",
						"PRIVACY_POLICY"
					)
				bundle22.putString("keyWebUrl", registerProtocol)
				val weFragment2 = WebFragment()
				weFragment2.arguments = bundle22
				    fragmentHelper.startFragment(weFragment2, 0)
			}
		}
	}

	override fun getBindingVariableId(): Int {
		return 1
	}

	override fun getLayoutId(): Int {
		return R.layout.three_text_base
	}

	override fun loadData() {
	}

	override fun initView() {
		setToolbarTitle("关于我们")
	}
}
