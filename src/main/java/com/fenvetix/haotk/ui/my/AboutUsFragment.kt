/*
 * Shows an about screen with a version label and two link labels whose text comes from HTML string
 * resources. Both labels send clicks to onClick. Each click branch opens a WebFragment with the
 * clicked label's text as its title and a URL made of ApiService.environment.baseUrl plus an
 * h5/protocol query for one category. The two branches differ only in the category and in which
 * label supplies the title.
 */
package com.fenvetix.haotk.ui.my

import android.os.Bundle
import android.view.View
import app.config.ApiService
import app.databinding.ThreeTextBaseBinding
import app.state.BranchState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import androidx.core.text.HtmlCompat

class AboutUsFragment : BaseFragment<ThreeTextBaseBinding, BranchState>() {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mBinding.titleTitle.text = "版本:1.4.8"
		// Clicks from both labels arrive in this fragment's onClick, which picks a branch by view
		// id.
		mBinding.centText.setOnClickListener(this)
		mBinding.amountValue.setOnClickListener(this)

		// Both link labels come from string resources passed through HtmlCompat.fromHtml.
		mBinding.amountValue.text = HtmlCompat.fromHtml(resources.getString(R.string.register_protocol), HtmlCompat.FROM_HTML_MODE_LEGACY)
		mBinding.centText.text = HtmlCompat.fromHtml(resources.getString(R.string.service_protocol), HtmlCompat.FROM_HTML_MODE_LEGACY)
	}

	override fun onClick(v: View?) {
		when (v!!.id) {
			 2131231465 -> {
				val bundle = Bundle()
				bundle.putString("key_web_title", mBinding.centText.text.toString())
				// No separator is added, so a base URL ending in a slash gives that base followed
				// by h5/protocol?category=SERVICE_PROTOCOL.
				val serviceProtocol =
					StringBuilder().append(
						ApiService.environment.baseUrl).append(
						"h5/protocol?category=").append(
						"SERVICE_PROTOCOL"
					).toString()
				bundle.putString("keyWebUrl", serviceProtocol)
				val weFragment = WebFragment()
				weFragment.arguments = bundle
				    // Request code 0 is passed, and no fragment result is handled in this class.
				    start(weFragment, 0)
			}

			// This branch follows the same steps as the one above, but it asks for the
			// PRIVACY_POLICY category and takes its title from amountValue, which shows the
			// register_protocol resource.
			2131231591 -> {
				val bundle22 = Bundle()
				bundle22.putString("key_web_title", mBinding.amountValue.text.toString())
				val registerProtocol =
					StringBuilder().append(ApiService.environment.baseUrl).append(
						"h5/protocol?category=").append(
						"PRIVACY_POLICY"
					).toString()
				bundle22.putString("keyWebUrl", registerProtocol)
				val weFragment2 = WebFragment()
				weFragment2.arguments = bundle22
				    start(weFragment2, 0)
			}
		}
	}

	override fun getBindingVariableId(): Int {
		return 1
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_about_us
	}

	/**
	 * Nothing is fetched here, because onViewCreated sets all the content.
	 */
	override fun loadData() {
	}

	override fun initView() {
		setToolbarTitle("关于我们")
	}
}
