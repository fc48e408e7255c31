package app.home.banner

import com.fenvetix.haotk.ui.home.HomePagerFragment
import rx.functions.Action1

/**
 * Ignores the emitted value and calls autoRefresh(0) on the pager's refresh layout.
 */
class HomePagerRefreshAction<T>(private val homePager: HomePagerFragment) : Action1<Any?> {
  override fun call(t: Any?) {
    homePager.mBinding.refreshLayout.autoRefresh(0)
  }
}
