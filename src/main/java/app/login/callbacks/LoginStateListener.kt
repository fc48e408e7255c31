/*
 * Switches the login form between modes when a tab is selected, and stores the tab index in
 * loginMode.
 */
package app.login.callbacks

import com.flyco.tablayout.listener.OnTabSelectListener
import android.view.View
import app.databinding.FormBinding
import com.fenvetix.haotk.ui.login.LoginFragment

class LoginStateListener(private val loginFragment: LoginFragment) : OnTabSelectListener {
    override fun onTabSelect(state: Int) {
        loginFragment.loginMode = state
        // Tab 0 hides the footer and passes 0 (View.VISIBLE) to setViewsVisibility. Every other
        // index does the reverse, so the footer and those views are never shown at once.
        if (state == 0) {
            this.loginFragment.mBinding.footerLayout.visibility = View.GONE
            this.loginFragment.setViewsVisibility(0)
        } else {
            this.loginFragment.setViewsVisibility(View.GONE)
            this.loginFragment.mBinding.footerLayout.visibility = View.VISIBLE
        }
    }

    override fun onTabReselect(i: Int) {

    }
}
