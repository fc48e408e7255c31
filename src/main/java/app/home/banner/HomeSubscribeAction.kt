package app.home.banner

import app.config.ApiClient
import com.fenvetix.haotk.ui.home.HomeFragment
import rx.functions.Action1

/**
 * On any emitted value, has the home fragment subscribe to the renew-sign-status request, with
 * AgentSignCallback handling the response.
 */
class HomeSubscribeAction<T>(private val fragment: HomeFragment) : Action1<Any?> {
  override fun call(t: Any?) {
    fragment.run {
      addSubscription(
        ApiClient.getApiService().getRenewSignStatus(),
        AgentSignCallback(this)
      )
    }
  }
}
